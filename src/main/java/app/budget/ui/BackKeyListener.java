/*
 * Key listener that finishes the owner fragment's activity when key code 4 arrives and reports the
 * key as handled. Type 0 casts the owner to EditRecordFragment and any other type to
 * EditRecognitionFragment, so the owner passed in must match the type or the cast throws.
 */
package app.budget.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class BackKeyListener implements View.OnKeyListener {
    public final int type;
    public final Fragment owner;

    public BackKeyListener(Fragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled;
        switch (type) {
            case 0: {
                handled = false;
                // Every other key code returns false, so the view's own key handling still runs.
                if (keyCode == 4) {
                    ((EditRecordFragment) this.owner).getActivity().finish();
                    handled = true;
                }
                return handled;
            }

            default: {
                handled = false;
                if (keyCode == 4) {
                    ((EditRecognitionFragment) this.owner).getActivity().finish();
                    handled = true;
                }
                return handled;
            }
        }
    }
}
