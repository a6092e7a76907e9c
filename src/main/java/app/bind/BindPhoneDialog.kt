/*
 * Dialog for binding a phone number in two steps: request an SMS code, then submit that code.
 * Editing the number toggles the send button and an invalid-number tip. Typing the code enables
 * the bind button only at exactly four characters. Both steps are gated by the terms checkbox. The
 * number used at send time is kept in phoneNumber, and the bind step reads it later, so the send
 * step must come first.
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

import com.gamepublish.sdk.GamePublishManager
import com.gamepublish.sdk.R

import tv.athena.platform.components.AeFragmentActivity

import app.attribution.BaseDialog

import app.sdk.core.analytics.Analytics

class BindPhoneDialog(val activity: AeFragmentActivity) : BaseDialog(activity) {

    /**
     * The layout must be set before setupListeners, because every findViewById there needs the
     * inflated views.
     */
    init {
        setContentView(R.layout.layout_bind_phone)

        setupListeners()
    }

    /**
     * Holds the prefixed number from the last successful send click. It stays empty until then, so
     * binding before any send passes an empty string.
     */
    var phoneNumber: String = ""

    private fun setupListeners() {
        // handle back logic, first disable dismiss listener then dismiss current Dialog and show Bind Account Dialog
        findViewById<ImageView>(R.id.bind_back_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setOnDismissListener(null)
                dismiss()

                // A fresh BindAccountDialog is built on every back press, using the same activity.
                BindAccountDialog(activity).show()
            }
        })

        // Focus and terms-link listeners are shared singletons, not per-dialog objects.
        findViewById<EditText>(R.id.bind_phone_number_et)
            .onFocusChangeListener = PhoneFocusListener.instance

        // add invalid tip logic
        findViewById<EditText>(R.id.bind_phone_number_et)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Any non-empty text counts; no format check is done. The send_show event
                    // fires on every such edit, so typing three digits reports it three times.
                    if (s?.toString()?.isNotEmpty() == true) {
                        (findViewById<TextView>(R.id.bind_invalid_phone_number_tv)).visibility =
                            View.INVISIBLE

                        findViewById<Button>(R.id.bind_send_verify_code_bt).isEnabled = true

                        Analytics.reportEvent("YOUR_ANALYTICS_ID", "mobile_bind_send_show")
                    } else {
                        (findViewById<TextView>(R.id.bind_invalid_phone_number_tv)).visibility =
                            View.VISIBLE

                        findViewById<Button>(R.id.bind_send_verify_code_bt).isEnabled = false
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }
            })

        findViewById<Button>(R.id.bind_send_verify_code_bt).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // An unchecked terms box only logs; no SMS is requested and no timer starts.
                if (findViewById<CheckBox>(R.id.bind_terms_cb).isChecked) {
                    // getSms
                    val currentPhoneNumber =
                        "0086" + findViewById<EditText>(R.id.bind_phone_number_et).text.toString()

                    Log.i("BindPhoneDialog", "currentPhoneNumber = $currentPhoneNumber")

                    phoneNumber = currentPhoneNumber

                    Log.i("BindPhoneDialog", "getSms currentPhoneNumber:$phoneNumber")
                    GamePublishManager.auth?.getSms(
                        currentPhoneNumber,
                        "0",
                        "4",
                        "",
                        BindSmsCallback()
                    )

                    // The send button is disabled before the countdown starts. The timer gets this
                    // dialog, a 60000 ms total and a 1000 ms interval.
                    findViewById<Button>(R.id.bind_send_verify_code_bt).isEnabled = false
                    SendCodeTimer(this@BindPhoneDialog, 60000, 1000).start()

                } else {
                    Log.i("BindPhoneDialog", "send_verify_code_bt clicked but terms_cb not selected")
                }

                // This runs whether or not the terms box is checked. It picks the event by
                // comparing the button's current text with the resend string.
                if ((findViewById<Button>(R.id.bind_send_verify_code_bt)).text ==
                    activity.getString(R.string.send_verify_code_bt_resend_text)) {
                    Analytics.reportEvent("YOUR_ANALYTICS_ID", "mobile_bind_resend_click")
                } else {
                    Analytics.reportEvent("YOUR_ANALYTICS_ID", "mobile_bind_send_click")
                }
            }
        })

        findViewById<EditText>(R.id.bind_verify_code_et)
            .onFocusChangeListener = VerifyFocusListener.instance

        // enable the bind button once the verify code has 4 characters
        findViewById<EditText>(R.id.bind_verify_code_et)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The check is exact: 4 characters enables the bind button, while 3 or 5
                    // disable it.
                    if (s.toString().length == 4) {

                        findViewById<Button>(R.id.bind_phone_login_bt).isEnabled = true
                        Analytics.reportEvent("YOUR_ANALYTICS_ID", "bind_button_show")
                    } else {
                        findViewById<Button>(R.id.bind_phone_login_bt).isEnabled = false
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }
            })

        findViewById<Button>(R.id.bind_phone_login_bt).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {

                // The bind uses the stored phoneNumber, not the field's current text. If the
                // number is edited after sending, the earlier number is still bound.
                if (findViewById<CheckBox>(R.id.bind_terms_cb).isChecked) {
                    val code = findViewById<EditText>(R.id.bind_verify_code_et).text.toString()

                    GamePublishManager.auth?.bindMobilePhone(
                        phoneNumber,
                        GamePublishManager.uid,
                        code,
                        BindPhoneCallback()
                    )
                } else {
                    Log.i("BindPhoneDialog", "phone_login_bt clicked but terms_cb not selected")
                }

                // The click event is reported even when the terms box blocks the bind.
                Analytics.reportEvent("YOUR_ANALYTICS_ID", "bind_button_click")
            }
        })

        findViewById<CheckBox>(R.id.bind_terms_cb).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The tip uses GONE, so it frees its space; the invalid-number tip uses INVISIBLE,
                // which keeps it.
                if (isChecked) {
                    (findViewById<TextView>(R.id.terms_cb_not_check_tip_tv))
                        .visibility = View.GONE
                } else {
                    (findViewById<TextView>(R.id.terms_cb_not_check_tip_tv))
                        .visibility = View.VISIBLE
                }
            }
        })

        findViewById<TextView>(R.id.bind_terms_tv)
            .setOnClickListener(TermsClickListener.instance)
    }
}
