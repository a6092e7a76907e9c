/*
 * Handles the result of linking a third-party account on the channel given at construction. On
 * success it turns the returned ThirdInfo into a GUserInfo, hands it to the bind dialog, then
 * reports it to the shared LoginCallback as a bind (type 1). On failure it forwards the codes to
 * the same LoginCallback with that channel.
 */
package app.bind

import android.util.Log

import com.gamepublish.sdk.login.GUserInfo
import com.yy.platform.loginlite.IThirdLoginCallback
import com.yy.platform.loginlite.ThirdInfo

import app.login.LoginCallback

class BindAccountCallback(val accountDialog: BindAccountDialog, val channel: String) :
    IThirdLoginCallback {
    override fun onSuccess(requestId: Int, thirdInfo: ThirdInfo?) {
        Log.i(
            "BindAccountDialog",
            "$channel bindThirdToken success requestId:$requestId, thirdInfo:$thirdInfo"
        )

        // A null thirdInfo is only logged: neither the dialog nor LoginCallback is told, so no
        // success or failure is reported.
        thirdInfo?.let {
            val userInfo = GUserInfo(
                it.mUid,
                it.mIsNewUser,
                it.mChannel,
                it.mThirdInfo,
                ts = it.mTS,
                ext = it.mExt
            )
            accountDialog.handleLoginSuccess(userInfo)
            // LoginCallback stores this user and uid on GamePublishManager, after the dialog has
            // had its turn.
            LoginCallback.instance.onLoginSuccess(1, userInfo)
        }
    }

    override fun onFail(requestId: Int, codeType: Int, resCode: Int, resDesc: String?) {
        Log.i(
            "BindAccountDialog",
            "$channel bindThirdToken failed requestId:$requestId," +
                " codeType:$codeType, resCode:$resCode, resDesc:$resDesc"
        )

        // The numeric requestId is passed on as a string, as the failure callback's signature
        // needs.
        LoginCallback.instance.onLoginFailed(1, channel, requestId.toString(), codeType, resCode, resDesc)
    }
}
