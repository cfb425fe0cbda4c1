/*
 * Serves two lists, selected by mode. Mode 0, set by the no-argument constructor, shows Recurrence
 * rows with a description, a date label, a signed and colored amount, a category icon, a tinted
 * card and an enabled switch; mode 1, set by the four-argument constructor, shows each
 * LegacyTransaction value in an editable field whose row can be dragged. The no-argument
 * constructor assigns nothing else, so items, context, state (an AppSettings) and decimalFormat
 * must be set on the public fields before binding in mode 0. Before the switch is set during
 * binding, its listener is detached, so setChecked on a recycled row does not fire the previous
 * row's ScheduledToggleListener. Both modes share removeItem and moveItem, which only change the
 * in-memory list and notify the RecyclerView.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import app.dates.SylaraUtils;

import app.touch.MutableItemList;

import finance.AppSettings;
import finance.LegacyTransaction;
import finance.Recurrence;

import java.util.List;

public final class TransactionAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MutableItemList {
    public final int mode;
    public List items;
    public Context context;
    /**
     * Holds the TagListener in mode 1; mode 0 casts it to AppSettings and compares its id with
     * each recurrence's accountId.
     */
    public Object state;
    /**
     * In mode 1 this is the decimal separator option read from preferences; in mode 0 it is
     * compared with each recurrence's subCategoryId.
     */
    public int decimalFormat;
    public Object callbacks;

    public TransactionAdapter2() {
        this.mode = 0;
    }

    @Override
    public long getItemId(int position) {
        // Mode 0 reports 0 for every row, and mode 1 reports the position.
        switch (this.mode) {
            case 0:
                return 0;
            default:
                return position;
        }
    }

    @Override
    public int getItemCount() {
        switch (this.mode) {
            default:
                return items.size();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Mode 0 fills the holder's views from the item_recurrence layout here, so binding only
        // sets their content; mode 1 builds an EditTextHolder from a layout given by numeric id,
        // passing this adapter.
        switch (this.mode) {
            case 0:
                View v = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.item_recurrence, parent, false);

                TransactionViewHolder viewHolder = new TransactionViewHolder(v);
                viewHolder.titleView = v.findViewById(R.id.RecurrenceTituloItem);
                viewHolder.subtitleView = v.findViewById(R.id.RecurrenceDateItem);
                viewHolder.amountView = v.findViewById(R.id.RecurrenceAmountItem);
                viewHolder.iconView = v.findViewById(R.id.RecurrenceImageItem);
                viewHolder.cardView = v.findViewById(R.id.MovementItemCard);
                viewHolder.toggle = v.findViewById(R.id.RecurrenceSwitchItem);
                ConstraintLayout layout = v.findViewById(R.id.MovementItemLayout);


                return viewHolder;
            default:
                View view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558728, parent, false);
                return new EditTextHolder(this, view);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (this.mode) {
            case 0:
                Resources resources = this.context.getResources();
                ((TransactionViewHolder) holder).titleView.setText(((List<Recurrence>) this.items).get(position).description);

                ((TransactionViewHolder) holder).subtitleView.setText(SylaraUtils.buildDateLabel(
                        this.context
                        , ((List<Recurrence>) this.items).get(position).day
                        , ((List<Recurrence>) this.items).get(position).month
                        , ((List<Recurrence>) this.items).get(position).year
                        , ((List<Recurrence>) this.items).get(position).frequency
                        , ((List<Recurrence>) this.items).get(position).date));

                // A recurrence whose subCategoryId equals decimalFormat is shown as outgoing, in
                // red with originAmount, when its accountId equals the settings id; otherwise it
                // is shown as incoming, in green with destinationAmount.
                if (((List<Recurrence>) this.items).get(position).subCategoryId == this.decimalFormat) {
                    if (((List<Recurrence>) this.items).get(position).accountId == ((AppSettings) this.state).id) {
                        ((TransactionViewHolder) holder).amountView.setTextColor(this.context.getResources().getColor(R.color.red));
                        ((TransactionViewHolder) holder).amountView.setText(((List<Recurrence>) this.items).get(position).currency + " -" + SylaraUtils.formatAmount(
                                ((List<Recurrence>) this.items).get(position).originAmount));
                    } else {
                        ((TransactionViewHolder) holder).amountView.setTextColor(this.context.getResources().getColor(R.color.green));
                        ((TransactionViewHolder) holder).amountView.setText(((List<Recurrence>) this.items).get(position).currency + " " + SylaraUtils.formatAmount(
                                ((List<Recurrence>) this.items).get(position).destinationAmount));
                    }
                } else {
                    // Other recurrences use sign: -1 gives red text and a minus, so with currency
                    // "$" and formatAmount returning 10.00 the text is "$ -10.00"; any other sign
                    // gives green text without a minus.
                    if (((List<Recurrence>) this.items).get(position).sign == -1) {
                        ((TransactionViewHolder) holder).amountView.setTextColor(this.context.getResources().getColor(R.color.red));
                        ((TransactionViewHolder) holder).amountView.setText(((List<Recurrence>) this.items).get(position).currency + " -" + SylaraUtils.formatAmount(
                                ((List<Recurrence>) this.items).get(position).amount));
                    } else {
                        ((TransactionViewHolder) holder).amountView.setTextColor(this.context.getResources().getColor(R.color.green));
                        ((TransactionViewHolder) holder).amountView.setText(((List<Recurrence>) this.items).get(position).currency + " " + SylaraUtils.formatAmount(
                                ((List<Recurrence>) this.items).get(position).amount));
                    }
                }


                ((TransactionViewHolder) holder).toggle.setOnCheckedChangeListener(null);
                ((TransactionViewHolder) holder).toggle.setChecked(((List<Recurrence>) this.items).get(position).enabled);
                ((TransactionViewHolder) holder).toggle.setOnCheckedChangeListener(new ScheduledToggleListener(this, position));


                // An unmatched icon name gives id 0; the card color name is picked by
                // subCategoryIconIsColorful and resolved by name in the same way.
                int drawableResource = this.context.getResources().getIdentifier(((List<Recurrence>) this.items).get(position).subCategoryIcon, "drawable", this.context.getPackageName());
                ((TransactionViewHolder) holder).iconView.setImageResource(drawableResource);

                ((TransactionViewHolder) holder).cardView.setCardBackgroundColor(resources.getColor(resources.getIdentifier(((List<Recurrence>) this.items).get(position).subCategoryIconIsColorful
                        ? ((List<Recurrence>) this.items).get(position).subCategoryColor
                        : ((List<Recurrence>) this.items).get(position).subCategoryColorLight, "color", this.context.getPackageName())));

                holder.itemView.setOnClickListener(new com.maltaisn.calcdialog.d_2(position, 6, this));
                break;
            default:
                EditTextHolder amountHolder = (EditTextHolder) holder;
                // Mode 1 reads the row at the position being bound.
                int bindingAdapterPosition = position;
                // A null value shows as "0"; anything else goes through normalizeDecimal with the
                // stored separator option.
                String amountValue = ((List<LegacyTransaction>) this.items).get(bindingAdapterPosition).getValue();
                String amountText;
                if (amountValue != null) {
                    amountText = SylaraUtils.normalizeDecimal(this.decimalFormat, amountValue);
                } else {
                    amountText = "0";
                }
                EditText amountInput = amountHolder.editText;
                amountInput.setText(amountText);
                // The background depends on whether the text is a plain decimal number
                boolean matches = amountText.matches("\\d+(?:[\\.,]\\d+)?");
                // The pattern accepts digits with at most one fraction part after . or ,: "12,50"
                // and "0" match, while "-3", "1.2.3" and an empty string do not; each outcome
                // picks one of two drawable resources.
                int backgroundResource;
                if (!matches) {
                    backgroundResource = 2131231901;
                } else {
                    backgroundResource = 2131231905;
                }
                amountInput.setBackground(this.context.getResources().getDrawable(backgroundResource));
                // The whole row, not a handle, gets the drag listener, with mode 3 and this
                // adapter.
                amountHolder.itemView.setOnTouchListener(new DragTouchListener(this, amountHolder, 3));
                break;
        }
    }

    @Override
    public void removeItem(int position) {
        switch (this.mode) {
            default:
                // Deletes by index because an int argument selects List.remove(int); nothing is
                // persisted, unlike in ChartOrderAdapter.
                items.remove(position);
                notifyItemRemoved(position);
        }
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        switch (this.mode) {
            default:
                // Adjacent swaps move one element to toPosition; for example, moving 3 to 1 in
                // [A,B,C,D] swaps (3,2) then (2,1), giving [A,D,B,C].
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        java.util.Collections.swap(items, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        java.util.Collections.swap(items, i, i - 1);
                    }
                }
                notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * The list is kept by reference, so edits and reorders made here reach the caller's list.
     */
    public TransactionAdapter2(Context context, List receivedData, TagListener listener, DragStartListener callbacks) {
        this.mode = 1;
        this.context = context;
        this.items = receivedData;
        FinanzasDataBase.getInstance(context);
        this.state = listener;
        this.callbacks = callbacks;

        SharedPreferences prefs = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        // A stored "DecSepFormatoOptions" value takes priority; otherwise the separator detected
        // by SylaraUtils is used.
        decimalFormat = prefs.getInt("DecSepFormatoOptions", SylaraUtils.detectDecimalSeparator());
    }
}
