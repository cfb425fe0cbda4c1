/*
 * View holder for an editable row of a MultiTypeAdapter. Taps on the text field go to an
 * EditTextClickListener in mode 0, and taps on the delete icon go to one in mode 1. Both act on
 * this holder's adapter and on its position at the moment of the tap.
 */
package app.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class EditHolder extends RecyclerView.ViewHolder {
    public final EditText editText;
    public final MultiTypeAdapter adapter;


    public EditHolder(MultiTypeAdapter adapter, View root) {
        super(root);
        this.adapter = adapter;

        editText = root.findViewById(R.id.editTextItem);
        ImageView clearIcon = root.findViewById(R.id.delete_icon);
        RelativeLayout topLayout = root.findViewById(R.id.topLayout);
        ImageView icon = root.findViewById(R.id.fab);

        editText.setOnClickListener(new EditTextClickListener(this, 0));
        clearIcon.setOnClickListener(new EditTextClickListener(this, 1));



    }
}
