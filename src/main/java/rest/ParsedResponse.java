package rest;

import okhttp3.Response;

/** A raw OkHttp response with its converted body (null when there is none). */
public final class ParsedResponse {
    public final Response raw;
    public final Object body;

    public ParsedResponse(Response raw, Object body) {
        this.raw = raw;
        this.body = body;
    }

    public boolean isSuccessful() {
        return raw.isSuccessful();
    }
}
