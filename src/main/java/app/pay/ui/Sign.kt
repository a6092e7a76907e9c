package app.pay.ui

import com.gamepublish.sdk.GamePublishManager

/** The pay credential for [uid]: the sign-in service's one-time pass, as UTF-8 bytes. */
fun sign(uid: Long): ByteArray = (GamePublishManager.auth?.getOtp(uid) ?: "").toByteArray(Charsets.UTF_8)
