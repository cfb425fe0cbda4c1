/*
 * Runnable that clears ChatFragment.summaryRequested and removes pendingSummaryTask from
 * mainHandler. The owner's target must be a ChatFragment, and both type branches run the same
 * steps.
 */
package app.budget.ui;

import app.ui2.DispatchCallback;

public final class RemoveCallbacksTask implements Runnable {
    public final int type;
    public final DispatchCallback owner;

    public RemoveCallbacksTask(DispatchCallback owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ChatFragment n = (ChatFragment) this.owner.target;
                n.summaryRequested = false;
                // removeCallbacks drops only pending posts of this exact Runnable instance. If it
                // already ran or was never posted, the call does nothing.
                n.mainHandler.removeCallbacks(n.pendingSummaryTask);
                break;

            default:
                ChatFragment c = (ChatFragment) this.owner.target;
                c.summaryRequested = false;
                c.mainHandler.removeCallbacks(c.pendingSummaryTask);
                break;
        }
    }
}
