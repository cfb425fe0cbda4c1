package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.chip.Chip;

/**
 * View holder for the chart card with its pie chart and ranking list.
 */
public final class ChartViewHolder extends RecyclerView.ViewHolder {
    /**
     * These stay null until ChartAdapter.onCreateViewHolder assigns them from card_chart.
     */
    public RelativeLayout emptyLayout;
    public RecyclerView rankingList;
    public PieChart pieChart;
    public Chip rankingChip;
    public Chip pieChip;

    public ChartViewHolder(View itemView) {
        super(itemView);
    }
}
