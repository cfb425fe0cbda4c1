/*
 * Shows a message dialog with a title, a body text, a fixed icon and a single OK button, built
 * from a custom layout. The two texts come from the constructor and are written to the saved
 * state. They are read back when the framework rebuilds the dialog through the no-argument
 * constructor, which leaves both null until then. onAttach requires the hosting context to
 * implement ConfirmListener2. The OK click is handed to ButtonClickListener under code 11.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvabex.sylara.R;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import app.ui2.ThemedDialogBuilder;
import app.dispatch.ButtonClickListener;

public final class InfoDialogFragment extends DialogFragment {
    public String title,  body;
    /**
     * The same drawable in every instance; the no-argument constructor reaches it by delegating to
     * the two-argument one.
     */
    public final int iconRes;
    public ConfirmListener2 listener;
    /** The framework re-creates the dialog through this constructor; the texts come back from the saved state. */
    public InfoDialogFragment() {
        this(null, null);
    }
    public InfoDialogFragment(String title, String body) {
        this.title = title;
        this.body = body;
        iconRes = R.drawable.ic_smile;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            listener = (ConfirmListener2) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("body", body);
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On a first show the bundle is null and the constructor's texts are used; after
        // re-creation the saved texts replace the nulls left by the no-argument constructor.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            body = savedInstanceState.getString("body");
        }
        final ThemedDialogBuilder dialogHomeBuilder = new ThemedDialogBuilder(getActivity());
        final View customContextView = requireActivity().getLayoutInflater() .inflate(R.layout.dialog_informational, null);
        // Views are looked up in the inflated layout, not the activity, so their ids must exist in
        // dialog_informational.
        TextView titleView = customContextView.findViewById(R.id.title), bodyView = customContextView.findViewById(R.id.body);
        ImageView icon = customContextView.findViewById(R.id.image);
        titleView.setText(title);
        bodyView.setText(body);
        icon.setImageResource(iconRes);
        dialogHomeBuilder.setView(customContextView);
        dialogHomeBuilder.setPositiveButton(R.string.text_ok, new ButtonClickListener(this, 11));
        return dialogHomeBuilder.create();
    }
}
