// Stand-in for a Play Billing library internal (its logging and intent helpers), which no
// registry serves. Only the app's result callbacks for ProxyBillingActivityV2 and its billing
// logger name it; the stand-in BillingClient never reaches them.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

public final class zze {
    private zze() {
    }

    /** The billing result a billing activity returned in its result intent. */
    public static BillingResult zzf(Intent intent, String tag) {
        if (intent == null || intent.getExtras() == null) {
            zzl(tag, "Got null intent!");
            return BillingResult.newBuilder().setResponseCode(6).setDebugMessage("An internal error occurred.").build();
        }
        Bundle extras = intent.getExtras();
        return BillingResult.newBuilder()
                .setResponseCode(extras.getInt("RESPONSE_CODE", 6))
                .setDebugMessage(extras.getString("DEBUG_MESSAGE", ""))
                .build();
    }

    public static void zzl(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzm(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
