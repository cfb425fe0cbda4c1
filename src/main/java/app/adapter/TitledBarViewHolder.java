/*
 * Holds a title and a rounded bar chart; both start null, and
 * BudgetOverviewAdapter.onCreateViewHolder assigns them right after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.Auxiliares.RoundedBarChart;

public final class TitledBarViewHolder extends RecyclerView.ViewHolder {
  public TextView title;
  public RoundedBarChart chart;

  public TitledBarViewHolder(View itemView) {
    super(itemView);
  }
}
