/*
 * Shows accounts as rows inside an AccountSelectDialog. The rows form either a multi-select list
 * with checkboxes or, in selection mode, a plain list where one tap picks an account. Ticking or
 * unticking runs toggleItem, which updates the account's selected flag and re-counts the selected
 * accounts that have links. It also moves the dialog's main account when the current one is
 * unticked, and refreshes the whole list through the dialog's adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.AccountSelectDialog;

import com.pelvabex.sylara.R;

import finance.AppSettings;

import java.util.ArrayList;
import java.util.List;

public final class SelectableItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * toggleItem indexes its accounts list with the same positions as items, and both reads and
     * changes its selectedId and title view.
     */
    public AccountSelectDialog dialog;
    public Context context;
    public List items;
    public boolean readOnly;
    public boolean selectionMode;

    public final void toggleItem(SelectableViewHolder selectableViewHolder, int i) {
        // The checkbox has already been flipped by the time this runs, so its state is the new
        // selection.
        if (selectableViewHolder.checkBox.isChecked()) {
            ((AppSettings) this.items.get(i)).selected = true;
            // Ticking a linked account shows its warning icon; unticking always hides it.
            if (((AppSettings) this.items.get(i)).linkCount > 0) {
                selectableViewHolder.warningIcon.setVisibility(0);
            }
        } else {
            ((AppSettings) this.items.get(i)).selected = false;
            selectableViewHolder.warningIcon.setVisibility(8);
        }
        AccountSelectDialog accountSelectDialog = this.dialog;
        AppSettings appSettings = (AppSettings) accountSelectDialog.accounts.get(i);
        // After the loop, i2 is the id of the last selected unlinked account and i4 the count of
        // selected linked accounts. i5 and i6 are the id and index of the last selected linked
        // account that isn't the current main one. Each of them is 0 if nothing matched.
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        int i6 = 0;
        // Count the selected accounts with links and remember a replacement for the current main one
        for (AppSettings appSettings2 : (ArrayList<AppSettings>) accountSelectDialog.accounts) {
            if (appSettings2.selected) {
                if (appSettings2.linkCount > 0) {
                    i4++;
                    int i7 = appSettings2.id;
                    if (i7 != accountSelectDialog.selectedId) {
                        i6 = i3;
                        i5 = i7;
                    }
                } else {
                    i2 = appSettings2.id;
                }
            }
            i3++;
        }
        // The title shows only when more than one linked account is selected and the dialog isn't
        // forcing all.
        if (i4 > 1 && !accountSelectDialog.forceAll) {
            accountSelectDialog.titleView.setVisibility(View.VISIBLE);
        } else {
            accountSelectDialog.titleView.setVisibility(View.GONE);
        }
        // Unticking the main account hands its role on. Example: main A (id 5, linked, index 0), B
        // (id 8, linked, index 1) and C (id 9, unlinked) are all ticked; unticking A gives i4 = 1,
        // so selectedId becomes 8 and B is marked primary. With no linked account left, selectedId
        // becomes the last unlinked id, or 0, and index 0 is marked primary.
        if (accountSelectDialog.selectedId == appSettings.id && !appSettings.selected) {
            if (i4 >= 1) {
                accountSelectDialog.selectedId = i5;
            } else {
                accountSelectDialog.selectedId = i2;
            }
            ((AppSettings) accountSelectDialog.accounts.get(i6)).primary = true;
            appSettings.primary = false;
        }
        // A ticked linked account that is the only selected linked one becomes primary.
        if (appSettings.selected && appSettings.linkCount > 0 && i4 == 1) {
            appSettings.primary = true;
        }
        accountSelectDialog.adapter.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SelectableViewHolder selectableViewHolder = (SelectableViewHolder) viewHolder;
        // In selection mode the rows show neither the checkbox nor the warning icon.
        if (this.selectionMode) {
            selectableViewHolder.checkBox.setVisibility(View.GONE);
            selectableViewHolder.warningIcon.setVisibility(View.GONE);
        } else {
            selectableViewHolder.checkBox.setVisibility(View.VISIBLE);
            // The warning icon shows only for a selected, linked account when editing is allowed,
            // with one image for the primary account and another for the rest.
            if (!((AppSettings) this.items.get(i)).selected || this.readOnly || ((AppSettings) this.items.get(i)).linkCount <= 0) {
                selectableViewHolder.warningIcon.setVisibility(View.GONE);
            } else {
                selectableViewHolder.warningIcon.setVisibility(View.VISIBLE);
                if (((AppSettings) this.items.get(i)).primary) {
                    selectableViewHolder.warningIcon.setImageResource(2131231649);
                } else {
                    selectableViewHolder.warningIcon.setImageResource(2131231650);
                }
            }
        }
        selectableViewHolder.titleText.setText(((AppSettings) this.items.get(i)).name);
        Context context = this.context;
        int color = context.getResources().getColor(2131099957);
        selectableViewHolder.titleText.setTextColor(color);
        StringBuilder b = new StringBuilder();
        b.append(((AppSettings) this.items.get(i)).currencySymbol);
        b.append(" - ");
        b.append(((AppSettings) this.items.get(i)).description);
        // The subtitle is the currency symbol, " - " and the description, e.g. "$ - Wallet".
        selectableViewHolder.subtitleText.setText(b.toString());
        selectableViewHolder.iconView.setImageResource(context.getResources().getIdentifier(((AppSettings) this.items.get(i)).icon, "drawable", context.getPackageName()));
        // colorName() names the color resource: colorLight for a colorful icon, else color.
        selectableViewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(context.getResources().getIdentifier(((AppSettings) this.items.get(i)).colorName(), "color", context.getPackageName())));
        boolean z = ((AppSettings) this.items.get(i)).selected;
        CheckBox checkBox = selectableViewHolder.checkBox;
        checkBox.setChecked(z);
        // Listeners are rebuilt on every bind and capture the bind-time position: mode 0 for the
        // checkbox, mode 1 for the whole row.
        checkBox.setOnClickListener(new ItemClickListener3(this, selectableViewHolder, i, 0));
        ItemClickListener3 itemClickListener3 = new ItemClickListener3(this, selectableViewHolder, i, 1);
        RelativeLayout relativeLayout = selectableViewHolder.rowLayout;
        relativeLayout.setOnClickListener(itemClickListener3);
        com.maltaisn.calcdialog.d_2 d2 = new com.maltaisn.calcdialog.d_2(this, selectableViewHolder, i);
        ImageView warningIcon = selectableViewHolder.warningIcon;
        warningIcon.setOnClickListener(d2);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = com.google.android.gms.internal.firebase_auth_api.a_2.e(viewGroup, 2131558725, viewGroup, false);
        SelectableViewHolder selectableViewHolder = new SelectableViewHolder(inflate);
        selectableViewHolder.titleText = (TextView) inflate.findViewById(R.id.rw_title);
        selectableViewHolder.subtitleText = (TextView) inflate.findViewById(R.id.rw_subtitle);
        selectableViewHolder.iconView = (ImageView) inflate.findViewById(R.id.rw_cat_icon);
        selectableViewHolder.cardView = (CardView) inflate.findViewById(R.id.rw_cat_layout);
        selectableViewHolder.checkBox = (CheckBox) inflate.findViewById(R.id.rw_checkbox);
        selectableViewHolder.rowLayout = (RelativeLayout) inflate.findViewById(R.id.row_layout_small_acc);
        selectableViewHolder.warningIcon = (ImageView) inflate.findViewById(R.id.rw_warn_icon);
        return selectableViewHolder;
    }
}
