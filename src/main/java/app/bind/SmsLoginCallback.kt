/*
 * Receives the result of the SMS login started by LoginDialog's login button and reports it to
 * LoginCallback.instance and as an entry_result event. On success it builds a GUserInfo from only
 * the uid, the new-user flag and the timestamp. It then takes the same steps as the success path
 * in LoginDialog.
 */
package app.bind

import android.util.Log
import com.gamepublish.sdk.GamePublishManager
import com.gamepublish.sdk.login.GUserInfo
import com.yy.platform.loginlite.ISmsLoginCallback
import com.yy.platform.loginlite.NextVerify
import com.yy.platform.loginlite.YYInfo
import java.util.HashMap
import app.sdk.core.analytics.Analytics
import app.login.LoginCallback

private const val TAG = "LoginDialog"

class SmsLoginCallback(private val dialog: LoginDialog) : ISmsLoginCallback {
    override fun onSuccess(requestId: Int, yyInfo: YYInfo?) {
        Log.i(TAG, "smsLogin onSuccess $requestId, YYInfo: $yyInfo")
        if (yyInfo != null) {
            val gUserInfo = GUserInfo(
                    yyInfo.mUid, yyInfo.mIsNewUser,
                    ts = yyInfo.mTS)
            GamePublishManager.isLogin = true
            dialog.saveUserInfo(gUserInfo)
            LoginCallback.instance.onLoginSuccess(0, gUserInfo)
            dialog.activity.finish()
        }
        // Status 1 is reported whenever onSuccess runs, even when yyInfo was null and no login was
        // recorded.
        val params = HashMap<String, String>()
        params["status"] = "1"
        Analytics.reportEventWithParams("60079988", "entry_result", params)
    }

    override fun onFail(requestId: Int, codeType: Int, resCode: Int, resDesc: String?) {
        Log.i(TAG, "smsLogin onFail requestId:$requestId, codeType:$codeType, resCode:$resCode, resDesc:$resDesc")
        // Failures are tagged with the fixed channel name PhoneNumber and the request id as text,
        // then counted as status 0.
        LoginCallback.instance.onLoginFailed(0, "PhoneNumber", requestId.toString(), codeType, resCode, resDesc)
        val params = HashMap<String, String>()
        params["status"] = "0"
        Analytics.reportEventWithParams("60079988", "entry_result", params)
    }

    override fun onNext(requestId: Int, authCode: Int, authDesc: String?, dynVerify: NextVerify?) {
        // Only logs. No state changes and LoginCallback isn't told, so a further verification step
        // leaves the dialog as it is.
        Log.i(TAG, "smsLogin onNext requestId:$requestId, authCode:$authCode, authDesc:$authDesc, dynVerify:$dynVerify")
    }
}
