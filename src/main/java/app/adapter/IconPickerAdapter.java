/*
 * Shows a list of icons from a TypedArray of drawable resource ids, one icon per row. Icons are
 * tinted almost black when tinted is set and showFilter is not. The row at selectedPosition gets
 * the selectedColor background and an untinted icon. A row click reaches listener through
 * IconViewHolder, while the icon view itself gets a separate click handler built from the
 * position.
 */
package app.adapter;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class IconPickerAdapter extends RecyclerView.Adapter<IconViewHolder> {

    public final LayoutInflater inflater;

    /**
     * Read by index in onBindViewHolder, and its length is the item count.
     */
    public TypedArray iconArray;
    public boolean tinted;
    /**
     * Compared against each bound position; after a change the rows must be rebound to update the
     * highlight.
     */
    public int selectedPosition;
    /**
     * A colour resource id, passed to getResources().getColor, not an ARGB value.
     */
    public int selectedColor;
    public boolean showFilter;

    public OnPositionClickListener listener;

    public IconPickerAdapter(@NonNull FragmentActivity activity, TypedArray iconArray,
                             boolean tinted, int selectedPosition, int selectedColor, boolean showFilter) {
        inflater = LayoutInflater.from(activity);
        this.iconArray = iconArray;
        this.selectedPosition = selectedPosition;
        this.selectedColor = selectedColor;
        this.tinted = tinted;
        this.showFilter = showFilter;
    }

    @Override
    public int getItemCount() {
        return iconArray.length();
    }

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.adapter_icon_item, parent, false);
        return new IconViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
        // A slot that is not a resource yields -1.
        holder.icon.setImageResource(iconArray.getResourceId(position, -1));
        if (tinted && !showFilter){
            holder.icon.setColorFilter(Color.argb(255, 1, 1, 1));
        }else
            holder.icon.setColorFilter(null);

        holder.icon.setOnClickListener(new com.maltaisn.calcdialog.d_2(position, 4,this));

        // This runs after the tint step, so the selected icon is always untinted. For example,
        // with tinted true, showFilter false and selectedPosition 2, row 2 shows an untinted icon
        // on the selected colour and every other row a dark icon on transparent.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(selectedColor));
            holder.icon.setColorFilter(null);

        } else
            holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(R.color.transparent));
    }


}
