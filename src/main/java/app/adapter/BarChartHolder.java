/*
 * Row holder for a bar chart with its title; the constructor sets neither field, so both stay null
 * until assigned.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.Auxiliares.RoundedBarChart;

public final class BarChartHolder extends RecyclerView.ViewHolder {
    public RoundedBarChart chart;
    public TextView title;

    public BarChartHolder(View itemView) {
        super(itemView);
    }
}
