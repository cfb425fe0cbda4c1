/*
 * Holds a chip group with three chips and a rounded bar chart for one row; the constructor assigns
 * none of them, so each stays null until its creator sets it.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.Auxiliares.RoundedBarChart;

public final class BarChartViewHolder extends RecyclerView.ViewHolder {
  public ChipGroup chipGroup;
  public Chip chipThird;
  public Chip chipSecond;
  public Chip chipFirst;
  public RoundedBarChart chart;

  public BarChartViewHolder(View itemView) {
    super(itemView);
  }
}
