package app.bind

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard when the field loses focus. The code fields use it as VerifyFocusListener.
 */
class PhoneFocusListener : View.OnFocusChangeListener {
    companion object {
        val instance: PhoneFocusListener by lazy { PhoneFocusListener() }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
}

typealias VerifyFocusListener = PhoneFocusListener
