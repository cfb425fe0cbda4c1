/*
 * Lets the user reorder and toggle the entries of a chart list, and stores the new order in the
 * "MisFinanzasPref" shared preferences. mode selects the data: 0 expects a list of Session objects
 * keyed by "ChartPosition" + id, and any other value expects a list of AccountChartItem keyed by
 * "ChartAccountPosition" + id. Each row gets a switch and a drag handle, and the handle's
 * DragTouchListener and the switch's PreferenceSwitchListener both receive this adapter and the
 * holder. moveItem reorders the list, rewrites the position keys and then notifies the
 * RecyclerView; removeItem only edits the list and notifies.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PreferenceSwitchListener;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import finance.AccountChartItem;
import finance.Session;

import app.touch.MutableItemList;
import app.adapter.DragStartListener;

import java.util.ArrayList;
import java.util.List;

public final class ChartOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MutableItemList {
    public final int mode;
    public final Context context;
    /**
     * A raw list whose element type depends on mode; binding and moveItem cast its elements, so a
     * mismatched element throws ClassCastException.
     */
    public final List items;
    public final DragStartListener listener;

    @Override
    public void removeItem(int position) {
        switch (this.mode) {
            default:
                // A raw List with an int argument calls remove(int index), so this deletes by
                // position, not by value.
                items.remove(position);
                notifyItemRemoved(position);
                break;
        }
    }

    public void moveItem(int fromPosition, int toPosition) {
        switch (this.mode) {
            case 0:
                // Adjacent swaps carry the element from fromPosition to toPosition and shift the
                // ones between by one; with [A,B,C,D] and 0 to 2, swaps (0,1) and (1,2) give
                // [B,C,A,D].
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        java.util.Collections.swap(items, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        java.util.Collections.swap(items, i, i - 1);
                    }
                }


                SharedPreferences prefGraf = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorPreferences = prefGraf.edit();
                // The length of this string array sets how many keys are reset, so an id above it
                // that is not in the list keeps its old stored value.
                int totalBars = context.getResources().getStringArray(R.array.arrayokgrafico).length;
                // Every key from 1 to the array length is first marked -1, then the listed entries
                // are numbered from 1 in list order; in this mode, entries not in the list stay at
                // -1.
                for (int i = 1; i <= totalBars; i++) {
                    editorPreferences.putInt("ChartPosition" + i, -1);
                }
                int contItems = 1;
                for (Session item : (List<Session>) items) {
                    editorPreferences.putInt("ChartPosition" + item.id, contItems);
                    contItems++;
                }
                // The RecyclerView is notified only after the list and the preference keys are
                // both updated.
                editorPreferences.apply();
                notifyItemMoved(fromPosition, toPosition);
                break;
            default:
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        java.util.Collections.swap(items, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        java.util.Collections.swap(items, i, i - 1);
                    }
                }

                SharedPreferences accountPrefs = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor accountEditor = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE).edit();
                // An array resource given by numeric id; its length bounds the account keys the
                // same way the chart array does in mode 0.
                int totalAccounts = context.getResources().getStringArray(2130903071).length;
                for (int i = 1; i <= totalAccounts; i++) {
                    accountEditor.putInt("ChartAccountPosition" + i, -1);
                }
                // Numbering starts at 1; for example, with 5 accounts and a list holding ids 3
                // then 1, id 3 gets 1, id 1 gets 2, and accountPosition ends at 3.
                int accountPosition = 1;
                for (AccountChartItem item : (List<AccountChartItem>) items) {
                    accountEditor.putInt("ChartAccountPosition" + item.id, accountPosition);
                    accountPosition++;
                }
                accountEditor.apply();
                // Entries missing from the list are placed after the listed ones
                for (int i = 1; i <= totalAccounts; i++) {
                    // This read comes after the first apply, which updates the in-memory
                    // preferences, so it sees the -1 markers just written; continuing the example,
                    // ids 2, 4 and 5 get 3, 4 and 5.
                    if (accountPrefs.getInt("ChartAccountPosition" + i, -1) == -1) {
                        accountEditor.putInt("ChartAccountPosition" + i, accountPosition);
                        accountPosition++;
                    }
                }
                // The second apply stores the positions given to the unlisted accounts.
                accountEditor.apply();
                notifyItemMoved(fromPosition, toPosition);
                break;
        }
    }

    public int getItemCount() {
        switch (this.mode) {
            default:
                return items.size();
        }
    }

    public long getItemId(int position) {
        switch (this.mode) {
            default:
                return 0;
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches inflate the same item_switch layout and look up the same three views; they
        // differ only in the holder class.
        switch (this.mode) {
            case 0:
                View v = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.item_switch, parent, false);

                SwitchItemHolder viewHolder = new SwitchItemHolder(v);
                viewHolder.titleText = v.findViewById(R.id.SwitchTexto);
                viewHolder.icon = v.findViewById(R.id.SwitchIcono);
                viewHolder.toggle = v.findViewById(R.id.SwitchToggle);


                return viewHolder;
            default:
                View view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.item_switch, parent, false);

                SwitchViewHolder accountHolder = new SwitchViewHolder(view);
                accountHolder.title = view.findViewById(R.id.SwitchTexto);
                accountHolder.icon = view.findViewById(R.id.SwitchIcono);
                accountHolder.toggle = view.findViewById(R.id.SwitchToggle);

                return accountHolder;
        }
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                ((SwitchItemHolder) holder).titleText.setText(((List<Session>) items).get(position).title);

                // The drag listener gets 0 for Session rows and 1 for account rows; the switch
                // listener likewise gets 2 here and 3 in the other branch.
                DragTouchListener dragListener = new DragTouchListener(this, (SwitchItemHolder) holder, 0);
                ((SwitchItemHolder) holder).icon.setOnTouchListener(dragListener);

                ((SwitchItemHolder) holder).toggle.setChecked(((List<Session>) items).get(position).enabled);

                ((SwitchItemHolder) holder).toggle.setOnCheckedChangeListener(new PreferenceSwitchListener(2, this, (SwitchItemHolder) holder));
                break;
            default:
                ((SwitchViewHolder) holder).title.setText(((List<AccountChartItem>) items).get(position).name);

                DragTouchListener accountDragListener = new DragTouchListener(this, (SwitchViewHolder) holder, 1);
                ((SwitchViewHolder) holder).icon.setOnTouchListener(accountDragListener);

                ((SwitchViewHolder) holder).toggle.setChecked(((List<AccountChartItem>) items).get(position).enabled);

                ((SwitchViewHolder) holder).toggle.setOnCheckedChangeListener(new PreferenceSwitchListener(3, this, (SwitchViewHolder) holder));
                break;
        }
    }

    /**
     * tipo becomes mode and must match the element type of data; data is kept by reference, so
     * reorders and removals also change the caller's list.
     */
    public ChartOrderAdapter(Context context, ArrayList data, DragStartListener listener, int tipo) {
        this.mode = tipo;
        this.context = context;
        this.items = data;
        LayoutInflater inflater = LayoutInflater.from(context);
        FinanzasDataBase.getInstance(context);
        this.listener = listener;

    }

}
