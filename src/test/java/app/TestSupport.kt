package app

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.bind.LoginDialog
import com.gamepublish.sdk.GamePublishManager
import com.gamepublish.sdk.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import tv.athena.platform.components.AeFragmentActivity

fun newActivity(): AeFragmentActivity = Robolectric.buildActivity(AeFragmentActivity::class.java).setup().get()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The events that Analytics logged, without their app id. */
fun events(): List<String> = ShadowLog.getLogsForTag("Analytics").map { it.msg.substringAfter(' ') }

/** The code that the sign-in stand-in last sent, read from its log. */
fun lastSmsCode(): String = ShadowLog.getLogsForTag("AuthService").last().msg.substringAfterLast(' ')

/** The last code sent with each digit moved on by one: a wrong code of the right length. */
fun wrongSmsCode(): String = lastSmsCode().map { '0' + (it - '0' + 1) % 10 }.joinToString("")

/** Logs in through LoginDialog on an activity of its own: by SMS when a number is given, else by the icon. */
fun login(number: String? = null, icon: Int = R.id.guest_login_iv): Long {
    val dialog = LoginDialog(newActivity()).apply { show() }
    dialog.findViewById<CheckBox>(R.id.terms_cb).isChecked = true
    if (number == null) {
        dialog.findViewById<View>(icon).performClick()
    } else {
        dialog.findViewById<EditText>(R.id.phone_number_et).setText(number)
        dialog.findViewById<View>(R.id.send_verify_code_bt).performClick()
        dialog.findViewById<EditText>(R.id.verify_code_et).setText(lastSmsCode())
        dialog.findViewById<View>(R.id.phone_login_bt).performClick()
    }
    return GamePublishManager.uid
}
