/*
 * A single TextWatcher serves three kinds of target, chosen by kind, and reacts only in
 * onTextChanged: kind 0 reruns an AccountPickerDialog's filter, kind 1 restyles a tag chip with
 * the typed text, and any other kind writes a conversion formula into an AmountDialogFragment.
 */
package app.dates;

import android.text.Editable;
import android.text.TextWatcher;

import app.dialogs.AmountDialogFragment;
import app.dialogs.TagEditDialogFragment;

public final class TextChangeWatcher implements TextWatcher {
    public final int kind;
    public final Object target;
    /**
     * target must be of the class that kind expects, or the cast throws ClassCastException on the
     * first text change.
     */
    public TextChangeWatcher(Object target, int watcherType) {
        this.kind = watcherType;
        this.target = target;
    }

    private void afterEdit(Editable editable) {}
    private void editStarted(Editable editable) {}
    private void editFinished(Editable editable) {}
    private void beforeChange(CharSequence sequence, int start, int before, int count) {}
    private void changeStarted(CharSequence sequence, int start, int before, int count) {}
    private void changeFinished(CharSequence sequence, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {}
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (kind) {}
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (kind) {
            case 0: {
                AccountPickerDialog d = (AccountPickerDialog) target;
                // The whole current text becomes the new constraint, so each keystroke refilters
                // from the full list.
                if(d.filterEnabled) d.getFilter().filter(charSequence);
                break;
            }
            case 1: {
                TagEditDialogFragment d = (TagEditDialogFragment) target;
                String text = String.valueOf(charSequence);
                d.setChip(d.colorId, text);
                break;
            }
            default: {


                // An empty field leaves the previous formula in place.
                if (charSequence.length() != 0) {
                    AmountDialogFragment f = (AmountDialogFragment) target;
                    // With prefix kg, suffix lb and text 2.2 this shows "1  kg = 2.2 lb", with two
                    // spaces after the 1.
                    f.formulaView.setText("1  " + f.prefix + " = " + charSequence + " " + f.suffix);
                }
                break;
            }
        }
    }
}
