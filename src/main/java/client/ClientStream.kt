package client

/** A call's client stream: the method it calls, whether it goes out as a GET, and its transport state. */
class ClientStream(@JvmField val method: Method, @JvmField val state: TransportState = TransportState()) {
    @JvmField var useGet = false

    /** The called method; fullName is "service/method". */
    class Method(@JvmField val fullName: String)
}
