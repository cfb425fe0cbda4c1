/*
 * Holds a line chart, a total label and a chip group with three chips for one row; the constructor
 * assigns none of them, so they stay null until its creator sets them.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class LineChartViewHolder extends RecyclerView.ViewHolder {
  public Chip chipThird;
  public LineChart chart;
  public ChipGroup chipGroup;
  public TextView total;
  public Chip chipSecond;
  public Chip chipFirst;

  public LineChartViewHolder(View itemView) {
    super(itemView);
  }
}
