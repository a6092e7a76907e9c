// Stand-in for the sign-in service (com.yy.platform.loginlite): no server is here. It keeps its
// accounts in memory, numbers its requests and answers through the callback at once.
package com.yy.platform.loginlite

import android.util.Log
import java.util.UUID
import kotlin.random.Random

class AuthService {
    companion object {
        const val WRONG_CODE = 1
        const val EMPTY_TOKEN = 2
    }

    private var lastRequestId = 0
    private var lastUid = 0L
    private val sentCodes = HashMap<String, String>()
    private val phoneUids = HashMap<String, Long>()
    private val thirdUids = HashMap<Pair<String, String>, Long>()

    /** Sends [mobile] a new code of [codeLength] digits; it is logged, as no SMS goes out. */
    fun getSms(mobile: String, smsType: String, codeLength: String, ext: String, callback: IGetSmsCallback) {
        val code = List(codeLength.toInt()) { Random.nextInt(10) }.joinToString("")
        sentCodes[mobile] = code
        Log.i("AuthService", "SMS code for $mobile: $code")
        callback.onSuccess(++lastRequestId)
    }

    fun smsLogin(mobile: String, code: String, ext: String, callback: ISmsLoginCallback) {
        val requestId = ++lastRequestId
        if (sentCodes[mobile] != code) return callback.onFail(requestId, 1, WRONG_CODE, "wrong code")
        val isNew = mobile !in phoneUids
        val uid = phoneUids.getOrPut(mobile) { ++lastUid }
        callback.onSuccess(requestId, YYInfo(uid, isNew, System.currentTimeMillis()))
    }

    fun bindMobilePhone(mobile: String, uid: Long, code: String, callback: IBindMobilePhoneCallback) {
        val requestId = ++lastRequestId
        if (sentCodes[mobile] != code) return callback.onFail(requestId, 1, WRONG_CODE, "wrong code")
        phoneUids[mobile] = uid
        callback.onSuccess(requestId)
    }

    /** Logs in the account of ([channel], [openId]), or binds it to [bindUid] when that is given. */
    fun thirdLogin(
        channel: String,
        token: String,
        authType: Int,
        openId: String,
        gdid: String,
        bindUid: String,
        callback: IThirdLoginCallback
    ) {
        val requestId = ++lastRequestId
        if (token.isEmpty()) return callback.onFail(requestId, 1, EMPTY_TOKEN, "empty token")
        val account = channel to openId
        val isNew = bindUid.isEmpty() && account !in thirdUids
        val uid = if (bindUid.isEmpty()) thirdUids.getOrPut(account) { ++lastUid }
        else bindUid.toLong().also { thirdUids[account] = it }
        callback.onSuccess(requestId, ThirdInfo(uid, isNew, channel, openId, System.currentTimeMillis(), ""))
    }

    /** A new one-time pass for a uid that this service gave out; empty for any other. */
    fun getOtp(uid: Long): String = if (uid in 1..lastUid) UUID.randomUUID().toString() else ""
}
