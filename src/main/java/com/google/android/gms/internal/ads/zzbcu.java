package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.Bundle;

/** The Ads SDK's Custom Tabs callback, as app.customtabs calls it: told relationship validation results. */
public abstract class zzbcu {
    public void onRelationshipValidationResult(int relation, Uri requestedOrigin, boolean result, Bundle extras) {
    }
}
