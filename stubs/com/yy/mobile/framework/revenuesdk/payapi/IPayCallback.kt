// Stand-in for the billing service's callbacks and pay types (com.yy.mobile.framework.revenuesdk.payapi).
package com.yy.mobile.framework.revenuesdk.payapi

import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus

enum class PayType { GOOGLE_PLAY }

interface IPayStatusCallback {
    fun onPayStatus(mStatus: PurchaseStatus?, payCallBackBean: PayCallBackBean?)
}

interface IPayCallback<T> : IPayStatusCallback {
    fun onPayStart()
    fun onSuccess(data: T?, payCallBackBean: PayCallBackBean?)
    fun onFail(code: Int, errMsg: String?, payCallBackBean: PayCallBackBean?)
}
