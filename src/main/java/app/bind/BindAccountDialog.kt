/*
 * Binds another sign-in to the account now logged in. Facebook and Google go through ThirdParty,
 * whose results come back to this dialog's listener methods, and a success is passed to thirdLogin
 * with the current uid as the bind target. The phone entry swaps this dialog for BindPhoneDialog
 * instead. A finished bind dismisses the dialog, and BaseDialog's dismiss listener then finishes
 * the activity.
 */
package app.bind

import android.view.View
import app.attribution.BaseDialog
import app.login.LoginCallback
import com.gamepublish.sdk.GamePublishManager
import com.gamepublish.sdk.R
import com.gamepublish.sdk.login.GUserInfo
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.thirdparty.api.IThirdPartyListener
import tv.athena.thirdparty.api.ThirdParty
import tv.athena.thirdparty.api.ThirdPartyFailResult
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.thirdparty.api.ThirdPartyUserInfo

/**
 * Binds a Facebook or Google account, or (through BindPhoneDialog) a phone number, to the
 * logged-in account.
 */
class BindAccountDialog(val activity: AeFragmentActivity) : BaseDialog(activity), IThirdPartyListener {

    init {
        setContentView(R.layout.layout_bind_account)
        // Registers this dialog for ThirdParty's results before any click can start a Facebook or
        // Google flow.
        ThirdParty.setEventListener(this)
        findViewById<View>(R.id.bind_fb_view).setOnClickListener {
            ThirdParty.thirdParty(activity, ThirdPartyProduct.FACEBOOK)
        }
        findViewById<View>(R.id.bind_gp_view).setOnClickListener {
            ThirdParty.thirdParty(activity, ThirdPartyProduct.GOOGLE)
        }
        findViewById<View>(R.id.bind_phone_view).setOnClickListener {
            // Cleared first so that this dismiss does not finish the activity that BindPhoneDialog
            // is about to be shown on.
            setOnDismissListener(null)
            dismiss()
            BindPhoneDialog(activity).show()
        }
    }

    fun handleLoginSuccess(userInfo: GUserInfo) {
        saveUserInfo(userInfo)
        // BaseDialog's listener is still set here, so the host activity finishes along with the
        // dialog.
        dismiss()
    }

    override fun onCancel(product: ThirdPartyProduct) {
        LoginCallback.instance.onLoginCanceled(product.key, 1)
    }

    override fun onTPLFailed(product: ThirdPartyProduct, result: ThirdPartyFailResult, throwable: Throwable) {
        LoginCallback.instance.onLoginFailed(1, product.key, "", result.failType.type, result.resultCode, result.description)
    }

    /** Google's code goes with authType 0, Facebook's token with 1, as in LoginDialog.loginWithThirdParty. */
    override fun onTPLSuccess(product: ThirdPartyProduct, userInfo: ThirdPartyUserInfo) {
        val google = product == ThirdPartyProduct.GOOGLE
        // The logged-in uid goes as the last string argument, which ties the third-party account
        // to it rather than making a new one.
        GamePublishManager.auth?.thirdLogin(
            product.key,
            if (google) userInfo.code else userInfo.token,
            if (google) 0 else 1,
            userInfo.openId,
            "",
            GamePublishManager.uid.toString(),
            BindAccountCallback(this, product.key)
        )
    }
}
