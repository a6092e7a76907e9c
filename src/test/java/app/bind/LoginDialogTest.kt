/*
 * Drives LoginDialog through its views on a Robolectric activity: icon logins, SMS login, input
 * checks and the terms box. SMS codes are read back from AuthService's log through lastSmsCode and
 * wrongSmsCode. Results are checked on GamePublishManager, on the JSON saved in SharedPreferences,
 * on the "result" lines in the Analytics log, and on whether the activity is finishing. Every test
 * starts logged out with the dialog shown.
 */
package app.bind

import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import app.events
import app.idle
import app.lastSmsCode
import app.newActivity
import app.wrongSmsCode
import com.gamepublish.sdk.Constants
import com.gamepublish.sdk.GamePublishManager
import com.gamepublish.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import tv.athena.thirdparty.api.ThirdPartyFailResult
import tv.athena.thirdparty.api.ThirdPartyFailType
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.thirdparty.api.ThirdPartyUserInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginDialogTest {
    private val activity = newActivity()
    /**
     * Built on the per-test activity, so finishing it in one test does not touch another.
     */
    private val dialog = LoginDialog(activity)

    private fun <T : View> view(id: Int): T = dialog.findViewById(id)

    /**
     * Ticks the terms box, since the icons stay disabled without it, then logs in by the icon. It
     * checks the channel, the saved user, the success event and that the activity is finishing.
     */
    private fun loggedInBy(icon: Int, channel: String, event: String) {
        view<CheckBox>(R.id.terms_cb).isChecked = true
        view<View>(icon).performClick()
        assertTrue(GamePublishManager.isLogin)
        assertEquals(channel, GamePublishManager.userInfo!!.channel)
        val saved = activity.getSharedPreferences("game_publish_sdk", 0).getString("user_info", null)
        // Gson writes the uid field under the key "uid", so the saved JSON must hold the current
        // uid.
        assertTrue(saved!!.contains("\"uid\":${GamePublishManager.uid}"))
        assertTrue("$event {status=1}" in events())
        assertTrue(activity.isFinishing)
    }

    private fun sendCode(number: String) {
        view<EditText>(R.id.phone_number_et).setText(number)
        view<Button>(R.id.send_verify_code_bt).performClick()
    }

    private fun logInWithCode(code: String) {
        view<EditText>(R.id.verify_code_et).setText(code)
        view<Button>(R.id.phone_login_bt).performClick()
    }

    @Before
    fun setUp() {
        // GamePublishManager is one object for the whole process, so a login left over from
        // another test is cleared first.
        GamePublishManager.logout()
        dialog.show()
    }

    @Test
    fun guestLogin() = loggedInBy(R.id.guest_login_iv, Constants.LoginChannel.GUEST, "guest_login_result")

    @Test
    fun facebookLogin() = loggedInBy(R.id.fb_login_iv, Constants.LoginChannel.FACEBOOK, "fb_login_result")

    @Test
    fun googleLogin() = loggedInBy(R.id.gp_login_iv, Constants.LoginChannel.GOOGLE_PLAY, "gp_login_result")

    @Test
    fun googleSendsItsCodeAndFacebookItsToken() {
        // The same info is used for both products, and only one of them sends this code.
        val codeOnly = ThirdPartyUserInfo("open-id", "", "", 0, Uri.EMPTY, "code")
        dialog.onTPLSuccess(ThirdPartyProduct.FACEBOOK, codeOnly)
        dialog.onTPLSuccess(ThirdPartyProduct.GOOGLE, codeOnly)
        // Facebook sends the token, which is empty, and fails with status 0. Google sends the code
        // and succeeds with status 1.
        assertEquals(listOf("fb_login_result {status=0}", "gp_login_result {status=1}"), events().filter { "result" in it })
    }

    @Test
    fun cancelledAndFailedFacebookLogin() {
        dialog.onCancel(ThirdPartyProduct.FACEBOOK)
        dialog.onTPLFailed(ThirdPartyProduct.FACEBOOK, ThirdPartyFailResult(ThirdPartyFailType(1), 5, "denied"), Exception())
        // A cancel reports status 2 and a failure reports status 0; neither logs anyone in.
        assertEquals(listOf("fb_login_result {status=2}", "fb_login_result {status=0}"), events().filter { "result" in it })
        assertFalse(GamePublishManager.isLogin)
    }

    @Test
    fun smsLogin() {
        view<CheckBox>(R.id.terms_cb).isChecked = true
        sendCode("900000001")
        val send = view<Button>(R.id.send_verify_code_bt)
        // The request carries the number with "0086" in front, as the log line shows.
        assertTrue(ShadowLog.getLogsForTag("AuthService").last().msg.contains("0086900000001"))
        // The send button is disabled as soon as a code is sent, until the countdown ends.
        assertFalse(send.isEnabled)
        idle()
        // The first tick shows (60000 + 999) / 1000 = 60, so the text reads "60s".
        assertEquals("60s", send.text.toString())
        // Once 60 seconds have passed, onFinish restores the resend text and enables the button.
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(60))
        assertEquals(activity.getString(R.string.send_verify_code_bt_resend_text), send.text.toString())
        assertTrue(send.isEnabled)

        // The code sent before the countdown ended still logs in.
        logInWithCode(lastSmsCode())
        assertTrue(GamePublishManager.isLogin)
        assertTrue("entry_result {status=1}" in events())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun smsWrongCodeDoesNotLogIn() {
        view<CheckBox>(R.id.terms_cb).isChecked = true
        sendCode("900000002")
        logInWithCode(wrongSmsCode())
        assertFalse(GamePublishManager.isLogin)
        assertTrue("entry_result {status=0}" in events())
        // A failed SMS login reports status 0 and leaves the activity open for another try.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun emptiedNumberAndShortOrLongCodeDisableTheButtons() {
        val number = view<EditText>(R.id.phone_number_et)
        number.setText("9")
        assertEquals(View.INVISIBLE, view<View>(R.id.invalid_phone_number_tv).visibility)
        number.setText("")
        // An emptied number shows the invalid-number tip and disables sending, while a one-digit
        // number does not show it.
        assertEquals(View.VISIBLE, view<View>(R.id.invalid_phone_number_tv).visibility)
        assertFalse(view<Button>(R.id.send_verify_code_bt).isEnabled)

        val code = view<EditText>(R.id.verify_code_et)
        val login = view<Button>(R.id.phone_login_bt)
        // Only a four-digit code enables login: 4 digits enables it, 3 or 5 do not.
        for ((text, enabled) in listOf("1234" to true, "123" to false, "12345" to false)) {
            code.setText(text)
            assertEquals(text, enabled, login.isEnabled)
        }
    }

    @Test
    fun untickedTermsSendNothingAndLogNobodyIn() {
        sendCode("900000003")
        // With the terms unticked no SMS is requested, so AuthService logs nothing and the send
        // button stays enabled.
        assertTrue(ShadowLog.getLogsForTag("AuthService").isEmpty())
        assertTrue(view<Button>(R.id.send_verify_code_bt).isEnabled)
        logInWithCode("1234")
        assertFalse(GamePublishManager.isLogin)
        // The login click is ignored altogether, so not even a failure event is logged.
        assertFalse("entry_result {status=0}" in events())
    }

    @Test
    fun termsBoxEnablesTheIconsAndTermsTextOpensThePage() {
        val icons = listOf(R.id.fb_login_iv, R.id.gp_login_iv, R.id.guest_login_iv).map { view<View>(it) }
        val tip = view<View>(R.id.terms_cb_not_check_tip_tv)
        // Unticked terms keep every icon disabled and show the tip; ticking and unticking switch
        // both back and forth.
        assertTrue(icons.none { it.isEnabled } && tip.visibility == View.VISIBLE)
        view<CheckBox>(R.id.terms_cb).isChecked = true
        assertTrue(icons.all { it.isEnabled } && tip.visibility == View.GONE)
        view<CheckBox>(R.id.terms_cb).isChecked = false
        assertTrue(icons.none { it.isEnabled } && tip.visibility == View.VISIBLE)

        view<View>(R.id.terms_tv).performClick()
        // The terms text starts the web page action with the terms_url as "target_url".
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("action.com.gamepublish.sdk.web.WebViewActivity", intent.action)
        assertEquals(activity.getString(R.string.terms_url), intent.getStringExtra("target_url"))
    }
}
