/*
 * Holds a header row's name, count, amount, subtitle, icon and container; the fields start null
 * until BudgetOverviewAdapter.onCreateViewHolder assigns them right after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
  public TextView name;
  public TextView count;
  public ConstraintLayout container;
  public TextView amount;
  public TextView subtitle;
  public CircleImageView icon;

  public CategoryViewHolder(View itemView) {
    super(itemView);
  }
}
