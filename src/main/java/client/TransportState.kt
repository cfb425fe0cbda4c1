package client

import transport.Headers

/** A client stream's transport side; lock guards start. */
class TransportState {
    @JvmField val lock = Any()
    @JvmField var headers: Headers? = null
    @JvmField var path: String? = null
    @JvmField var started = false

    companion object {
        /** Records the headers and the request path and marks the stream started; call it holding state.lock. */
        @JvmStatic
        fun start(state: TransportState, headers: Headers?, path: String) {
            state.headers = headers
            state.path = path
            state.started = true
        }
    }
}
