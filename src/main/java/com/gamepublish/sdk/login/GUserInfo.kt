/*
 * A logged-in user; only uid and isNewUser have no default.
 */
package com.gamepublish.sdk.login

data class GUserInfo(
    val uid: Long,
    val isNewUser: Boolean,
    val channel: String = "",
    val thirdInfo: String = "",
    val ts: Long = 0,
    val ext: String = ""
)
