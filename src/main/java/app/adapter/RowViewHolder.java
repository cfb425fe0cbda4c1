/*
 * Holds five text views of a form-style row, each looked up once by id when the holder is created.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class RowViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameText;
    public final TextView valueText;
    public final TextView dateText;
    public final TextView amountText;
    public final TextView balanceText;

    public RowViewHolder(@NonNull View view) {
        super(view);
        nameText = view.findViewById(R.id.tv_form_name);
        valueText = view.findViewById(R.id.tv_form_value);
        // dateText, amountText and balanceText use literal numeric ids. A value matching no view
        // in the layout leaves that field null.
        dateText = view.findViewById(2131362876);
        amountText = view.findViewById(2131362735);
        balanceText = view.findViewById(2131362736);
    }
}
