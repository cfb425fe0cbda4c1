/*
 * Captures one relationship validation result, meaning the relation, URI, status flag and extras,
 * together with the stub that received it. This lets the callback run later on whichever thread
 * runs the task. run passes the values to the stub's callback unchanged.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Bundle;

/**
 * Delivers a relationship validation result to the callback of a CustomTabsCallbackStub.
 */
public final class RelationshipValidationTask implements Runnable {
    public final CustomTabsCallbackStub mOwner;
    public final int mRelation;
    public final Uri mUri;
    public final boolean mStatus;
    public final Bundle mExtras;

    public RelationshipValidationTask(CustomTabsCallbackStub owner, int relation, Uri uri,
                                      boolean status, Bundle extras) {
        mOwner = owner;
        mRelation = relation;
        mUri = uri;
        mStatus = status;
        mExtras = extras;
    }

    @Override
    public final void run() {
        mOwner.callback.onRelationshipValidationResult(mRelation, mUri, mStatus, mExtras);
    }
}
