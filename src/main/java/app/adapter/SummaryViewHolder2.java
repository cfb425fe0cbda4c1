/*
 * Field holder for the dashboard summary card: the constructor only stores the root view, and each
 * field stays null until MovementsAdapter.onCreateViewHolder assigns it from the inflated layout,
 * so the holder must come from that method before binding.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

public final class SummaryViewHolder2 extends RecyclerView.ViewHolder {
    public CardView amountCard;
    public TextView balanceAmount;
    public TextView categoryName;
    public TextView changeAmount;
    public TextView monthlyAmount;
    public TextView differenceAmount;
    public TextView differenceLabel;
    public ImageView changeIcon;
    public TextView signLabel;
    public TextView subtitle;
    public TextView totalAmount;
    public TextView changeLabel;
    public CardView changeCard;
    public TextView secondaryAmount;
    public TextView primaryAmount;
    /**
     * Loaded on every bind through SylaraUtils.showAd.
     */
    public AdView adView;

    public SummaryViewHolder2(@NonNull View itemView) {
        super(itemView);
    }
}
