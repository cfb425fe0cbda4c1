/*
 * Shows a list of LegacyTransaction items in two row layouts: a payment card for items with
 * installments or a note, and an editable description and amount row for the rest. Both layouts
 * look up the item's subcategory through the database DAO and resolve its icon and colour from
 * resource names. Editable rows record the bound description and amount for each position in two
 * maps. They pass clicks and focus changes to shared listener classes, tagged with the position
 * and a code, and swap the amount field's background for highlighted items.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.dialogs.ExpenseListFragment;
import app.listeners.ActionClickListener;
import finance.AppSettings;
import finance.LegacyTransaction;
import finance.SubCategoryEntity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.List;

public final class TransactionAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller; the binders write default values into these objects.
     */
    public final List<LegacyTransaction> items;
    /**
     * Keyed by adapter position as a boxed Integer, holding the description text last bound there;
     * it is read back while binding the same position.
     */
    public final HashMap descriptions = new HashMap();
    /**
     * Same scheme as descriptions, holding the amount as text.
     */
    public final HashMap amounts = new HashMap();
    /**
     * Original background of each amount field that has been highlighted, held weakly so entries
     * go away with their views.
     */
    private final WeakHashMap<View, Drawable> amountBackgrounds = new WeakHashMap<>();
    public final ItemListener listener;
    public final Context context;
    /**
     * Read once from FechaFormato with default 1, so a later change needs a new adapter.
     */
    public final int dateFormat;
    public final boolean showActions;
    public final AppSettings settings;

    public TransactionAdapter(Context context, AppSettings settings, List items, boolean showActions, ItemListener listener) {
        this.context = context;
        this.items = items;
        FinanzasDataBase.getInstance(context);
        this.listener = listener;
        this.showActions = showActions;
        this.settings = settings;
        dateFormat = context.getSharedPreferences("MisFinanzasPref",Context.MODE_PRIVATE).getInt("FechaFormato", 1);
    }

    @Override
    public int getItemViewType(int position) {
        // && binds tighter than ||, so the type is 1 when installments > 0, or when the note is
        // non-null and not empty; for example 0 installments with note "x" give 1, and a null note
        // gives 0.
        return items.get(position).installments > 0
                || items.get(position).note != null && items.get(position).note.compareTo("") != 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returned only for a view type other than 0 or 1.
        RecyclerView.ViewHolder holder = new CategoryViewHolder2(com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.card_category_movement, parent, false));
        switch (viewType) {
            case 0:
                return new CategoryViewHolder2(com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.card_category_movement, parent, false));
            case 1:
                return new CardViewHolder(com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.card_pagos, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                instantiateCategoryHolder((CategoryViewHolder2) holder, position);
                break;
            case 1:
                instantiateItemHolder((CardViewHolder) holder, position);
                break;
        }
    }

    private void instantiateItemHolder(CardViewHolder holder, int position) {
        final LegacyTransaction item = this.items.get(position);
        final Resources resources = context.getResources();

        String description = item.description;
        SubCategoryEntity category = FinanzasDataBase.getInstance(context).getDaoL().findById(item.subCategoryId);

        if (description != null && description.compareTo("") != 0) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(description);
        } else
            holder.name.setVisibility(View.GONE);
        // In this layout the field named amount shows the subcategory name, and date shows the
        // paid amount with the currency.
        holder.amount.setText(category.name);

        StringBuilder builder = new StringBuilder();
        builder.append(SylaraUtils.formatAmount(item.paidAmount)).append(" ").append(settings.currency);
        TextView dateLabel = holder.date;
        dateLabel.setText(builder.toString());
        dateLabel.setTextColor(resources.getColor(R.color.amountExpense));

        // Resolves the icon drawable by its name.
        String iconName = category.icon;
        // getIdentifier returns 0 when no drawable has that name.
        int image = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        holder.image.setImageResource(image);

        // Load resource by string name.
        String colorName = category.iconIsColorful ? category.colorLight : category.color;
        // A colour name with no matching resource gives id 0, and getColor then throws
        // Resources.NotFoundException.
        int color = resources.getIdentifier(colorName, "color", context.getPackageName());
        int colorTint = resources.getColor(color);
        holder.card.setCardBackgroundColor(colorTint);

        View.OnClickListener listener = new ActionClickListener(8, this, item);
        holder.container.setOnClickListener(listener);

        TextView noteLabel = holder.note;
        // Made visible first because a recycled holder may have hidden it; the paid date wins over
        // the item date, and the label is hidden only if both are null.
        noteLabel.setVisibility(View.VISIBLE);

        final String dateString;
        if (item.paidDate != null) {
            dateString = DateUtils.formatDateStyle(dateFormat, item.paidDate);
            noteLabel.setText(dateString);
        } else if (item.date != null) {
            dateString = DateUtils.formatDateStyle(dateFormat, item.date);
            noteLabel.setText(dateString);
        }
        else
            noteLabel.setVisibility(View.GONE);
    }


    private void instantiateCategoryHolder(CategoryViewHolder2 holder, int position) {
        String name = items.get(position).description;

        TextView nameLabel = holder.titleView;
        // A null description is replaced by an empty string in the item itself, so later code sees
        // non-null text.
        nameLabel.setText(name != null ? items.get(position).description : (items.get(position).description = ""));
        String amount;
        if (items.get(position).amount != null)
            amount = String.valueOf(items.get(position).amount);
        else {
        	// Likewise, a null amount becomes zero in the model and is shown as "0".
        	items.get(position).amount = new BigDecimal(0);
        	amount = "0";
        }
        EditText amountEditText = holder.inputField;
        amountEditText.setText(amount);

        // Saves the item description for later use.
        if (items.get(position).description != null) {
            descriptions.put(position, items.get(position).description);
        }

        // Saves the item amount for later use.
        if (items.get(position).amount != null) {
            amounts.put(position, String.valueOf(items.get(position).amount));
        }

        final Resources resources = nameLabel.getResources();

        if (items.get(position).subCategoryName != null) {
            // The label is set only when a subcategory name exists; otherwise it keeps its current
            // text.
            amount = items.get(position).subCategoryName;
            holder.labelView.setText(amount);
        }

        // The int tells ItemActionListener which view fired: 0 name, 1 amount, 2 card, 3 icon, and
        // 4 and 5 the action images.
        nameLabel.setOnClickListener(new ItemActionListener(this, position, 0));
        amountEditText.setOnClickListener(new ItemActionListener(this, position, 1));
        SubCategoryEntity category = FinanzasDataBase.getInstance(context).getDaoL().findById(items.get(position).subCategoryId);

        // Resolves the icon drawable by its name.
        String iconName = category.icon;
        int imageResource = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        ImageView iconView = holder.iconView;
        iconView.setImageResource(imageResource);

        // Load resource by string name.
        String colorName = category.iconIsColorful ? category.colorLight : category.color;
        int color = resources.getIdentifier(colorName, "color", context.getPackageName());
        int colorTint = resources.getColor(color);
        CardView cardView = holder.cardView;
        cardView.setCardBackgroundColor(colorTint);

        cardView.setOnClickListener(new ItemActionListener(this, position, 2));

        iconView.setOnClickListener(new ItemActionListener(this, position, 3));

        // Reads back the values just recorded, so the fields show the model's description and
        // amount.
        if (descriptions != null && descriptions.get(position) != null) {
            CharSequence description = (CharSequence) descriptions.get(position);
            nameLabel.setText(description);
        } else {
            nameLabel.setText(null);
        }

        // AmountFocusListener gets 0 for the name field and 1 for the amount field.
        nameLabel.setOnFocusChangeListener(new AmountFocusListener(this, position, 0));
        if (amounts != null && amounts.get(position) != null) {
            amountEditText.setText((CharSequence) amounts.get(position));
        } else {
            amountEditText.setText(null);
        }

        amountEditText.setOnFocusChangeListener(new AmountFocusListener(this, position, 1));

        // With showActions false both action images are hidden; when it is true only their
        // listeners are set.
        if (!showActions) {
            ImageView imageView = holder.imageView;
            imageView.setVisibility(View.GONE);
            ImageView secondaryImageView = holder.secondaryImageView;
            secondaryImageView.setVisibility(View.GONE);
        } else {
            ImageView imageView = holder.imageView;
            imageView.setOnClickListener(new ItemActionListener(this, position, 4));
            ImageView secondaryImageView = holder.secondaryImageView;
            secondaryImageView.setOnClickListener(new ItemActionListener(this, position, 5));
        }

        if (items.get(position).highlighted) {
            // The original background is saved only on the first highlight of this view, so a
            // recycled view later bound to a plain item gets it back; a view never highlighted is
            // left alone.
            if (!amountBackgrounds.containsKey(amountEditText))
                amountBackgrounds.put(amountEditText, amountEditText.getBackground());
            ColorDrawable drawable = new ColorDrawable(resources.getColor(R.color.DefaultCategoryColor));
            amountEditText.setBackground(drawable);
        } else if (amountBackgrounds.containsKey(amountEditText)) {
            amountEditText.setBackground(amountBackgrounds.get(amountEditText));
        }

        TextView dateView = holder.subtitleView;
        dateView.setVisibility(View.VISIBLE);
        final String dateText;
        if (items.get(position).paidDate != null) {
            dateText = DateUtils.formatDateStyle(dateFormat, items.get(position).paidDate);
            dateView.setText(dateText);

        } else if (items.get(position).date != null) {
            dateText = DateUtils.formatDateStyle(dateFormat, items.get(position).date);
            dateView.setText(dateText);
        }
        else
            dateView.setVisibility(View.GONE);
    }

    /**
     * context must be a FragmentActivity and listener a Fragment, since both are cast; the picker
     * is shown with the listener as its target fragment and request code 0.
     */
    public final void showPickerDialog(int transactionType) {
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        ExpenseListFragment fragment = new ExpenseListFragment(0);
        fragment.transactionType = transactionType;
        fragment.filter = -1;
        fragment.setTargetFragment((Fragment) listener, 0);
        fragment.show(manager, "missiles");
    }

    public final void updateItem(int position, SubCategoryEntity category) {
        // Only the model changes here; the row shows the new subcategory when it is next bound.
        items.get(position).subCategoryId = category.id;
        items.get(position).subCategoryName = category.name;
        items.get(position).parentId = category.parentId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0L;
    }

}
