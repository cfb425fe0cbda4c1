/*
 * Handles a click on one of a chart card's two chips. Mode 0 checks the ranking chip and any other
 * mode checks the pie chip. ChartAdapter.applyChartType then saves the choice and redraws the
 * card.
 */
package app.adapter;

import android.view.View;

import com.pelvabex.sylara.R;

import finance.Session;

import java.util.ArrayList;
import java.util.List;

public final class ChartFilterClickListener implements View.OnClickListener {

    /**
     * The filtered movement list captured at bind time; it is cast back to ArrayList to suit
     * applyChartType.
     */
    public final List list;
    public final ChartViewHolder holder;
    public final ChartAdapter adapter;
    public final int mode;
    public final Session item;

    public ChartFilterClickListener(int mode, ArrayList list, ChartViewHolder holder, ChartAdapter adapter, Session item) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                holder.pieChip.setChecked(false);
                holder.rankingChip.setChecked(true);
                ChartAdapter.applyChartType(R.id.rankingChip, (ArrayList) list, holder, adapter, item);
                break;
            default:
                holder.pieChip.setChecked(true);
                holder.rankingChip.setChecked(false);
                ChartAdapter.applyChartType(R.id.pieChip, (ArrayList) list, holder, adapter, item);
                break;
        }
    }
}
