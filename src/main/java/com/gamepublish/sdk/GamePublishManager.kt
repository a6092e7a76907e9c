package com.gamepublish.sdk

import com.gamepublish.sdk.login.GUserInfo
import com.yy.platform.loginlite.AuthService
import java.util.UUID

/**
 * The SDK's login state and settings.
 */
object GamePublishManager {
    var userInfo: GUserInfo? = null

    @JvmField
    var uid: Long = 0

    /** This device's id, made once. */
    @JvmField
    val hdid: String = UUID.randomUUID().toString()

    var isLogin = false

    var auth: AuthService? = AuthService()

    fun getUid(): Long = uid

    fun getHdid(): String = hdid

    fun logout() {
        isLogin = false
        userInfo = null
        uid = 0
    }

    /** A one-time pass for the current uid. */
    fun getOpt(): String = auth?.getOtp(uid) ?: ""

    fun getRevenueUseChannel(): String = "google_play"

    fun getRevenueCurrencyType(): String = "VND"
}
