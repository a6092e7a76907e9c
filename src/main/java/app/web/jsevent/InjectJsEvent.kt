/*
 * Answers the page's inject-data call by sending the host app's version back into the WebView. It
 * serialises a one-entry map and wraps it in a javascript: URL that calls the page's
 * callWebviewMethod with the given callback name and context. It runs that script in the
 * WebViewActivity's web_view and also returns the same data inside a JSON response string.
 */
package app.web.jsevent

import app.util.JsonHelper
import app.web.CallMethod
import app.web.CallMethods
import app.web.JsResponse
import android.app.Activity
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import com.gamepublish.sdk.R
import com.gamepublish.sdk.web.WebViewActivity
import com.gamepublish.sdk.web.jsevent.BaseEvent
import java.util.Locale
import tv.athena.util.kotlin.getAppVersion

/**
 * 调用 webview
 */
class InjectJsEvent : BaseEvent {
    override fun method(): CallMethod {
        return CallMethods.INJECT_DATA
    }

    /**
     * callbackName and context are placed between single quotes without escaping, so a quote
     * inside them would break the script. The script runs only when the host is a WebViewActivity,
     * but every host still gets the returned response.
     */
    override fun jsCall(paramJson: String, callbackName: String, context: String, host: Activity): String? {
        val appVersion = host.getAppVersion()
        val data = JsonHelper.json.toJson(mutableMapOf("appVersion" to appVersion))
        // JSON objects and arrays are passed as literals, anything else as a quoted string
        val jsStrInject = if (!TextUtils.isEmpty(data) &&
            (data.startsWith("{") && data.endsWith("}") || data.startsWith("[") && data.endsWith("]"))
        ) {
            String.format(
                Locale.US,
                "javascript:try{callWebviewMethod('%s', '%s', %s)}catch(e){if(console)console.log(e)}",
                callbackName, context, data
            )
        } else {
            String.format(
                Locale.US,
                "javascript:try{callWebviewMethod('%s', '%s', '%s')}catch(e){if(console)console.log(e)}",
                callbackName, context, data
            )
        }
        if (host is WebViewActivity) {
            try {
                // evaluateJavascript is available from KitKat on. Older versions load the
                // javascript: URL instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    host.findViewById<WebView>(R.id.web_view).evaluateJavascript(jsStrInject, null)
                } else {
                    host.loadUrl(jsStrInject)
                }
            } catch (e: Exception) {
                Log.e("WebViewActivity", "loadJs failed e: $e")
                // If evaluation throws, the same script is retried through loadUrl.
                host.loadUrl(jsStrInject)
            }
        }
        return JsonHelper.json.toJson(JsResponse(0, "", data))
    }
}
