/*
 * Shows a dialog listing accounts so the user can pick one, and reports the pick to a host
 * callback. onAttach resolves the callback first, from the target fragment or else from the
 * hosting context. onCreateDialog then loads the accounts, either through a hand-written query
 * that leaves out excludedId or through the DAO's full list, fills in balances for non-card
 * accounts, and binds them to a ListView. A tap goes to ListItemClickListener in mode 0, which
 * looks the account up by position in accounts, so the adapter and that list must keep the same
 * order. Only excludedId survives re-creation through the saved state.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.dispatch.ActionClickListener;
import app.adapter.ItemListAdapter;
import converters.Converters;
import cursors.CursorColumns;
import app.recognition.AccountDao;
import persistence.SqlDatabase;
import persistence.SqlQuery;
import sqlutil.CursorQueries;
import app.sylara.imports.MovementUtils;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import finance.AppSettings;

import java.util.ArrayList;

public class AccountListDialog extends DialogFragment {

    /**
     * Raw list of AppSettings rows shown in the list; item positions index into it, and each
     * onCreateDialog replaces it.
     */
    public ArrayList accounts;
    // Use this instance of the interface to deliver action events
    public AccountSelectedListener listener;
    /**
     * Account id left out of the list; only values above zero filter, so the default -1, or 0,
     * shows every account.
     */
    public int excludedId;
    public boolean useTargetFragment;
    /**
     * When true the underlined new-account link is shown; it is not saved with the instance state,
     * so a re-created dialog falls back to false and hides the link.
     */
    public boolean showNewAccountLink;

    public AccountListDialog() {
        excludedId = -1;
    }

    /**
     * Lists every account, takes its callback from the context unless a target fragment is set,
     * and shows the new-account link.
     */
    public AccountListDialog(int option) {
        useTargetFragment = false;
        excludedId = -1;
        showNewAccountLink = true;
    }

    /**
     * The new-account link stays hidden with this constructor.
     */
    public AccountListDialog(boolean useTargetFragment) {
        this.useTargetFragment = useTargetFragment;
        excludedId = -1;
    }

    /**
     * Leaves excludedId at 0, which the filter treats like no exclusion, and every flag false.
     */
    public AccountListDialog(int first, int second) {}

    /**
     * When useTargetFragment is true or a target fragment is set, that fragment must implement
     * AccountSelectedListener, otherwise the hosting context must; any other type turns into a
     * ClassCastException naming this dialog.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Verify that the host implements the callback interface
        try {
            // Obtain the listener so we can send events to the host. A re-created dialog has lost
            // useTargetFragment but keeps its target fragment.
            listener = (AccountSelectedListener) (useTargetFragment || getTargetFragment() != null ? getTargetFragment() : context);
        } catch (ClassCastException e) {
            // The host doesn't implement the interface, throw exception
            throw new ClassCastException(toString()
                    + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the exclusion is persisted; onCreateDialog reads it back with the current value as
        // fallback.
        outState.putInt("excludedId", excludedId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            excludedId = savedInstanceState.getInt("excludedId", excludedId);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_accountlist, null);

        FinanzasDataBase db = FinanzasDataBase.getInstance(getContext());
        int excludedId = this.excludedId;
        if (excludedId > 0) {
            // Every account except the excluded one, with its currency data
            AccountDao dao = db.getCuentaDao();
            // Joins each account to its currency row to get the currency id, description and code
            // under the Cuenta* aliases that the mapping below reads, and fills the movement count
            // and balance columns with 0; the single placeholder is bound to excludedId on the
            // next line.
            SqlQuery query = SqlQuery.acquire(1,
                    "SELECT c.*, m.MonedaFSId as CuentaMonedaFSId, m.MonedaDescripcion as CuentaMonedaDescripcion,m.MonedaCodigo as CuentaMonedaCodigo, 0 as CuentaCantMovimientos, 0 as CuentaBalance FROM cuenta c INNER JOIN moneda m ON c.CuentaMonedaId = m.MonedaId WHERE c.CuentaId <> ?");
            query.bind(1, excludedId);
            SqlDatabase database = (SqlDatabase) dao.database;
            database.assertQueryAllowed();
            Cursor cursor = CursorQueries.query(database, query, false);
            ArrayList list;
            // Column indexes are looked up once by name, then reused for every row.
            try {
                int idIndex = CursorColumns.columnIndex(cursor, "CuentaId");
                int nameIndex = CursorColumns.columnIndex(cursor, "CuentaNombre");
                int descriptionIndex = CursorColumns.columnIndex(cursor, "CuentaDescripcion");
                int currencySymbolIndex = CursorColumns.columnIndex(cursor, "CuentaMonedaSimbolo");
                int currencyIdIndex = CursorColumns.columnIndex(cursor, "CuentaMonedaId");
                int initialBalanceIndex = CursorColumns.columnIndex(cursor, "CuentaSaldoIni");
                int iconIsColorfulIndex = CursorColumns.columnIndex(cursor, "CuentaIconoIsColorful");
                int iconIndex = CursorColumns.columnIndex(cursor, "CuentaIcono");
                int colorIndex = CursorColumns.columnIndex(cursor, "CuentaColor");
                int colorLightIndex = CursorColumns.columnIndex(cursor, "CuentaColorLight");
                int isCardIndex = CursorColumns.columnIndex(cursor, "CuentaEsTarjeta");
                int closingDayIndex = CursorColumns.columnIndex(cursor, "CuentaFechaCierre");
                int paymentDayIndex = CursorColumns.columnIndex(cursor, "CuentaFechaPago");
                int paymentAccountIdIndex = CursorColumns.columnIndex(cursor, "CuentaCuentaPagoId");
                int exchangeRateIdIndex = CursorColumns.columnIndex(cursor, "CuentaTipoCambioId");
                int creditLimitIndex = CursorColumns.columnIndex(cursor, "CuentaLimiteCredito");
                int autoPayIndex = CursorColumns.columnIndex(cursor, "CuentaPagoAutomatico");
                int cardCreationIndex = CursorColumns.columnIndex(cursor, "CuentaTarjetaCreacion");
                int fsIdIndex = CursorColumns.columnIndex(cursor, "CuentaFSId");
                int statusIndex = CursorColumns.columnIndex(cursor, "CuentaEstado");
                int orderIndex = CursorColumns.columnIndex(cursor, "CuentaOrden");
                int hideBalanceIndex = CursorColumns.columnIndex(cursor, "CuentaOcultarSaldo");
                int currencyFsIdIndex = CursorColumns.columnIndex(cursor, "CuentaMonedaFSId");
                int currencyDescriptionIndex = CursorColumns.columnIndex(cursor, "CuentaMonedaDescripcion");
                int currencyCodeIndex = CursorColumns.columnIndex(cursor, "CuentaMonedaCodigo");
                // Presized to the row count of the cursor.
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    AppSettings account = new AppSettings();
                    account.id = cursor.getInt(idIndex);
                    // Nullable text columns map SQL NULL to null rather than reading it as a
                    // string.
                    account.name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    account.description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                    account.currencySymbol = cursor.isNull(currencySymbolIndex) ? null : cursor.getString(currencySymbolIndex);
                    account.currencyId = cursor.getInt(currencyIdIndex);
                    // Amounts are read as text and turned into amounts by Converters.toImporte; a
                    // NULL column passes null in.
                    account.initialBalance = Converters.toImporte(cursor.isNull(initialBalanceIndex) ? null : cursor.getString(initialBalanceIndex));
                    account.iconIsColorful = cursor.getInt(iconIsColorfulIndex) != 0;
                    account.icon = cursor.isNull(iconIndex) ? null : cursor.getString(iconIndex);
                    account.color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                    account.colorLight = cursor.isNull(colorLightIndex) ? null : cursor.getString(colorLightIndex);
                    account.setIsCard(cursor.getInt(isCardIndex) != 0);
                    // Day and id columns become boxed Integers so a missing value stays null
                    // instead of becoming 0.
                    account.closingDay = cursor.isNull(closingDayIndex) ? null : Integer.valueOf(cursor.getInt(closingDayIndex));
                    account.paymentDay = cursor.isNull(paymentDayIndex) ? null : Integer.valueOf(cursor.getInt(paymentDayIndex));
                    account.paymentAccountId = cursor.isNull(paymentAccountIdIndex) ? null : Integer.valueOf(cursor.getInt(paymentAccountIdIndex));
                    account.exchangeRateId = cursor.isNull(exchangeRateIdIndex) ? null : Integer.valueOf(cursor.getInt(exchangeRateIdIndex));
                    account.creditLimit = Converters.toImporte(cursor.isNull(creditLimitIndex) ? null : cursor.getString(creditLimitIndex));
                    Integer autoPay = cursor.isNull(autoPayIndex) ? null : Integer.valueOf(cursor.getInt(autoPayIndex));
                    // Three states: NULL stays null, 0 becomes false and any other number true, so
                    // 2 gives true.
                    account.autoPay = autoPay == null ? null : Boolean.valueOf(autoPay.intValue() != 0);
                    // Stored as a long and converted by Converters.toDate; NULL passes null.
                    account.cardCreation = Converters.toDate(cursor.isNull(cardCreationIndex) ? null : Long.valueOf(cursor.getLong(cardCreationIndex)));
                    account.fsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                    account.status = cursor.getInt(statusIndex);
                    account.order = cursor.getInt(orderIndex);
                    account.hideBalance = cursor.getInt(hideBalanceIndex) != 0;
                    account.currencyFsId = cursor.isNull(currencyFsIdIndex) ? null : cursor.getString(currencyFsIdIndex);
                    account.currencyDescription = cursor.isNull(currencyDescriptionIndex) ? null : cursor.getString(currencyDescriptionIndex);
                    account.currencyCode = cursor.isNull(currencyCodeIndex) ? null : cursor.getString(currencyCodeIndex);
                    list.add(account);
                }
            } finally {
                // Runs even when mapping a row throws, so the cursor is closed and the acquired
                // query is released in every case.
                cursor.close();
                query.release();
            }
            accounts = list;

            // With no other account there is nothing to pick: a short toast says so and the dialog
            // is dismissed, although the method still goes on to build and return the view.
            if (list.size() == 0) {
                Toast.makeText(getActivity(), R.string.MensajeNoExisteOtrasCuentas, Toast.LENGTH_SHORT).show();
                this.dismiss();
            }
        } else {
            // Without an exclusion above zero the DAO's full list with currency data is used.
            accounts = db.getCuentaDao().getAllWithCurrency();
        }

        TextView newAccountLink = v.findViewById(R.id.btnNuevaCuenta);
        if (showNewAccountLink) {
            SpannableString content = new SpannableString(getString(R.string.LinkNuevaCuenta));
            // Underlines the whole link text, from index 0 to its length.
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            newAccountLink.setText(content);

            newAccountLink.setVisibility(View.VISIBLE);
            // Clicks go to ActionClickListener with this dialog and action code 28.
            newAccountLink.setOnClickListener(new ActionClickListener(this, 28));
        } else {
            newAccountLink.setVisibility(View.GONE);
        }

        // Balances are only computed for accounts that are not cards
        for (AppSettings a : (ArrayList<AppSettings>) accounts) {
            // Card accounts are skipped and keep the balance they were loaded with; the others get
            // the sum of their non-pending transactions starting from 0, at one query per account.
            if (!a.isCard) {
                a.balance = MovementUtils.sumMovements(0, FinanzasDataBase.getInstance(getContext()).getTransactionDao().getNonPendingByAccountIds(new int[]{a.id})).amount;
            }
        }

        ListView catList = v.findViewById(R.id.lstCategorias);
        catList.setAdapter(new ItemListAdapter(getContext(), accounts));
        // Mode 0 makes ListItemClickListener hand accounts.get(position) to listener and then
        // dismiss this dialog.
        catList.setOnItemClickListener(new ListItemClickListener(this, 0));

        builder.setView(v);
        // Create the AlertDialog object and return it
        return builder.create();
    }


}
