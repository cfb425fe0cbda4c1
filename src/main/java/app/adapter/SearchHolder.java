/*
 * Keeps the text views and edit field of a currency row, together with the adapter that created
 * it, so a click handler built here can reach that adapter.
 */
package app.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

import app.dispatch.ActionClickListener;

/**
 * Holder for currency rows with an editable field.
 *
 */
public final class SearchHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final EditText searchInput;
    public final TextView dateView;
    public final TextView amountView;
    public final MultiTypeAdapter adapter;

    public SearchHolder(MultiTypeAdapter adapter2, View itemView) {
        super(itemView);

        adapter = adapter2;

        titleView = (TextView) itemView.findViewById(R.id.text_view_acronym);
        amountView = (TextView) itemView.findViewById(R.id.text_view_foreign_amount);
        dateView = (TextView) itemView.findViewById(R.id.text_view_date);
        searchInput = (EditText) itemView.findViewById(R.id.edit_text_search);

        // Clicks on the edit field go to an ActionClickListener built with this holder; the
        // listener is set once here, not on each bind.
        searchInput.setOnClickListener(new ActionClickListener(this, 22));
    }
}
