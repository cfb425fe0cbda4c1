/*
 * Holds one row's nested RecyclerView, found by id once in the constructor; the adapters set its
 * layout manager and adapter when they bind.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewHolder extends RecyclerView.ViewHolder {
  public final RecyclerView list;

  public RecyclerViewHolder(View itemView) {
    super(itemView);
    this.list = (RecyclerView)itemView.findViewById(2131362817);
  }
}
