// Stand-in for the sign-in service's callback types and results (com.yy.platform.loginlite):
// only the members that the project calls, written from those calls.
package com.yy.platform.loginlite

/** A further verification step; the stand-in never asks for one. */
class NextVerify

data class YYInfo(val mUid: Long, val mIsNewUser: Boolean, val mTS: Long)

data class ThirdInfo(
    val mUid: Long,
    val mIsNewUser: Boolean,
    val mChannel: String,
    val mThirdInfo: String,
    val mTS: Long,
    val mExt: String
)

interface IGetSmsCallback {
    fun onSuccess(requestId: Int)
    fun onFail(requestId: Int, codeType: Int, resCode: Int, resDesc: String?)
    fun onNext(requestId: Int, authCode: Int, authDesc: String?, dynVerify: NextVerify?)
}

interface ISmsLoginCallback {
    fun onSuccess(requestId: Int, yyInfo: YYInfo?)
    fun onFail(requestId: Int, codeType: Int, resCode: Int, resDesc: String?)
    fun onNext(requestId: Int, authCode: Int, authDesc: String?, dynVerify: NextVerify?)
}

interface IBindMobilePhoneCallback {
    fun onSuccess(requestId: Int)
    fun onFail(requestId: Int, codeType: Int, resCode: Int, resDesc: String?)
    fun onNext(requestId: Int, dynVerify: NextVerify?)
}

interface IThirdLoginCallback {
    fun onSuccess(requestId: Int, thirdInfo: ThirdInfo?)
    fun onFail(requestId: Int, codeType: Int, resCode: Int, resDesc: String?)
}
