package rest;

import okhttp3.Response;

/** A call whose raw OkHttp response it turns into a ParsedResponse. */
public interface HttpCall {
    ParsedResponse parseResponse(Response response) throws Exception;
}
