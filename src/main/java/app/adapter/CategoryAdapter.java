/*
 * Shows subcategory rows in a RecyclerView, each with a name, a movement count, an icon and a card
 * tinted by a color resource looked up by name. The constructor takes the hosting Context and
 * requires it to implement CategoryListener, SelectionCallback and ActionCallback, storing it
 * under all three callback fields. Binding attaches click listeners that carry this adapter and
 * the row position, so later clicks can reach the adapter's items and callbacks.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

import finance.SubCategoryEntity;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; each bind reads the entry at the bound position.
     */
    public final List<SubCategoryEntity> items;
    public final Context context;
    public final CategoryListener adapterCallback;
    public final ActionCallback subCategoryCallback;
    public final SelectionCallback modifyCallback;


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The returned view is wrapped in a MovementViewHolder, the only holder type this adapter
        // creates, which onBindViewHolder casts back.
        View view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.item_category, parent, false);

        return new MovementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Resources resources = ((MovementViewHolder) holder).icon.getResources();

        String subcategoria = items.get(position).name;
        ((MovementViewHolder) holder).title.setText(subcategoria);

        // Shown as the number, a space, then the localized label; for example, a count of 4
        // becomes "4 " followed by that string.
        String subcategoryCount = items.get(position).movementCount + " "
                + resources.getString(R.string.category_movement_count);
        ((MovementViewHolder) holder).date.setText(subcategoryCount);

        // useCustomColor picks customColor over color; either one is a color resource name
        // resolved at runtime.
        boolean hasColor = items.get(position).useCustomColor;
        String subcategoryColor;
        if (hasColor) {
            subcategoryColor = items.get(position).customColor;
        } else {
            subcategoryColor = items.get(position).color;
        }
        // getIdentifier returns 0 when no color resource has that name, and getColor(0) then
        // throws Resources.NotFoundException.
        int subcategoryColorResource = resources
                .getIdentifier(subcategoryColor, "color", context.getPackageName());

        int subcategoryIconResource = context.getResources()
                .getIdentifier(items.get(position).icon, "drawable", context.getPackageName());
        ((MovementViewHolder) holder).icon.setImageResource(subcategoryIconResource);

        int tarjetaColor = resources.getColor(subcategoryColorResource);
        ((MovementViewHolder) holder).cardView.setCardBackgroundColor(tarjetaColor);

        ((MovementViewHolder) holder).iconCard.setOnClickListener(new ItemClickListener(this, position, 0));
        ((MovementViewHolder) holder).icon.setOnClickListener(new ItemClickListener(this, position, 1));
        ((MovementViewHolder) holder).title.setOnClickListener(new ItemClickListener(this, position, 2));

        // The action icon's listener also receives the holder itself, unlike the three
        // ItemClickListener instances above, which differ only by mode 0, 1 or 2.
        ActionClickListener2 actionListener = new ActionClickListener2(this, position, 2, (MovementViewHolder) holder);
        ((MovementViewHolder) holder).actionIcon.setOnClickListener(actionListener);


    }

    /**
     * If any of the three casts fails, a new ClassCastException is thrown, so the Context passed
     * here must implement all three interfaces.
     */
    public CategoryAdapter(Context context, List<SubCategoryEntity> receivedData) {
        this.context = context;
        this.items = receivedData;
        try {
            this.adapterCallback = (CategoryListener) context;
            this.modifyCallback = (SelectionCallback) context;
            this.subCategoryCallback = (ActionCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback and ModificarSubCategoria.");
        }
    }
}
