package app.dates;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.pelvabex.sylara.R;

/**
 * Dashboard card of the latest movements (item_dashboard_recent): a list, a "more" button and
 * the banner that MovementsAdapter loads when ads are on.
 */
public final class RecentMovementsHolder extends RecyclerView.ViewHolder {
    public final RecyclerView list;
    public final View moreButton;
    public final AdView adView;

    public RecentMovementsHolder(@NonNull View itemView) {
        super(itemView);
        list = itemView.findViewById(R.id.list);
        moreButton = itemView.findViewById(R.id.recent_more_button);
        adView = itemView.findViewById(R.id.adView);
    }
}
