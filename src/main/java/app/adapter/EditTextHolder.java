/*
 * View holder for an editable row of a TransactionAdapter2. Taps on the text field go to an
 * ItemActionListener2 in mode 0, and taps on the clear icon go to one in mode 1, each given this
 * holder.
 */
package app.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class EditTextHolder extends RecyclerView.ViewHolder {
    public final EditText editText;
    public final TransactionAdapter2 adapter;

    public EditTextHolder(TransactionAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        editText = itemView.findViewById(R.id.editText);
        ImageView clearIcon = itemView.findViewById(R.id.clear_icon);
        RelativeLayout topLayout = itemView.findViewById(R.id.topLayout);


        editText.setOnClickListener(new ItemActionListener2(this, 0));
        clearIcon.setOnClickListener(new ItemActionListener2(this, 1));




    }
}
