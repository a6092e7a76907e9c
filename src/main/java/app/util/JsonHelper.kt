/*
 * One shared Gson with default settings, for turning objects into JSON.
 */
package app.util

import com.google.gson.Gson

object JsonHelper {
    val json = Gson()
}
