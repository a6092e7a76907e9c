// Stand-in for third-party login (tv.athena.thirdparty.api): no Facebook or Google is here.
// thirdParty signs in a local account of that product at once and hands its open id, with a
// token and a code made for that sign-in, to the registered listener.
package tv.athena.thirdparty.api

import android.app.Activity
import android.net.Uri
import java.util.UUID

enum class ThirdPartyProduct(val key: String) {
    FACEBOOK("facebook"),
    GOOGLE("google")
}

class ThirdPartyUserInfo(
    val openId: String,
    val token: String,
    val nickname: String,
    val gender: Int,
    val avatar: Uri,
    val code: String
)

class ThirdPartyFailType(val type: Int)

class ThirdPartyFailResult(val failType: ThirdPartyFailType, val resultCode: Int, val description: String?)

interface IThirdPartyListener {
    fun onCancel(product: ThirdPartyProduct)
    fun onTPLFailed(product: ThirdPartyProduct, result: ThirdPartyFailResult, throwable: Throwable)
    fun onTPLSuccess(product: ThirdPartyProduct, userInfo: ThirdPartyUserInfo)
}

object ThirdParty {
    private var listener: IThirdPartyListener? = null
    private val openIds = HashMap<ThirdPartyProduct, String>()

    fun setEventListener(listener: IThirdPartyListener) {
        this.listener = listener
    }

    fun thirdParty(activity: Activity, product: ThirdPartyProduct) {
        val openId = openIds.getOrPut(product) { UUID.randomUUID().toString() }
        listener?.onTPLSuccess(
            product,
            ThirdPartyUserInfo(openId, UUID.randomUUID().toString(), "", 0, Uri.EMPTY, UUID.randomUUID().toString())
        )
    }
}
