/*
 * App logic under a shrunk name: a back callback chosen by kind. 2 (app.ui2.BackDispatchUtils)
 * hands a back gesture to the window's AppCompat delegate.
 */
package com.google.android.material.motion;

import android.window.OnBackInvokedCallback;

import app.ui2.WindowDelegate;

public final class a_2 implements OnBackInvokedCallback {
    public final WindowDelegate delegate;
    public final int kind;

    public a_2(WindowDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void onBackInvoked() {
        delegate.onBackPressed();
    }
}
