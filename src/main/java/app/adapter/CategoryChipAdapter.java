/*
 * Binds each Portfolio in the list to a ChipHolder row: the label plus the formatted amount, then
 * a newly inflated chip for every subcategory and payee, each styled from the resource names
 * stored on the entry. The image, label, text and each chip's close icon get a ChipClickListener
 * carrying this adapter, the row position and an action code. Binding also records the row's
 * amount and count as strings by position. removeChip edits the Portfolio lists in place and drops
 * the chip view, while the two getOther methods gather entries from every row except one.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import adapters.ChipListener;
import app.adapter2.CompositeWrapper;
import app.dates.SylaraUtils;
import finance.Payee;
import finance.Portfolio;
import finance.SubCategoryEntity;

/**
 * Shows one row per Portfolio in items. Each row has a chip for every subcategory in subCategories, then
 * one for every payee. The row's amount and count are also stored as strings in amounts and counts,
 * keyed by position.
 */
public final class CategoryChipAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Portfolio rows, read by position; this class changes only the Portfolios inside the list,
     * never the list itself.
     */
    public final List items;
    /**
     * Prefix for each row's text, joined to the amount with a single space.
     */
    public final String label;
    public final ChipListener listener;
    /**
     * Keyed by the Integer row position and valued by String.valueOf of that Portfolio's amount;
     * filled on bind, so a position has an entry only after it has been bound at least once.
     */
    public final HashMap amounts = new HashMap();
    /**
     * Same keys as amounts, holding String.valueOf of each Portfolio's count.
     */
    public final HashMap counts = new HashMap();
    public CompositeWrapper clickListener;

    public CategoryChipAdapter(Context context, List items, String label, ChipListener listener) {
        this.context = context;
        this.items = items;
        this.label = label;
        this.listener = listener;
    }

    // Drops every entry named like the chip from the item at the position, then the chip itself.
    public static void removeChip(CategoryChipAdapter adapter, Chip chip, int position) {
        // The chip's parent is cast to ChipGroup, so the chip must still be attached to a
        // ChipGroup; a detached chip has a null parent and removeView at the end would throw.
        ChipGroup chipGroup = (ChipGroup) chip.getParent();
        List items = adapter.items;
        
        Portfolio currentGroup = (Portfolio) items.get(position);
        // Iterator.remove lets entries be removed during the walk without a
        // ConcurrentModificationException, and the walk runs to the end, so every entry with that
        // name goes. compareTo equal to 0 means an exact, case-sensitive text match.
        Iterator subCategoryIterator = currentGroup.subCategories.iterator();
        while (subCategoryIterator.hasNext()) {
            if (((SubCategoryEntity) subCategoryIterator.next()).name
                    .compareTo(chip.getText().toString()) == 0) {
                subCategoryIterator.remove();
            }
        }
        
        // Payees are checked too, so a subcategory and a payee sharing the chip's text are both
        // removed.
        Portfolio currentGroup2 = (Portfolio) items.get(position);
        Iterator payeeIterator = currentGroup2.payees.iterator();
        while (payeeIterator.hasNext()) {
            if (((Payee) payeeIterator.next()).name
                    .compareTo(chip.getText().toString()) == 0) {
                payeeIterator.remove();
            }
        }
        chipGroup.removeView(chip);
    }

    /**
     * Collects the payees of every row except skipIndex, in list order. For example, rows with 2,
     * 1 and 3 payees and skipIndex 1 give 5 payees; a skipIndex outside 0..size-1, such as -1,
     * gives all 6.
     */
    public final ArrayList getOtherSubItems(int skipIndex) {
        ArrayList allSubItems = new ArrayList();
        List items = this.items;
        int index = 0;
        for (Portfolio currentItem : (List<Portfolio>) items) {
            if (skipIndex != index) {
                List<Payee> itemSubs = currentItem.payees;
                for (Payee payee : itemSubs) {
                    allSubItems.add(payee);
                }
            }
            // Incremented for the skipped row too, so index always matches the row's position in
            // items.
            index++;
        }
        return allSubItems;
    }

    /**
     * Same walk as getOtherSubItems but over subCategories; the returned list holds references to
     * the rows' own entity objects, not copies.
     */
    public final ArrayList getOtherItems(int skipIndex) {
        ArrayList allItems = new ArrayList();
        List items = this.items;
        int index = 0;
        for (Portfolio currentItem : (List<Portfolio>) items) {
            if (skipIndex != index) {
                List<SubCategoryEntity> itemSubs = currentItem.subCategories;
                for (SubCategoryEntity subCategory : itemSubs) {
                    allItems.add(subCategory);
                }
            }
            index++;
        }
        return allItems;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ChipHolder instances.
        ChipHolder chipHolder = (ChipHolder) holder;
        int currentPosition = position;
        
        // For example, label "Total" gives "Total " followed by the formatted amount.
        String displayText = label + " " + SylaraUtils.formatAmount(
                ((Portfolio) items.get(currentPosition)).amount);
        chipHolder.editText.setText(displayText);
        
        Portfolio currentGroup = (Portfolio) items.get(currentPosition);
        String debitString = String.valueOf(currentGroup.amount);
        // Stored as text under the boxed position; binding the same position again overwrites the
        // earlier entry.
        amounts.put(currentPosition, debitString);
        
        Portfolio currentGroupForCount = (Portfolio) items.get(currentPosition);
        String countString = String.valueOf(currentGroupForCount.count);
        counts.put(currentPosition, countString);
        
        // Each listener gets the bound position and an action code: 0 for the image, 1 for the
        // label, 2 for the text, 3 for subcategory chip close icons and 4 for payee chip close
        // icons.
        chipHolder.imageView.setOnClickListener(
                new ChipClickListener(this, currentPosition, 0));
        chipHolder.labelView.setOnClickListener(
                new ChipClickListener(this, currentPosition, 1));
        chipHolder.editText.setOnClickListener(
                new ChipClickListener(this, currentPosition, 2));
        
        Context context = this.context;
        LayoutInflater inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        ChipGroup chipGroup = chipHolder.chipGroup;
        // RecyclerView reuses holders, so without this clear the chips from the row previously
        // bound to this holder would stay and the new ones would be appended after them.
        chipGroup.removeAllViews();
        
        List subGroups = this.items;
        Portfolio subGroup = (Portfolio) subGroups.get(currentPosition);
        List<SubCategoryEntity> subItems = subGroup.subCategories;
        
        for (SubCategoryEntity subItem : subItems) {
            // attachToRoot false makes inflate return the chip itself with the group's layout
            // params; with true it would return the ChipGroup and the Chip cast would fail.
            // addView below attaches it.
            View chip = inflater.inflate(2131558542, chipGroup, false);
            Chip chipView = (Chip) chip;
            chipView.setText(subItem.name);
            
            String iconName = subItem.icon;
            // Icon and colour are looked up by the names stored on the entry; getIdentifier
            // returns 0 when no resource of that type has the name.
            int iconResId = resources.getIdentifier(iconName, "drawable", context.getPackageName());
            chipView.setChipIconResource(iconResId);
            
            String colorName = subItem.color;
            int colorResId = resources.getIdentifier(colorName, "color", context.getPackageName());
            chipView.setChipBackgroundColorResource(colorResId);
            chipView.setTextAppearanceResource(2132017464);
            chipView.setCloseIconTintResource(2131099971);
            chipView.setOnCloseIconClickListener(
                    new ChipClickListener(this, currentPosition, 3));
            chipGroup.addView(chipView);
        }
        
        // Payee chips are added after all subcategory chips, so in the group the subcategories
        // always come first.
        Portfolio secondGroup = (Portfolio) subGroups.get(currentPosition);
        List<Payee> payees = secondGroup.payees;
        
        for (Payee payee : payees) {
            View chip = inflater.inflate(2131558542, chipGroup, false);
            Chip chipView = (Chip) chip;
            chipView.setText(payee.name);
            
            String iconName = payee.icon;
            int iconResId = resources.getIdentifier(iconName, "drawable", context.getPackageName());
            chipView.setChipIconResource(iconResId);
            
            String colorName = payee.color;
            int colorResId = resources.getIdentifier(colorName, "color", context.getPackageName());
            chipView.setChipBackgroundColorResource(colorResId);
            chipView.setTextAppearanceResource(2132017464);
            chipView.setCloseIconTintResource(2131099971);
            chipView.setOnCloseIconClickListener(
                    new ChipClickListener(this, currentPosition, 4));
            chipGroup.addView(chipView);
        }
        
        // setOnCheckedChangeListener replaces whatever listener the reused group held from an
        // earlier binding.
        EmptyCheckedListener checkedListener = new EmptyCheckedListener();
        chipGroup.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated row view and this adapter go into a new ChipHolder; this is the only holder
        // type the adapter creates, which the cast in onBindViewHolder relies on.
        View itemView = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558734, parent, false);
        return new ChipHolder(this, itemView);
    }
}
