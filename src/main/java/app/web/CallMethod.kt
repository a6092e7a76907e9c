package app.web

/** A JS bridge method, by the name that pages call it with. */
data class CallMethod(val name: String)

object CallMethods {
    val INJECT_DATA = CallMethod("injectData")
}
