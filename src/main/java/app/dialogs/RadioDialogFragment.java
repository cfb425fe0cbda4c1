/*
 * Shows four radio buttons for options numbered 1 to 4, with one checked to match selected.
 * Changes in the group go to RadioCheckedListener made with this fragment. The positive button
 * reports selected to the RadioSelectionListener, and the negative button cancels. selected
 * survives re-creation through the saved-state bundle. The listener is the target fragment when
 * one is set, otherwise the host context.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.listeners.RadioCheckedListener;
import androidx.fragment.app.DialogFragment;

public final class RadioDialogFragment extends DialogFragment {
    public RadioSelectionListener listener;
    /**
     * Option number reported on the positive button; values outside 1 to 4 show the first button
     * checked.
     */
    public int selected;

    /**
     * For framework re-creation; selected is 0 until it is restored from the bundle.
     */
    public RadioDialogFragment() {
    }

    public RadioDialogFragment(int i) {
        this.selected = i;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected", this.selected);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.listener = (RadioSelectionListener) (getTargetFragment() != null ? getTargetFragment() : context);
        } catch (ClassCastException unused) {
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        if (bundle != null) {
            // The default is the current value, so a missing key keeps the constructor's choice.
            this.selected = bundle.getInt("selected", this.selected);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View inflate = requireActivity().getLayoutInflater().inflate(2131558656, null);
        Resources resources = getResources();
        String string = resources.getString(2131952878);
        String string2 = resources.getString(2131953466);
        String string3 = resources.getString(2131953420);
        RadioGroup radioGroup = (RadioGroup) inflate.findViewById(2131362361);
        RadioButton radioButton = (RadioButton) inflate.findViewById(2131362421);
        RadioButton radioButton2 = (RadioButton) inflate.findViewById(2131362276);
        RadioButton radioButton3 = (RadioButton) inflate.findViewById(2131362997);
        RadioButton radioButton4 = (RadioButton) inflate.findViewById(2131361992);
        int i = this.selected;
        // 2, 3 and 4 check the second, third and fourth buttons; 1 and any other value check the
        // first. For example, selected 0 checks the first button while selected itself stays 0.
        if (i != 1) {
            if (i == 2) {
                radioButton2.setChecked(true);
            } else if (i == 3) {
                radioButton3.setChecked(true);
            } else if (i != 4) {
                radioButton.setChecked(true);
            } else {
                radioButton4.setChecked(true);
            }
        } else {
            radioButton.setChecked(true);
        }
        // The listener is attached after the preset check, so presetting a button does not fire
        // it.
        radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(this, 2));
        builder.setMessage(string).setPositiveButton(string2, new RadioDialogClickListener(this, 1)).setNegativeButton(string3, new RadioDialogClickListener(this, 0));
        builder.setView(inflate);
        return builder.create();
    }
}
