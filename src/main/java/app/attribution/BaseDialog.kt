package app.attribution

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import app.util.JsonHelper
import com.gamepublish.sdk.login.GUserInfo

/**
 * Base of the SDK's dialogs. Dismissing one finishes the activity it was made with, unless a
 * subclass clears that listener.
 */
open class BaseDialog(private val host: Activity, gravity: Int = Gravity.CENTER) : Dialog(host) {

    init {
        window?.setGravity(gravity)
        setOnDismissListener { host.finish() }
    }

    open fun initViews() {
    }

    open fun setupViews() {
    }

    /** Keeps the user in SharedPreferences as JSON. */
    fun saveUserInfo(userInfo: GUserInfo) {
        host.getSharedPreferences("game_publish_sdk", Context.MODE_PRIVATE).edit()
            .putString("user_info", JsonHelper.json.toJson(userInfo))
            .apply()
    }
}
