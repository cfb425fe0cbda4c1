/*
 * A dialog built on the given activity with a fixed theme resource, holding its login fragment;
 * back presses keep the default behaviour.
 */
package app.dispatch;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

public final class ThemedDialog extends Dialog {
    public final LoginFragment host;

    public ThemedDialog(LoginFragment host, FragmentActivity activity) {
        super(activity, 2132018345);
        this.host = host;
    }

    @Override
    public final void onBackPressed() {
        this.host.getClass();
        super.onBackPressed();
    }
}
