// Stand-in for the Google Mobile Ads SDK's banner AdView (play-services-ads is not served by any
// registry). It is an empty FrameLayout: it can be inflated from a layout, shows nothing, and
// loadAd fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ads are not available here; nothing is loaded and the view stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
