/*
 * The bridge's reply. When serialized, data is a JSON string nested inside.
 */
package app.web

data class JsResponse(val code: Int, val message: String, val data: String)
