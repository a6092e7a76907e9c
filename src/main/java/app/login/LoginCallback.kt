/*
 * Turns login and bind outcomes into stored user state and analytics events. On success it records
 * the user and uid on GamePublishManager, which the phone-bind flow reads later. Each outcome is
 * routed by type: 0 goes to reportLogin, anything else to reportBind. Each of those maps the
 * channel to one event name, with the outcome as a "status" parameter.
 */
package app.login

import com.gamepublish.sdk.Constants
import com.gamepublish.sdk.GamePublishManager
import com.gamepublish.sdk.callback.ILoginCallback
import com.gamepublish.sdk.login.GUserInfo

import app.sdk.core.analytics.Analytics

import java.util.HashMap

class LoginCallback : ILoginCallback {
    companion object {
        /**
         * One shared instance, built on first use; Kotlin's default lazy initializer is
         * synchronized.
         */
        val instance: LoginCallback by lazy { LoginCallback() }
    }

    /**
     * @param type 0:游客登录；1：绑定账号
     */
    override fun onLoginSuccess(type: Int, userInfo: GUserInfo) {
        // BindPhoneCallback relies on this stored user, and the bind dialog reads uid when
        // binding.
        GamePublishManager.userInfo = userInfo
        GamePublishManager.uid = userInfo.uid
        // add report
        if (type == 0) {
            // Only type 0 counts as a login; any other value, including values other than 1, is
            // reported as a bind.
            reportLogin(userInfo.channel, 1)
        } else {
            reportBind(userInfo.channel, 1)
        }
    }

    /**
     * @param type 0:游客登录；1：绑定账号
     */
    override fun onLoginFailed(
        type: Int,
        channel: String,
        requestId: String,
        codeType: Int,
        resCode: Int,
        resDesc: String?
    ) {
        // add report
        if (type == 0) {
            reportLogin(channel, 0)
        } else {
            reportBind(channel, 0)
        }
    }

    /**
     * @param type 0:游客登录；1：绑定账号
     */
    override fun onLoginCanceled(channel: String, type: Int) {
        // add report
        if (type == 0) {
            // A cancelled login reports status 2, set apart from 1 for success and 0 for failure.
            reportLogin(channel, 2)
        } else {
            reportBind(channel, 0)
        }
    }

    override fun onNeedReLogin() {

    }


    override fun onLogOut(userInfo: GUserInfo) {

    }

    /**
     * For example, a failed Facebook login sends fb_login_result with status "0". A channel
     * outside these three reports nothing.
     */
    fun reportLogin(channel: String, status: Int) {
        val args = HashMap<String, String>()
        args["status"] = status.toString()

        when (channel) {
            Constants.LoginChannel.GUEST -> {
                Analytics.reportEventWithParams("YOUR_ANALYTICS_ID", "guest_login_result", args)
            }
            Constants.LoginChannel.FACEBOOK -> {
                Analytics.reportEventWithParams("YOUR_ANALYTICS_ID", "fb_login_result", args)
            }
            Constants.LoginChannel.GOOGLE_PLAY -> {
                Analytics.reportEventWithParams("YOUR_ANALYTICS_ID", "gp_login_result", args)
            }
        }
    }

    /**
     * "PhoneNumber" must match the literal that BindPhoneCallback passes; any unmatched channel is
     * silently skipped.
     */
    fun reportBind(channel: String, status: Int) {
        val args = HashMap<String, String>()
        args["status"] = status.toString()

        when (channel) {
            "PhoneNumber" -> {
                Analytics.reportEventWithParams("YOUR_ANALYTICS_ID", "guest_bind_result", args)
            }
            Constants.LoginChannel.FACEBOOK -> {
                Analytics.reportEventWithParams("YOUR_ANALYTICS_ID", "fb_bind_result", args)
            }
            Constants.LoginChannel.GOOGLE_PLAY -> {
                Analytics.reportEventWithParams("YOUR_ANALYTICS_ID", "gp_bind_result", args)
            }
        }
    }
}
