/*
 * Shows a dialog with the import layout inflated as its content and a single OK button whose click
 * goes to ButtonClickListener under code 20; it keeps no state and takes no arguments.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.pelvabex.sylara.R;

import androidx.annotation.NonNull;
import app.ui2.ThemedDialogBuilder;
import app.dispatch.ButtonClickListener;
import androidx.fragment.app.DialogFragment;

public class LayoutDialogFragment extends DialogFragment {

    /**
     * Public no-argument constructor the framework uses to re-create the fragment.
     */
    public LayoutDialogFragment() {}

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ThemedDialogBuilder dialogHomeBuilder = new ThemedDialogBuilder(getActivity());
        final View customContextView = requireActivity().getLayoutInflater() .inflate(R.layout.dialog_layout_import, null);
        dialogHomeBuilder.setView(customContextView)
                .setPositiveButton(R.string.text_ok, new ButtonClickListener(this, 20));
        return dialogHomeBuilder.create();
    }

}
