/*
 * Handles the result of binding a phone number. Success reports the user already held by
 * GamePublishManager as a bind (type 1). Failure reports a bind failure on the "PhoneNumber"
 * channel, which is the key LoginCallback.reportBind matches.
 */
package app.bind

import android.util.Log

import com.gamepublish.sdk.GamePublishManager
import com.yy.platform.loginlite.IBindMobilePhoneCallback
import com.yy.platform.loginlite.NextVerify

import app.login.LoginCallback

class BindPhoneCallback : IBindMobilePhoneCallback {
    override fun onSuccess(requestId: Int) {
        Log.i("BindPhoneDialog", "smsBind success $requestId")

        // The success callback carries no user data, so the stored user is reused; if it is null,
        // nothing is reported.
        GamePublishManager.userInfo?.let {
            LoginCallback.instance.onLoginSuccess(1, it)
        }
    }

    override fun onFail(requestId: Int, codeType: Int, resCode: Int, resDesc: String?) {
        Log.i(
            "BindPhoneDialog",
            "smsBind failed requestId:$requestId," + " codeType:$codeType, resCode:$resCode, resDesc:$resDesc"
        )

        LoginCallback.instance.onLoginFailed(
            1,
            "PhoneNumber",
            requestId.toString(),
            codeType,
            resCode,
            resDesc
        )
    }

    /**
     * Intentionally empty: a follow-up verification step is ignored here.
     */
    override fun onNext(requestId: Int, dynVerify: NextVerify?) {
    }

}
