package com.gamepublish.sdk.web.jsevent

import android.app.Activity
import app.web.CallMethod

/** One method of the JS bridge. */
interface BaseEvent {
    fun method(): CallMethod

    fun jsCall(paramJson: String, callbackName: String, context: String, host: Activity): String?
}
