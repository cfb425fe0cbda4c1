/*
 * Runs one of SubscriptionBillingCallback's fragment updates as a Runnable: mode 0 applies the
 * annual subscription, and any other value applies the monthly one.
 */
package app.budget.ui;

public final class DeferredCallRunnable implements Runnable {

    public final int mode;
    public final SubscriptionBillingCallback owner;

    public DeferredCallRunnable(SubscriptionBillingCallback adapter, int mode) {
        this.mode = mode;
        this.owner = adapter;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((SubscriptionBillingCallback) owner).fragment.applyAnnualSubscription();
                break;
            default:
                ((SubscriptionBillingCallback) owner).fragment.applyMonthlySubscription();
        }
    }
}
