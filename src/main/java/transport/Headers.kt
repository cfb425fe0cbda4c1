package transport

/** Header names and values sent when a client stream starts. */
class Headers {
    @JvmField val entries: MutableMap<String, String> = LinkedHashMap()
}
