/*
 * Holds a pie chart and a nested list; the constructor leaves both null for the creator to assign.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;

public final class PieChartHolder extends RecyclerView.ViewHolder {
    public PieChart chart;
    public RecyclerView list;

    public PieChartHolder(View itemView) {
        super(itemView);
    }
}
