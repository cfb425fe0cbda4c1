/*
 * Lists accounts in a RecyclerView, each with an exchange-rate text relative to a reference
 * account, entry. On creation each item's rateText becomes its stored exchangeRate, else the
 * latest stored rate from its currency to entry's currency, else "1". The MultiTypeAdapter shows
 * the list and holds this fragment; v writes a new value into the item at index and redraws. Only
 * account ids are saved, and a re-created dialog reloads the accounts from the database by those
 * ids. The host context must implement DialogHost.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiTypeAdapter;
import app.dispatch.ActionClickListener;
import app.dispatch.ButtonClickListener;
import app.listeners.DialogClickListener;
import app.recognition.TipoCambioDao;
import com.maltaisn.calcdialog.e_2;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import finance.AccountBalance;
import finance.AppSettings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ItemAmountDialogFragment extends DialogFragment implements e_2 {
    public DialogHost listener;
    public RecyclerView recyclerView;
    /**
     * Not assigned in this class; v only updates the item at this index when it is below
     * items.size().
     */
    public int index;
    /**
     * AppSettings accounts shown as rows; each row's rateText is filled in onCreateDialog.
     */
    public List items;
    public MultiTypeAdapter adapter;
    /**
     * Reference account whose currency is the target of every rate lookup.
     */
    public AppSettings entry;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.listener = (DialogHost) context;
        } catch (ClassCastException unused) {
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only ids go into the bundle, so items and entry must both be non-null here.
        int[] itemIds = new int[this.items.size()];
        for (int i = 0; i < itemIds.length; i++) {
            itemIds[i] = ((AppSettings) this.items.get(i)).id;
        }
        bundle.putIntArray("itemIds", itemIds);
        bundle.putInt("entryId", this.entry.id);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // A re-created dialog reads its accounts again by the ids it saved.
        if (this.items == null && bundle != null) {
            // The rebuilt list follows the query's order, not the saved order. For example, saved
            // ids {4, 9} with a query returning 9 then 4 gives [9, 4]. An id saved twice adds its
            // account twice, and entry stays null if its id is no longer returned.
            this.items = new ArrayList();
            int entryId = bundle.getInt("entryId");
            int[] itemIds = bundle.getIntArray("itemIds");
            for (Object o : FinanzasDataBase.getInstance(getContext()).getCuentaDao().getAllWithCurrency()) {
                AppSettings account = (AppSettings) o;
                if (account.id == entryId) {
                    this.entry = account;
                }
                for (int id : itemIds) {
                    if (account.id == id) {
                        this.items.add(account);
                    }
                }
            }
        }
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View inflate = requireActivity().getLayoutInflater().inflate(2131558633, null);
        this.recyclerView = (RecyclerView) inflate.findViewById(2131362346);
        TextView textView = (TextView) inflate.findViewById(2131362180);
        textView.setOnClickListener(new ActionClickListener(this, 26));
        String string = getString(2131951788);
        SpannableString spannableString = new SpannableString(string);
        // Underlines the whole text, from 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        textView.setText(spannableString);
        this.recyclerView.setHasFixedSize(true);
        getContext();
        // Orientation 1 is vertical, and the rows are not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        Context context = getContext();
        List list = this.items;
        TipoCambioDao tipoCambioDao = FinanzasDataBase.getInstance(context).tipoCambioDao();
        Iterator iterator = list.iterator();
        // Items without an explicit rate fall back to the latest stored rate, or "1".
        while (iterator.hasNext()) {
            AppSettings next = (AppSettings) iterator.next();
            String str = "1";
            if (next.exchangeRate == null) {
                // Looks up from the item's currency to entry's currency. For example, an item with
                // no stored rate and no rate history shows "1".
                AccountBalance findLatestByCurrencies = tipoCambioDao.findLatestByCurrencies(next.currencyId, this.entry.currencyId);
                if (findLatestByCurrencies != null) {
                    str = String.valueOf(findLatestByCurrencies.amount);
                }
                next.rateText = str;
            } else {
                next.rateText = String.valueOf(next.exchangeRate);
            }
        }
        this.items = list;
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(0);
        multiTypeAdapter.items = list;
        multiTypeAdapter.source = this.entry;
        multiTypeAdapter.context = this;
        this.adapter = multiTypeAdapter;
        this.recyclerView.setAdapter(multiTypeAdapter);
        Resources resources = inflate.getResources();
        // Positive goes to ButtonClickListener mode 5, negative to DialogClickListener mode 2;
        // both texts come from the inflated view's resources.
        builder.setMessage(resources.getString(2131951623)).setPositiveButton(resources.getString(2131953466), new ButtonClickListener(this, 5)).setNegativeButton(resources.getString(2131953420), new DialogClickListener(2));
        builder.setView(inflate);
        return builder.create();
    }

    @Override
    public final void v(int i, BigDecimal bigDecimal) {
        int i2 = this.index;
        if (i2 < this.items.size()) {
            AppSettings appSettings = (AppSettings) this.items.get(i2);
            appSettings.rateText = String.valueOf(bigDecimal);
            this.adapter.notifyDataSetChanged();
        }
    }
}
