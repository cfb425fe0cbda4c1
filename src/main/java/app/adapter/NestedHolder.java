/*
 * Bare holder for a row with a title, a chip group and a nested RecyclerView; the creator assigns
 * all three.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

public final class NestedHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ChipGroup chipGroup;
    public RecyclerView recyclerView;


    public NestedHolder(View itemView) {
        super(itemView);
    }
}
