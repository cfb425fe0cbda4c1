/*
 * Shows the items as a tappable list under a title; a tap goes to a ButtonClickListener made with
 * this fragment. The listener comes from the host context only, never from a target fragment, and
 * must implement ItemClickListener. The title and items survive re-creation through the
 * saved-state bundle.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.DialogFragment;
import app.dispatch.ButtonClickListener;

public class ChoiceDialogFragment extends DialogFragment {
    public List items;
    public String title;
    public ItemClickListener listener;

    public ChoiceDialogFragment() {}

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.listener = (ItemClickListener) context;
        } catch (ClassCastException unused) {
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", this.title);
        // The bundle takes an ArrayList of CharSequence, so items is copied into one; each element
        // must be a CharSequence.
        outState.putCharSequenceArrayList("items", new ArrayList<CharSequence>(this.items));
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Restores only when items is still null, so values already on the instance win over the
        // bundle.
        if (this.items == null && bundle != null) {
            this.title = bundle.getString("title");
            this.items = bundle.getCharSequenceArrayList("items");
        }
        List list = this.items;
        // items must be set before the dialog is built (a re-created dialog takes them back from
        // the saved state). An element that is not a CharSequence makes toArray throw
        // ArrayStoreException.
        CharSequence[] charSequenceArr = (CharSequence[]) list.toArray(new CharSequence[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(this.title).setItems(charSequenceArr, new ButtonClickListener(this, 16));
        return builder.create();
    }

    public ChoiceDialogFragment(int i) {}
}
