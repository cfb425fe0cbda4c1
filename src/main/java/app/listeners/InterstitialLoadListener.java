/*
 * Keeps the result of an interstitial ad load on ActivityAgregarMovimiento: the loaded ad with a
 * content callback attached, or null after a failure.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;

public final class InterstitialLoadListener extends InterstitialAdLoadCallback {
    public final ActivityAgregarMovimiento activity;

    public InterstitialLoadListener(ActivityAgregarMovimiento activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("LOGMISFINANZAS", loadAdError.getMessage());
        // A failed load leaves the field null, so no earlier ad stays referenced.
        activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        // Each loaded ad gets its own InterstitialContentCallback bound to the same activity.
        interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(activity));
        Log.i("LOGMISFINANZAS", "onAdLoaded");
    }
}
