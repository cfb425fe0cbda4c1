// Stand-in for the Google Mobile Ads SDK's LoadAdError: why an ad did not load. The stand-in ads
// always fail with the message that ads are not available here.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
