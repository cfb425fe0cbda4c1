/*
 * Lists DialogItem results, each row showing a title and a subtitle in the layout named by
 * layoutId. When query is set and highlightEnabled is true, both texts pass through
 * androidx.work.A_2.q with the primary colour and the query. Otherwise the raw texts show. A row
 * gets a click listener only when clickListener is set, and the first row shows a badge when
 * showBadge is true. The fields are public and set from outside, and context and inflater must be
 * in place before rows are created or bound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dates.AccountPickerDialog;
import app.dates.DialogItem;
import app.dates.ResultListener;
import app.listeners.ActionClickListener;
import com.pelvabex.sylara.R;

import java.util.List;

public final class ResultAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public int layoutId;
    public ResultListener clickListener;
    public List items;
    public String query;
    public boolean highlightEnabled;
    public AccountPickerDialog picker;
    public boolean showBadge;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before items is set.
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an id does not follow its item when the list changes.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PlaceholderHolder2 holder1 = (PlaceholderHolder2) holder;
        // The divider field holds the whole row view, set in onCreateViewHolder, so the text views
        // are looked up inside it on every bind.
        View divider = holder1.divider;

        final DialogItem item = (DialogItem) items.get(position);
        final TextView title = (TextView) divider.findViewById(R.id.recommendation_title);
        final TextView date = (TextView) divider.findViewById(R.id.recommendation_date);
        CharSequence text;
        final CharSequence text2;
        if (query != null && highlightEnabled) {
            text = androidx.work.A_2.q(context.getResources().getColor(R.color.MyPrimaryColor, null), item.title, query);
            text2 = androidx.work.A_2.q(context.getResources().getColor(R.color.MyPrimaryColor, null), item.subtitle, query);
        } else {
            text = item.title;
            text2 = item.subtitle;
        }
        title.setText(text);
        date.setText(text2);

        if (clickListener != null) {
            // A new listener on each bind captures this row's item and position.
            divider.setOnClickListener(new ActionClickListener(this, item, position));
        }
        // Set on every bind so that a recycled row drops a badge it showed at position 0.
        divider.findViewById(R.id.badge).setVisibility(position == 0 && showBadge
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(layoutId, parent, false);
        PlaceholderHolder2 holder = new PlaceholderHolder2(v);
        holder.divider = v;
        // The holder is stored as the view's tag and read back, so the object returned is this
        // same holder.
        v.setTag(holder);
        return (PlaceholderHolder2) v.getTag();
    }

}
