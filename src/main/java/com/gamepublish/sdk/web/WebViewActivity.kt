package com.gamepublish.sdk.web

import android.app.Activity
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.web.jsevent.InjectJsEvent
import com.gamepublish.sdk.R
import com.gamepublish.sdk.web.jsevent.BaseEvent

/**
 * Shows the page given as the extra "target_url"; its scripts reach the SDK through the
 * "nativeBridge" object.
 */
class WebViewActivity : Activity() {
    private val events: List<BaseEvent> = listOf(InjectJsEvent())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(Bridge(), "nativeBridge")
        intent.getStringExtra("target_url")?.let { loadUrl(it) }
    }

    fun loadUrl(url: String) {
        findViewById<WebView>(R.id.web_view).loadUrl(url)
    }

    inner class Bridge {
        /** Hands the call to the event of that method; null when there is none. */
        @JavascriptInterface
        fun invoke(method: String, paramJson: String, callbackName: String, context: String): String? =
            events.firstOrNull { it.method().name == method }
                ?.jsCall(paramJson, callbackName, context, this@WebViewActivity)
    }
}
