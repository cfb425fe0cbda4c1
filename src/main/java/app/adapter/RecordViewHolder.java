/*
 * Holds the views of a record row, each looked up once by id when the holder is created, including
 * an ad view.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.pelvabex.sylara.R;

public final class RecordViewHolder extends RecyclerView.ViewHolder {
    public final AdView adView;
    public final TextView title;
    public final TextView subtitle;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView amountText;
    public final TextView balanceText;
    public final TextView countText;
    public final TextView labelText;
    public final CardView topCard;
    public final CardView bottomCard;

    /**
     * findViewById returns null for an id the inflated layout lacks, so any field here is null
     * where the row layout leaves that view out.
     */
    public RecordViewHolder(View view) {
        super(view);
        this.title      = view.findViewById(R.id.rw_title);
        this.subtitle   = view.findViewById(R.id.rw_subtitle);
        this.dateText   = view.findViewById(R.id.rw_date);
        this.timeText   = view.findViewById(R.id.rw_time);
        this.amountText = view.findViewById(R.id.rw_amount);
        this.balanceText= view.findViewById(R.id.rw_balance);
        this.countText  = view.findViewById(R.id.rw_count);
        this.labelText  = view.findViewById(R.id.rw_mon_name);
        this.topCard    = view.findViewById(R.id.rw_top);
        this.bottomCard = view.findViewById(R.id.rw_bottom);
        this.adView     = view.findViewById(R.id.adView);
    }
}
