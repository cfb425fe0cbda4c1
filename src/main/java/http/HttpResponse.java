package http;

import java.net.HttpURLConnection;

/** A connected HttpURLConnection as SessionHelper.openHttpConnection hands it back; kind tells where it came from. */
public final class HttpResponse {
    public final HttpURLConnection connection;
    public final int kind;

    public HttpResponse(HttpURLConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }
}
