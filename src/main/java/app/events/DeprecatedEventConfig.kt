package app.events

/** One event whose listed parameters are deprecated (Facebook's DeprecatedParamFilter). */
class DeprecatedEventConfig {
    @JvmField
    var eventName: String? = null

    @JvmField
    var params: MutableList<String?> = ArrayList()
}
