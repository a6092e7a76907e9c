/*
 * Drives the bind dialogs through their views on Robolectric activities. Each test first logs in
 * as a guest, then binds another sign-in. The result is checked by logging out and logging in
 * again by that sign-in: a bind that worked gives back the guest's uid. The "bind_result"
 * analytics lines are compared as well.
 */
package app.bind

import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.events
import app.idle
import app.lastSmsCode
import app.login
import app.newActivity
import app.wrongSmsCode
import com.gamepublish.sdk.GamePublishManager
import com.gamepublish.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.thirdparty.api.ThirdPartyUserInfo

@RunWith(RobolectricTestRunner::class)
class BindDialogTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own activity.
     */
    private val activity = newActivity()

    private fun phoneDialog(): BindPhoneDialog {
        // The phone entry dismisses the account dialog without finishing the activity and shows
        // BindPhoneDialog, which is then the latest dialog.
        BindAccountDialog(activity).apply { show() }.findViewById<View>(R.id.bind_phone_view).performClick()
        return ShadowDialog.getLatestDialog() as BindPhoneDialog
    }

    /**
     * The code is a function because it can only be read after the send click has produced a new
     * code for this number.
     */
    private fun BindPhoneDialog.bind(number: String, code: () -> String) {
        findViewById<CheckBox>(R.id.bind_terms_cb).isChecked = true
        findViewById<EditText>(R.id.bind_phone_number_et).setText(number)
        findViewById<View>(R.id.bind_send_verify_code_bt).performClick()
        findViewById<EditText>(R.id.bind_verify_code_et).setText(code())
        findViewById<View>(R.id.bind_phone_login_bt).performClick()
    }

    @Test
    fun bindFacebookAndGoogle() {
        // Pairs each bind entry with the login icon of the same channel.
        for ((entry, icon) in listOf(R.id.bind_fb_view to R.id.fb_login_iv, R.id.bind_gp_view to R.id.gp_login_iv)) {
            val guest = login()
            val bindActivity = newActivity()
            BindAccountDialog(bindActivity).apply { show() }.findViewById<View>(entry).performClick()
            // Runs the work posted on the main looper before the activity's state is checked.
            idle()
            // A successful bind dismisses the dialog, and BaseDialog's listener finishes the
            // activity.
            assertTrue(bindActivity.isFinishing)
            GamePublishManager.logout()
            assertEquals("the bound account logs in to the guest's uid", guest, login(icon = icon))
        }
        assertEquals(listOf("fb_bind_result {status=1}", "gp_bind_result {status=1}"), events().filter { "bind_result" in it })
    }

    @Test
    fun failedAndCancelledThirdPartyBind() {
        val guest = login()
        val dialog = BindAccountDialog(activity).apply { show() }
        // Facebook sends its token, which is empty here, so thirdLogin fails and fb_bind_result
        // reports status 0.
        dialog.onTPLSuccess(ThirdPartyProduct.FACEBOOK, ThirdPartyUserInfo("open-id", "", "", 0, Uri.EMPTY, ""))
        // A cancelled bind also reports status 0, as gp_bind_result.
        dialog.onCancel(ThirdPartyProduct.GOOGLE)
        assertEquals(listOf("fb_bind_result {status=0}", "gp_bind_result {status=0}"), events().filter { "bind_result" in it })
        assertEquals(guest, GamePublishManager.uid)
        // Neither failure dismissed the dialog, and the uid is still the guest's.
        assertTrue(dialog.isShowing)
    }

    @Test
    fun bindPhone() {
        val guest = login()
        phoneDialog().bind("911000001", ::lastSmsCode)
        GamePublishManager.logout()
        assertEquals("the bound number logs in to the guest's uid", guest, login(number = "911000001"))
    }

    @Test
    fun wrongCodeBindsNothing() {
        val guest = login()
        phoneDialog().bind("911000002", ::wrongSmsCode)
        assertTrue("guest_bind_result {status=0}" in events())
        GamePublishManager.logout()
        // The wrong code left the number unbound, so logging in by it gives a uid other than the
        // guest's.
        assertTrue(login(number = "911000002") != guest)
    }

    @Test
    fun backReturnsToBindAccountDialog() {
        // Back must return to a BindAccountDialog and leave the activity running.
        phoneDialog().findViewById<View>(R.id.bind_back_iv).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog() is BindAccountDialog)
        assertFalse(activity.isFinishing)
    }
}
