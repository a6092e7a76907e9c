/*
 * Builds the login screen and runs four ways to log in: Facebook, Google, guest and phone number
 * with an SMS code. Provider results come back through the IThirdPartyListener methods, and a
 * provider success is passed to loginWithThirdParty and its thirdLogin call. SMS login goes
 * through GamePublishManager.auth with SmsLoginCallback. The terms checkbox gates every path: it
 * enables the three icons, and the send and login buttons read it when tapped. The phoneNumber
 * field links the two SMS steps, and each outcome ends in LoginCallback.instance, with a
 * successful login finishing the activity.
 */
package app.bind

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.attribution.BaseDialog
import app.sdk.core.analytics.Analytics
import app.login.LoginCallback
import com.gamepublish.sdk.GamePublishManager
import com.gamepublish.sdk.R
import com.gamepublish.sdk.login.GUserInfo
import com.yy.platform.loginlite.IThirdLoginCallback
import com.yy.platform.loginlite.ThirdInfo
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.thirdparty.api.IThirdPartyListener
import tv.athena.thirdparty.api.ThirdParty
import tv.athena.thirdparty.api.ThirdPartyFailResult
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.thirdparty.api.ThirdPartyUserInfo

private const val TAG = "LoginDialog"

class LoginDialog(val activity: AeFragmentActivity) :
    BaseDialog(activity), IThirdPartyListener {
    /**
     * Set only by the send button, with the prefix added; the login button reads it, so editing
     * the field after sending doesn't change the number passed to smsLogin.
     */
    private var phoneNumber = ""

    /**
     * The layout must be set before setupViews, whose findViewById calls depend on it; registering
     * as the ThirdParty event listener is what routes provider results to onCancel, onTPLFailed
     * and onTPLSuccess.
     */
    init {
        setContentView(R.layout.layout_login)
        setupViews()
        ThirdParty.setEventListener(this)
        Analytics.reportEvent("60079988", "login_page_show")
    }

    override fun setupViews() {
        findViewById<ImageView>(R.id.fb_login_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.i(TAG, "perform facebook login")
                GamePublishManager.logout()
                // The provider flow returns nothing here; its outcome arrives later through this
                // dialog's IThirdPartyListener methods.
                ThirdParty.thirdParty(activity, ThirdPartyProduct.FACEBOOK)
                Analytics.reportEvent("60079988", "fb_login_click")
            }
        })
        findViewById<ImageView>(R.id.gp_login_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.i(TAG, "perform google login")
                GamePublishManager.logout()
                ThirdParty.thirdParty(activity, ThirdPartyProduct.GOOGLE)
                Analytics.reportEvent("60079988", "gp_login_click")
            }
        })
        // Guest login lives in its own listener class, which calls back into loginWithThirdParty
        // on this dialog.
        findViewById<ImageView>(R.id.guest_login_iv).setOnClickListener(GuestClickListener(this))

        findViewById<EditText>(R.id.phone_number_et).onFocusChangeListener = PhoneFocusListener.instance
        findViewById<EditText>(R.id.phone_number_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(edit: Editable?) {
                // Any non-empty text enables sending, with no length or digit check.
                // send_button_show is reported on each such edit, so typing three digits reports
                // it three times.
                if (edit == null || edit.toString().isEmpty()) {
                    findViewById<TextView>(R.id.invalid_phone_number_tv).visibility = View.VISIBLE
                    findViewById<Button>(R.id.send_verify_code_bt).isEnabled = false
                } else {
                    findViewById<TextView>(R.id.invalid_phone_number_tv).visibility = View.INVISIBLE
                    findViewById<Button>(R.id.send_verify_code_bt).isEnabled = true
                    Analytics.reportEvent("60079988", "send_button_show")
                }
            }

            override fun beforeTextChanged(seq: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<Button>(R.id.send_verify_code_bt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<CheckBox>(R.id.terms_cb).isChecked) {
                    // The prefix is joined to the raw field text, so typing 123 gives 0086123.
                    val currentPhoneNumber = "0086${findViewById<EditText>(R.id.phone_number_et).text}"
                    Log.i(TAG, "currentPhoneNumber = $currentPhoneNumber")
                    phoneNumber = currentPhoneNumber
                    Log.i(TAG, "getSms currentPhoneNumber:$phoneNumber")
                    GamePublishManager.auth?.getSms(currentPhoneNumber, "0", "4", "", BindSmsCallback())

                    // This runs even when auth is null, because the safe call skips only getSms.
                    findViewById<Button>(R.id.send_verify_code_bt).isEnabled = false
                    // then start countdown onto send_verify_code_bt
                    ResendCountdownTimer(this@LoginDialog, 60000, 1000).start()
                } else {
                    Log.i(TAG, "send_verify_code_bt clicked but terms_cb not selected")
                }

                // a button already showing the resend text counts as a resend
                if (findViewById<Button>(R.id.send_verify_code_bt).text == activity.getString(R.string.send_verify_code_bt_resend_text)) {
                    Analytics.reportEvent("60079988", "resend_button_click")
                } else {
                    Analytics.reportEvent("60079988", "send_button_click")
                }
            }
        })

        findViewById<EditText>(R.id.verify_code_et).onFocusChangeListener = VerifyFocusListener.instance
        findViewById<EditText>(R.id.verify_code_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(edit: Editable?) {
                // Only exactly four characters enable login: 123 disables, 1234 enables and 12345
                // disables again. entry_button_show fires on each edit that lands on four.
                val lenEnough4 = edit.toString().length == 4
                findViewById<Button>(R.id.phone_login_bt).isEnabled = lenEnough4
                if (lenEnough4) {
                    Analytics.reportEvent("60079988", "entry_button_show")
                }
            }

            override fun beforeTextChanged(seq: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<Button>(R.id.phone_login_bt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<CheckBox>(R.id.terms_cb).isChecked) {
                    // Logs out first, as the other login paths do, then sends the number stored at
                    // send time with the typed code; SmsLoginCallback gets the result.
                    GamePublishManager.logout()
                    val smsCode = findViewById<EditText>(R.id.verify_code_et).text.toString()
                    Log.i(TAG, "smsLogin")
                    GamePublishManager.auth?.smsLogin(phoneNumber, smsCode, "", SmsLoginCallback(this@LoginDialog))
                } else {
                    Log.i(TAG, "phone_login_bt clicked but terms_cb not selected")
                }
                // Reported on every tap, including when the box is unchecked and no login starts.
                Analytics.reportEvent("60079988", "entry_button_click")
            }
        })

        findViewById<CheckBox>(R.id.terms_cb).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
                // Only the three icons follow the box here; the send and login buttons stay
                // enabled and test isChecked when tapped instead.
                findViewById<ImageView>(R.id.fb_login_iv).isEnabled = checked
                findViewById<ImageView>(R.id.gp_login_iv).isEnabled = checked
                findViewById<ImageView>(R.id.guest_login_iv).isEnabled = checked
                if (checked)
                    findViewById<TextView>(R.id.terms_cb_not_check_tip_tv).visibility = View.GONE
                else
                    findViewById<TextView>(R.id.terms_cb_not_check_tip_tv).visibility = View.VISIBLE
            }
        })

        // The icons start as the box does; a layout's android:enabled does not reach an ImageView.
        listOf(R.id.fb_login_iv, R.id.gp_login_iv, R.id.guest_login_iv).forEach {
            findViewById<ImageView>(it).isEnabled = findViewById<CheckBox>(R.id.terms_cb).isChecked
        }

        findViewById<TextView>(R.id.terms_tv).setOnClickListener(TermsClickListener.instance)
    }

    override fun onCancel(product: ThirdPartyProduct) {
        Log.i(TAG, "onCancel:$product")
        // Cancellation is forwarded with the provider key and a 0 code, and the dialog stays open.
        LoginCallback.instance.onLoginCanceled(product.key, 0)
    }

    override fun onTPLFailed(product: ThirdPartyProduct, result: ThirdPartyFailResult, throwable: Throwable) {
        Log.i(TAG, "onTPLFailed:$product, result:$result, throwable:$throwable")
        // Maps the provider failure onto onLoginFailed with no request id, since thirdLogin is
        // never reached on this path.
        LoginCallback.instance.onLoginFailed(0, product.key, "", result.failType.type, result.resultCode, result.description)
    }

    override fun onTPLSuccess(product: ThirdPartyProduct, userInfo: ThirdPartyUserInfo) {
        Log.i(TAG, "onTPLSuccess:$product, userInfo:$userInfo")
        // The provider key becomes the channel, and that channel picks the credential branch in
        // loginWithThirdParty.
        loginWithThirdParty(product.key, userInfo)
    }

    /**
     * Picks the credential to send by channel: Google sends userInfo.code with authType 0, while
     * Facebook and every other channel, guest included, send userInfo.token with authType 1.
     * openId is passed on every branch. Both callbacks report to LoginCallback.instance with the
     * channel as given.
     */
    fun loginWithThirdParty(channel: String, userInfo: ThirdPartyUserInfo) {
        val authType: Int
        val authToken: String
        val thirdOpenId: String
        if (channel == ThirdPartyProduct.FACEBOOK.key) {
            authToken = userInfo.token
            authType = 1
            thirdOpenId = userInfo.openId
        } else if (channel == ThirdPartyProduct.GOOGLE.key) {
            authToken = userInfo.code
            authType = 0
            thirdOpenId = userInfo.openId
        } else {
            authToken = userInfo.token
            authType = 1
            thirdOpenId = userInfo.openId
        }
        val gdid = ""
        val bindUid = ""
        GamePublishManager.auth?.thirdLogin(channel, authToken, authType, thirdOpenId, gdid, bindUid,
            object : IThirdLoginCallback {
                override fun onSuccess(requestId: Int, thirdInfo: ThirdInfo?) {
                    Log.i(TAG, "$channel loginToUdb success requestId:$requestId, thirdInfo:$thirdInfo")
                    // A null thirdInfo ends here with no state change and no callback, so the
                    // dialog stays open and nothing is reported.
                    if (thirdInfo != null) {
                        val gUserInfo = GUserInfo(
                                thirdInfo.mUid,
                                thirdInfo.mIsNewUser,
                                thirdInfo.mChannel,
                                thirdInfo.mThirdInfo,
                                ts = thirdInfo.mTS,
                                ext = thirdInfo.mExt)
                        // isLogin is set before saving and notifying, so it is already true when
                        // onLoginSuccess runs; finishing the activity comes last.
                        GamePublishManager.isLogin = true
                        saveUserInfo(gUserInfo)
                        LoginCallback.instance.onLoginSuccess(0, gUserInfo)
                        activity.finish()
                    }
                }

                override fun onFail(requestId: Int, codeType: Int, resCode: Int, resDesc: String?) {
                    Log.i(TAG,
                            "$channel loginToUdb failed requestId:$requestId, codeType:$codeType, resCode:$resCode, resDesc:$resDesc")
                    // The request id is passed as text, matching the SMS failure path.
                    LoginCallback.instance.onLoginFailed(0, channel, requestId.toString(), codeType, resCode, resDesc)
                }
            })
    }
}
