/*
 * Holds one row of a CategoryChipAdapter list: an icon, a label, an editable value, a chip group
 * and an action icon, each looked up once from the row layout. Taps on the action icon go to an
 * ActionClickListener built with this holder and the code 24, so the listener is wired once per
 * holder rather than on each bind.
 */
package app.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import app.dispatch.ActionClickListener;
import com.pelvabex.sylara.R;

public final class ChipHolder extends RecyclerView.ViewHolder {
    public final ImageView actionIcon;
    public final ChipGroup chipGroup;
    public final EditText editText;
    public final TextView labelView;
    public final ImageView imageView;
    public final CategoryChipAdapter adapter;

    public ChipHolder(CategoryChipAdapter adapter, View root) {
        super(root);
        this.adapter = adapter;
        this.imageView = root.findViewById(R.id.chip_icon);
        this.labelView = root.findViewById(R.id.label);
        this.editText = root.findViewById(R.id.value);
        this.chipGroup = root.findViewById(R.id.chip_group);
        this.actionIcon = root.findViewById(R.id.action);
        this.actionIcon.setOnClickListener(new ActionClickListener(this, 24));

    }
}
