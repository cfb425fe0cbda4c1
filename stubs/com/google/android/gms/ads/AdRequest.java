// Stand-in for the Google Mobile Ads SDK's AdRequest (play-services-ads is not served by any
// registry). It carries nothing: the stand-in ad views never ask for an ad.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
