/*
 * Gson model of a rate reply that lists its rates in the "quotes" map, keyed by whatever strings
 * the JSON uses, with the timestamp read as a long. Its fields carry no @Expose, so a Gson built
 * to require that annotation would leave all of them unset.
 */
package com.pelvabex.sylara.Services.ExchangeRateDTs;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

@Keep
public class ERRootNew {
    @SerializedName("success")
    public boolean success;
    @SerializedName("terms")
    public String terms;
    @SerializedName("privacy")
    public String privacy;
    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("source")
    public String source;
    /**
     * Values are boxed Double, so a JSON null becomes a null entry that would throw if unboxed.
     */
    @SerializedName("quotes")
    public Map<String, Double> quotes;

    @SerializedName("date")
    public String date;
    @SerializedName("historical")
    public boolean historical;

}
