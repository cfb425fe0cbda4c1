package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.ui2.DialogBuilder;

/**
 * Confirmation with a title, a message and a confirming button whose text the caller gives (the
 * other button cancels). The answer goes to the host's AccountSelectionListener.onConfirmResult
 * with the request code the dialog was built with: true for the confirming button, false for
 * cancel. The host is the target fragment when it listens, otherwise the activity.
 */
public class ConfirmDeleteDialogFragment extends DialogFragment {
    public AccountSelectionListener listener;
    public int requestCode;
    public String title;
    public String message;
    public String positiveText;

    /**
     * Android recreates fragments through this constructor. The request code and texts come back
     * from the saved instance state.
     */
    public ConfirmDeleteDialogFragment() {
    }

    public ConfirmDeleteDialogFragment(int requestCode, String title, String message, String positiveText) {
        this.requestCode = requestCode;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Fragment target = getTargetFragment();
        if (target instanceof AccountSelectionListener) {
            listener = (AccountSelectionListener) target;
        } else if (context instanceof AccountSelectionListener) {
            listener = (AccountSelectionListener) context;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("requestCode", requestCode);
        outState.putString("title", title);
        outState.putString("message", message);
        outState.putString("positiveText", positiveText);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedState) {
        if (savedState != null) {
            requestCode = savedState.getInt("requestCode");
            title = savedState.getString("title");
            message = savedState.getString("message");
            positiveText = savedState.getString("positiveText");
        }
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, (dialog, which) -> answer(true));
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> answer(false));
        return builder.create();
    }

    private void answer(boolean confirmed) {
        if (listener != null) {
            listener.onConfirmResult(requestCode, confirmed);
        }
    }
}
