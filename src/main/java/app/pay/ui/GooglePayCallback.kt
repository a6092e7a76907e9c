/*
 * Receives the outcome of a Google Play purchase started from PayWayDialog and passes it back to
 * that dialog. Success and failure both close the dialog when it is set to auto-dismiss, then
 * report a result code. Start and status updates are only logged.
 */
package app.pay.ui

import android.util.Log
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback

class GooglePayCallback(private val payDialog: PayWayDialog) : IPayCallback<String> {
    override fun onPayStart() {
        Log.i("PayDialog", "onPayStart")
    }

    override fun onSuccess(data: String?, payCallBackBean: PayCallBackBean?) {
        Log.i("PayDialog", "googleOrder success: $data")
        payDialog.dismissIfNeeded()
        // Success is reported as result code 0. Failures report the SDK's own error code, so both
        // outcomes share one analytics event.
        payDialog.reportPayResult(0)
    }

    override fun onFail(code: Int, errMsg: String?, payCallBackBean: PayCallBackBean?) {
        Log.i("PayDialog", "googleOrder failed: code" + code + ", failReason" + errMsg)
        payDialog.dismissIfNeeded()
        payDialog.reportPayResult(code)
    }

    override fun onPayStatus(mStatus: PurchaseStatus?, payCallBackBean: PayCallBackBean?) {
        Log.i("PayDialog", "googleOrder onPayStatus: $mStatus, payCallBackBean:$payCallBackBean")
    }
}
