/*
 * Opens the terms page by starting the WebViewActivity action with the terms_url string as
 * "target_url". One listener is shared, since it holds no state.
 */
package app.bind

import android.content.Intent
import android.view.View
import com.gamepublish.sdk.R

/**
 * Opens the terms page in WebViewActivity.
 */
class TermsClickListener : View.OnClickListener {
    companion object {
        val instance: TermsClickListener by lazy { TermsClickListener() }
    }

    override fun onClick(v: View) {
        v.context.startActivity(
            Intent("action.com.gamepublish.sdk.web.WebViewActivity")
                .putExtra("target_url", v.context.getString(R.string.terms_url))
        )
    }
}
