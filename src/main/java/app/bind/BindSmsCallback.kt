/*
 * Receives the result of the SMS code request for phone binding. Every branch only logs, so
 * success, failure and a follow-up verify step leave the dialog's state unchanged.
 */
package app.bind

import android.util.Log

import com.yy.platform.loginlite.IGetSmsCallback
import com.yy.platform.loginlite.NextVerify

class BindSmsCallback : IGetSmsCallback {
    override fun onSuccess(requestId: Int) {
        Log.i("BindPhoneDialog", "getSms onSuccess $requestId")
    }

    override fun onFail(requestId: Int, codeType: Int, resCode: Int, resDesc: String?) {
        Log.i(
            "BindPhoneDialog",
            "getSms onFail requestId$requestId, codeType:$codeType, resCode:$resCode, resDesc:$resDesc"
        )
    }

    /**
     * The extra auth code, its description and the next-verify data are logged but not acted on.
     */
    override fun onNext(
        requestId: Int,
        authCode: Int,
        authDesc: String?,
        dynVerify: NextVerify?
    ) {
        Log.i(
            "BindPhoneDialog",
            "getSms onNext requestId:$requestId, authCode:$authCode, authDesc:$authDesc, dynVerify:$dynVerify"
        )
    }
}
