// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback, the type taken by
// InterstitialAd.setFullScreenContentCallback. The stand-in never shows an ad, so it calls
// nothing here; subclasses add what they need.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
}
