// Stand-in for the billing service's product (com.yy.mobile.framework.revenuesdk.payapi.bean).
package com.yy.mobile.framework.revenuesdk.payapi.bean

data class ProductInfo(val cid: Int)
