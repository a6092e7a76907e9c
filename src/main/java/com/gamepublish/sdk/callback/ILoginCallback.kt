/*
 * Tells the host how login went: success with the user, failure with channel and codes, cancel, a
 * needed re-login, or logout.
 */
package com.gamepublish.sdk.callback

import com.gamepublish.sdk.login.GUserInfo

interface ILoginCallback {
    fun onLoginSuccess(type: Int, userInfo: GUserInfo)

    fun onLoginFailed(type: Int, channel: String, requestId: String, codeType: Int, resCode: Int, resDesc: String?)

    fun onLoginCanceled(channel: String, type: Int)

    fun onNeedReLogin()

    fun onLogOut(userInfo: GUserInfo)
}
