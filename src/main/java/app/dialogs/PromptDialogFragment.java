/*
 * Shows a dialog with a fixed contextual layout and a single OK button handled by
 * ButtonClickListener under code 3. It keeps no state, so re-creation needs nothing saved.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.pelvabex.sylara.R;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import app.ui2.ThemedDialogBuilder;
import app.dispatch.ButtonClickListener;

public class PromptDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ThemedDialogBuilder dialogHomeBuilder = new ThemedDialogBuilder(getActivity());
        // Inflated with a null parent because the builder attaches the view to the dialog itself.
        final View customContextView = requireActivity().getLayoutInflater() .inflate(R.layout.default_dialog_contextual, null);
        dialogHomeBuilder.setView(customContextView)
                .setPositiveButton(R.string.text_ok, new ButtonClickListener(this, 3));
        return dialogHomeBuilder.create();
    }

}
