/*
 * Checks that the web page action resolves to WebViewActivity, that the page loads "target_url",
 * and that the "nativeBridge" object answers injectData. The answer is checked both as a returned
 * JSON reply and as a script call to the page's callback. An unknown method must give null.
 */
package app.web

import android.content.Intent
import android.webkit.WebView
import com.gamepublish.sdk.R
import com.gamepublish.sdk.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Test
    fun pageLoadsAndInjectDataAnswersWithTheAppVersion() {
        val intent = Intent("action.com.gamepublish.sdk.web.WebViewActivity").putExtra("target_url", "https://page.example/")
        // Resolves the implicit action the way the platform would, which proves the action maps to
        // this activity.
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!
        assertEquals(WebViewActivity::class.java.name, resolved.activityInfo.name)

        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = shadowOf(activity.findViewById<WebView>(R.id.web_view))
        assertEquals("https://page.example/", webView.lastLoadedUrl)

        val bridge = webView.getJavascriptInterface("nativeBridge") as WebViewActivity.Bridge
        // The data field is itself JSON, so its quotes come back escaped inside the reply.
        assertEquals("""{"code":0,"message":"","data":"{\"appVersion\":\"1.0.0\"}"}""", bridge.invoke("injectData", "{}", "cb", "ctx"))
        assertEquals(
            """javascript:try{callWebviewMethod('cb', 'ctx', {"appVersion":"1.0.0"})}catch(e){if(console)console.log(e)}""",
            webView.lastEvaluatedJavascript
        )
        // No event has this method name, so firstOrNull gives null and nothing is called.
        assertNull(bridge.invoke("unknown", "{}", "cb", "ctx"))
    }
}
