/*
 * Records each event as one info log line tagged "Analytics", with the app id first.
 */
package app.sdk.core.analytics

import android.util.Log

/**
 * Logs every event under the tag "Analytics".
 */
object Analytics {
    fun reportEvent(appId: String, eventId: String) {
        Log.i("Analytics", "$appId $eventId")
    }

    fun reportEventWithParams(appId: String, eventId: String, params: Map<String, String>) {
        // The map prints by its toString, so a status of 1 logs as {status=1}.
        Log.i("Analytics", "$appId $eventId $params")
    }
}
