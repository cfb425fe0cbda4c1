/*
 * Lists Session objects as rows showing a name and a start date. Each row uses the
 * item_title_and_date layout, and its two text views are kept in a TitleDateHolder. Binding
 * formats the start time with the dateFormat style and then sets a row click listener.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dates.DateUtils;
import app.listeners.ActionClickListener;
import app.listeners.ActivityCallback;
import app.recognition.Session;

import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.pelvabex.sylara.R;

import java.util.Date;
import java.util.List;

public final class DatedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * This is a raw list, and each element is cast to Session when bound, so any other element
     * type throws ClassCastException. It must be set before the adapter is asked for its count.
     */
    public List items;
    public int dateFormat;
    public ActivityCallback listener;

    @Override
    public final int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        final TitleDateHolder h = (TitleDateHolder) holder;

        final Session item = (Session) this.items.get(position);
        final String title = item.name;

        h.titleText.setText(title);

        final Date time = item.startTime;

        String time2 = DateUtils.formatDateStyle(this.dateFormat, time);
        h.dateText.setText(time2);

        // The code 6, this adapter and the Session are passed to ActionClickListener, which
        // decides what a click on the row does.
        ActionClickListener clickListener = new ActionClickListener(6, this, item);
        h.itemView.setOnClickListener(clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        final View view = a_2.e(parent, R.layout.item_title_and_date, parent, false);
        TitleDateHolder ret = new TitleDateHolder(view);
        ret.titleText = view.findViewById(R.id.txtTitle);
        ret.dateText = view.findViewById(R.id.txtDate);
        return ret;
    }
}
