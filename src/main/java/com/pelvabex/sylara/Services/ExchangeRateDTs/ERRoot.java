/*
 * Gson top-level model of an exchange-rate reply, combining ERMotd, ERQuery and ERInfo with the
 * success flag, date and converted result. Missing primitive keys keep their Java defaults, so an
 * absent "success" reads as false and an absent "result" as 0.0.
 */
package com.pelvabex.sylara.Services.ExchangeRateDTs;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ERRoot {

    @SerializedName("motd")
    @Expose
    public ERMotd motd;
    @SerializedName("success")
    @Expose
    public boolean success;
    @SerializedName("query")
    @Expose
    public ERQuery query;
    @SerializedName("info")
    @Expose
    public ERInfo info;
    @SerializedName("historical")
    @Expose
    public boolean historical;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("result")
    @Expose
    public double result;

}
