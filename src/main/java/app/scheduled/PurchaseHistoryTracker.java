package app.scheduled;

import android.content.Context;

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The purchase-history side of Facebook's in-app purchase wrapper (which keeps its SKU set and the
 * details query private): pending holds the history SKUs whose details are still to be fetched.
 */
public final class PurchaseHistoryTracker {
    public final Set<String> pending = new HashSet<>();
    private final InAppPurchaseBillingClientWrapper wrapper;

    public PurchaseHistoryTracker(Context context) {
        this.wrapper = InAppPurchaseBillingClientWrapper.getOrCreateInstance(context);
    }

    /** Fetches the details of the given history SKUs through the wrapper, then runs whenDone. */
    public void flush(List<String> skus, Runnable whenDone) {
        if (wrapper == null) {
            whenDone.run();
            return;
        }
        pending.addAll(skus);
        // The wrapper's history query looks up the details of every history SKU before whenDone.
        wrapper.queryPurchaseHistory("inapp", whenDone);
    }
}
