/*
 * Receives pay status updates from the billing service and only logs them.
 */
package app.pay.ui

import android.util.Log
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus
import com.yy.mobile.framework.revenuesdk.payapi.IPayStatusCallback

class PayStatusCallback(private val payDialog: PayWayDialog) : IPayStatusCallback {
    override fun onPayStatus(mStatus: PurchaseStatus?, payCallBackBean: PayCallBackBean?) {
        // Nothing reaches the dialog; each status and bean is only written to the log, under the
        // tag PayDialog.
        Log.i("PayDialog", "onPayStatus: $mStatus, payCallBackBean:$payCallBackBean")
    }
}
