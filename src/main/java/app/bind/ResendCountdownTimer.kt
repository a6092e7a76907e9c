package app.bind

import android.app.Dialog
import android.os.CountDownTimer
import android.widget.Button
import com.gamepublish.sdk.R

/**
 * Shows the seconds left on the dialog's send button (LoginDialog's or BindPhoneDialog's), then
 * the resend text, and enables the button again.
 */
class ResendCountdownTimer(dialog: Dialog, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {
    private val button: Button = dialog.findViewById(R.id.send_verify_code_bt)
        ?: dialog.findViewById(R.id.bind_send_verify_code_bt)

    override fun onTick(millisUntilFinished: Long) {
        button.text = "${(millisUntilFinished + 999) / 1000}s"
    }

    override fun onFinish() {
        button.setText(R.string.send_verify_code_bt_resend_text)
        button.isEnabled = true
    }
}

typealias SendCodeTimer = ResendCountdownTimer
