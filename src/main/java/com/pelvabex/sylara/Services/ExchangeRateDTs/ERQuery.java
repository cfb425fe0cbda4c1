/*
 * Gson model of the reply's "query" echo. The target currency comes from the "myto" key, and
 * because amount is an int, its JSON value must be a whole number.
 */
package com.pelvabex.sylara.Services.ExchangeRateDTs;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ERQuery {

    @SerializedName("from")
    @Expose
    public String from;
    @SerializedName("myto")
    @Expose
    public String myto;
    @SerializedName("amount")
    @Expose
    public int amount;

}
