/*
 * Gson model of the reply's "info" object; only its "rate" number is read.
 */
package com.pelvabex.sylara.Services.ExchangeRateDTs;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ERInfo {

    @SerializedName("rate")
    @Expose
    public double rate;

}
