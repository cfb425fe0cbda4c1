/*
 * Looks up the views of a tag row once at construction: a container, a chip group, two icons and a
 * label. Binding then only sets their content.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.R;

public final class TagsHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout container;
    public final ChipGroup chips;
    public final ImageView icon;
    public final ImageView editIcon;
    public final TextView label;

    public TagsHolder(final View itemView)
    {
        super(itemView);

        // Raw numeric id, the same one HistoryAdapter uses for its history row container.
        this.container = itemView.findViewById(2131363082);
        this.chips = itemView.findViewById(R.id.chipsImages);
        this.icon = itemView.findViewById(R.id.imgIcon);
        this.editIcon = itemView.findViewById(R.id.imgEdit);
        this.label = itemView.findViewById(R.id.txt2);
    }
}
