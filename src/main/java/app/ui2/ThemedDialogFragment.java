package app.ui2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A version of {@link DialogFragment} that returns a themed
 * dialog instance in
 * {@link #onCreateDialog(android.os.Bundle)} based on the value returned from
 * {@link #getTheme()}.
 */
public class ThemedDialogFragment extends DialogFragment {

    public ThemedDialogFragment() {
        super();
    }

    public ThemedDialogFragment(int theme) {
        super(theme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog takes its theme from getTheme(), so a theme passed to the constructor reaches
        // it.
        return new AppCompatDialog(getContext(), getTheme());
    }

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        // Only AppCompatDialog dialogs get this handling; any other dialog falls back to the
        // default setup.
        if (dialog instanceof AppCompatDialog) {
            final AppCompatDialog arrowDialog = (AppCompatDialog) dialog;
            switch (style) {
                case STYLE_NO_TITLE:
                case STYLE_NO_FRAME:
                    arrowDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                    break;

                case STYLE_NO_INPUT:
                    // The window neither takes focus nor receives touches, so input passes through
                    // to whatever lies behind it.
                    arrowDialog.getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    arrowDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                    break;
            }
        } else {
            super.setupDialog(dialog, style);
        }
    }
}
