/*
 * Holds the title, subtitle and count texts and three icons of a summary row, all looked up by id
 * once when the holder is created.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class SummaryViewHolder3 extends RecyclerView.ViewHolder {

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView countText;
    public final ImageView leadingIcon;
    public final ImageView trailingIcon;
    public final ImageView badgeIcon;

    public SummaryViewHolder3(@NonNull View view) {
        super(view);
        titleText = view.findViewById(R.id.summary_category_title);
        // subtitleText and badgeIcon use literal numeric ids, so the inflated layout must contain
        // views with those ids.
        subtitleText = view.findViewById(2131362452);
        countText = view.findViewById(R.id.summary_category_date);
        leadingIcon = view.findViewById(R.id.summary_category_icon_2);
        // trailingIcon is the view with id iv_delete.
        trailingIcon = view.findViewById(R.id.iv_delete);
        badgeIcon = view.findViewById(2131362377);
    }
}
