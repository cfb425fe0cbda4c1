/*
 * Gson model of the reply's "motd" object: a message string and a url string, both null when their
 * keys are absent.
 */
package com.pelvabex.sylara.Services.ExchangeRateDTs;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ERMotd {

    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("url")
    @Expose
    public String url;


}
