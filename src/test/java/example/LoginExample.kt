/*
 * Shows a game showing LoginDialog on its own activity and logging in as a guest. It prints the
 * resulting login state, the user, whether the activity is finishing, and each Analytics event. It
 * asserts nothing, so the output is for reading.
 */
package example

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import app.bind.LoginDialog
import com.gamepublish.sdk.GamePublishManager
import com.gamepublish.sdk.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import tv.athena.platform.components.AeFragmentActivity

/** The host's part: a game shows LoginDialog on its activity and the player logs in as a guest. */
@RunWith(RobolectricTestRunner::class)
class LoginExample {
    @Test
    fun guestLogin() {
        val activity = Robolectric.buildActivity(AeFragmentActivity::class.java).setup().get()
        val dialog = LoginDialog(activity)
        dialog.show()
        // The guest icon stays disabled until the terms box is ticked.
        dialog.findViewById<CheckBox>(R.id.terms_cb).isChecked = true
        dialog.findViewById<View>(R.id.guest_login_iv).performClick()
        // Runs the work posted on the main looper, so the printed state is the state after the
        // login.
        shadowOf(Looper.getMainLooper()).idle()

        println("logged in: ${GamePublishManager.isLogin}, uid: ${GamePublishManager.uid}")
        println("user: ${GamePublishManager.userInfo}")
        // Expected to print true, since a finished login dismisses the dialog and so finishes the
        // activity.
        println("activity finishing: ${activity.isFinishing}")
        ShadowLog.getLogsForTag("Analytics").forEach { println("event: ${it.msg}") }
    }
}
