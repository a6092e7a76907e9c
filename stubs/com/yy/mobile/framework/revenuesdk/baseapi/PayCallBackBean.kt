// Stand-in for the billing service's result types (com.yy.mobile.framework.revenuesdk.baseapi).
package com.yy.mobile.framework.revenuesdk.baseapi

data class PayCallBackBean(val orderId: String?)

enum class PurchaseStatus { PAY_SUCCESS, PAY_FAIL }
