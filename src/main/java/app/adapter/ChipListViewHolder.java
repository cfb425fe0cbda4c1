/*
 * Holds a chip group with three chips, a nested list and a title for one row; the constructor
 * assigns none of them, so each stays null until its creator sets it.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ChipListViewHolder extends RecyclerView.ViewHolder {
  public ChipGroup chipGroup;
  public Chip chipThird;
  public Chip chipSecond;
  public Chip chipFirst;
  public RecyclerView list;
  public TextView title;

  public ChipListViewHolder(View itemView) {
    super(itemView);
  }
}
