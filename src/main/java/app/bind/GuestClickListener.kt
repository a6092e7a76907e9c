/*
 * Handles a tap on the guest icon: it logs out, passes the guest channel and a ThirdPartyUserInfo
 * built from GamePublishManager.hdid to LoginDialog.loginWithThirdParty, then reports the click.
 */
package app.bind

import android.net.Uri
import android.util.Log
import android.view.View
import com.gamepublish.sdk.Constants
import com.gamepublish.sdk.GamePublishManager
import tv.athena.thirdparty.api.ThirdPartyUserInfo
import app.sdk.core.analytics.Analytics

private const val TAG = "LoginDialog"

class GuestClickListener(private val loginDialog: LoginDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        Log.i(TAG, "perform guest login")
        GamePublishManager.logout()
        // Reuses the dialog's thirdLogin path, so the result arrives through the same callbacks as
        // the Facebook and Google logins.
        loginDialog.loginWithThirdParty(Constants.LoginChannel.GUEST, ThirdPartyUserInfo(
                GamePublishManager.hdid, GamePublishManager.hdid,
            "", 0, Uri.parse(""), ""))
        Analytics.reportEvent("60079988", "guest_login_click")
    }
}
