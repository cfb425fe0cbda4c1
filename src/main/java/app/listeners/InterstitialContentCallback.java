package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;

/**
 * Attached by InterstitialLoadListener to the loaded interstitial of the movement form. An
 * interstitial shows only once, so the activity's reference is cleared when the ad closes.
 */
public final class InterstitialContentCallback extends FullScreenContentCallback {
    public final ActivityAgregarMovimiento activity;

    public InterstitialContentCallback(ActivityAgregarMovimiento activity) {
        this.activity = activity;
    }

    public void onAdDismissedFullScreenContent() {
        Log.d("LOGMISFINANZAS", "The ad was dismissed.");
        activity.interstitialAd = null;
    }

    public void onAdShowedFullScreenContent() {
        Log.d("LOGMISFINANZAS", "The ad was shown.");
    }
}
