package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

/** Row of SummaryAdapter's Address list (item_text_row): title, subtitle and detail lines. */
public final class TextRowHolder extends RecyclerView.ViewHolder {
    public final SummaryAdapter adapter;
    public final TextView title;
    public final TextView subtitle;
    public final TextView detail;

    public TextRowHolder(SummaryAdapter adapter, View root) {
        super(root);
        this.adapter = adapter;
        this.title = root.findViewById(R.id.title);
        this.subtitle = root.findViewById(R.id.subtitle);
        this.detail = root.findViewById(R.id.detail);
    }
}
