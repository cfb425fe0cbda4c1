/*
 * Keeps the pie chart, its total label and two alternative containers of a summary row, each
 * looked up once by id when the row view is created.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.pelvabex.sylara.R;

/**
 * Holder for a chart with its details.
 *
 */
public final class ChartHolder extends RecyclerView.ViewHolder {

    public final PieChart chart;
    public final TextView totalView;
    /**
     * MultiTypeAdapter shows this layout and hides chartLayout and the chart when the summary has
     * no entries, and does the reverse otherwise.
     */
    public final RelativeLayout emptyLayout;
    public final LinearLayout chartLayout;

    public ChartHolder(View itemView) {
        super(itemView);

        chart = (PieChart) itemView.findViewById(R.id.piechart);
        totalView = (TextView) itemView.findViewById(R.id.chart_title);
        RecyclerView listView = (RecyclerView) itemView.findViewById(R.id.list_view_migrations);
        emptyLayout = (RelativeLayout) itemView.findViewById(R.id.layout_empty_card);
        chartLayout = (LinearLayout) itemView.findViewById(R.id.layout_chart);
    }
}
