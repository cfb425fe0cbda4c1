package rest;

/** Told the outcome of an HttpCall: its parsed response, or the failure. */
public interface ApiCallback {
    void onFailure(HttpCall call, Throwable t);

    void onResponse(HttpCall call, ParsedResponse response);
}
