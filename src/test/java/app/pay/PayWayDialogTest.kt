/*
 * Pays for an order through PayWayDialog after a login, checking the "payment_" analytics lines
 * and whether the dialog closes. The Google Play result depends on MiddlePayService.paid, which
 * each test may set and which is reset after each test. MoMo opens the pay page in
 * WebViewActivity, with the product, the pass, the device id and the order in its URL.
 */
package app.pay

import android.view.View
import app.events
import app.login
import app.newActivity
import app.pay.ui.PayWayDialog
import com.gamepublish.sdk.GamePublishManager
import com.gamepublish.sdk.R
import com.gamepublish.sdk.web.WebViewActivity
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.revenue.api.pay.MiddlePayService

@RunWith(RobolectricTestRunner::class)
class PayWayDialogTest {
    private val activity = newActivity()
    /**
     * Read only when the lazy dialog is first built, so a test must set it before touching dialog.
     */
    private var autoDismissAfterPaid = true
    private val dialog by lazy {
        // Logs in first, so the pay URL has a uid to make a pass for.
        login()
        val order = mutableMapOf<String?, Any?>("gameOrderId" to "order-1", "itemId" to "item-2", "itemName" to "gems")
        // The cid of 7 shows up in the MoMo URL as lid=7.
        PayWayDialog(activity, ProductInfo(7), order, autoDismissAfterPaid).apply { show() }
    }

    private fun payWithGooglePlay(): List<String> {
        dialog.findViewById<View>(R.id.pay_way_gp_view).performClick()
        // The dialog stays open only when auto-dismiss is off.
        assertEquals(!autoDismissAfterPaid, dialog.isShowing)
        return events().filter { it.startsWith("payment_") }
    }

    @After
    fun unpaid() {
        // paid outlives the test, so it is reset to keep the unpaid case the default.
        MiddlePayService.paid = false
    }

    @Test
    fun googlePlayUnpaid() {
        val failed = "payment_google_pay_result {result_code=${MiddlePayService.NOT_PAID}}"
        assertEquals(listOf("payment_google_pay_click", failed), payWithGooglePlay())
    }

    @Test
    fun googlePlayPaid() {
        MiddlePayService.paid = true
        assertEquals(listOf("payment_google_pay_click", "payment_google_pay_result {result_code=0}"), payWithGooglePlay())
    }

    @Test
    fun staysOpenAfterPaidWithoutAutoDismiss() {
        autoDismissAfterPaid = false
        MiddlePayService.paid = true
        // The open-dialog check is done inside payWithGooglePlay.
        payWithGooglePlay()
    }

    @Test
    fun momoOpensThePayPage() {
        dialog.findViewById<View>(R.id.pay_way_momo_view).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val url = intent.getStringExtra("target_url")!!
        // The t parameter sits between two others, and a logged-in uid must make it non-empty.
        val pass = Regex("&t=([^&]+)&").find(url)!!.groupValues[1]
        assertTrue(pass.isNotEmpty())
        // The URL ends with the device id, then the order id, the item id and the item name, in
        // that order.
        assertTrue(url, url.contains("lid=7&") && url.endsWith("&d=${GamePublishManager.hdid}&goid=order-1&iid=item-2&in=gems"))

        // Starting the page from that same intent must load the URL unchanged.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(page.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
