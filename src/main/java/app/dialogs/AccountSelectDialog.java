/*
 * Shows a dialog of all accounts with their movement counts and balances, where one account or
 * several can be marked, and passes the choice to a host callback. onCreateDialog restores
 * selectedIds, selectedId and forceAll, loads the accounts, marks those listed in selectedIds, and
 * picks single-selection mode unless more than one id is selected or forceAll is set. The
 * SelectableItemAdapter receives this dialog, the list and those flags, while the message,
 * select-all box and save button forward to listener classes by action code. onAttach resolves the
 * callback from the target fragment or the context.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelectableItemAdapter;
import app.listeners.ActionClickListener;
import app.listeners.SwitchCheckedChangeListener;
import app.sylara.imports.MovementUtils;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import finance.AppSettings;

import java.util.ArrayList;

public class AccountSelectDialog extends DialogFragment {

    // Use this instance of the interface to deliver action events
    public AccountSelectListener listener;
    /**
     * Ids shown as selected; null or a single id means single-selection mode.
     */
    public int[] selectedIds;
    /**
     * Id among selectedIds that is flagged as current.
     */
    public int selectedId = 0;
    public boolean useTargetFragment;

    public TextView messageView;
    public TextView subtitleView;
    public TextView titleView;
    public SelectableItemAdapter adapter;
    public ArrayList accounts;
    public CheckBox selectAllBox;

    /**
     * Forces multi-selection with a visible save button and makes the adapter read-only.
     */
    public boolean forceAll = false;
    public boolean fromFilter;

    public AccountSelectDialog() {
    }

    public AccountSelectDialog(int[] ids, int selectedId, boolean targetFragmentUsage) {
        useTargetFragment = targetFragmentUsage;
        this.selectedIds = ids;
        this.selectedId = selectedId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Verify that the host implements the callback interface
        try {
            // Obtain the listener so we can send events to the host. A re-created dialog has lost
            // useTargetFragment but keeps its target fragment.
            listener = (AccountSelectListener) (useTargetFragment || getTargetFragment() != null ? getTargetFragment() : context);
        } catch (ClassCastException e) {
            // The host doesn't implement the interface, throw exception
            throw new ClassCastException(toString()
                    + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntArray("selectedIds", selectedIds);
        outState.putInt("selectedId", selectedId);
        outState.putBoolean("forceAll", forceAll);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedIds = savedInstanceState.getIntArray("selectedIds");
            selectedId = savedInstanceState.getInt("selectedId");
            forceAll = savedInstanceState.getBoolean("forceAll");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_accountselect, null);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        messageView = v.findViewById(R.id.txtMessage);

        Button saveButton = v.findViewById(R.id.btnSave);

        titleView = v.findViewById(R.id.txtTitle);
        // subtitleView uses the same id as messageView, so both fields point at one view and
        // hiding subtitleView hides the message text too.
        subtitleView = v.findViewById(R.id.txtMessage);
        selectAllBox = v.findViewById(R.id.cbAllAccounts);

        FinanzasDataBase db = FinanzasDataBase.getInstance(getContext());
        accounts = db.getCuentaDao().getAllWithCurrency();

        // Save button: hidden with fewer than 2 accounts, otherwise shown only when more than one
        // id is selected; the block after the loop may still make it visible.
        if (!forceAll) {

            if (accounts.size() < 2) {
                subtitleView.setVisibility(View.GONE);

                saveButton.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
                if (selectedIds != null && selectedIds.length > 1) {
                    saveButton.setVisibility(View.VISIBLE);
                } else {
                    saveButton.setVisibility(View.GONE);
                }
            }
        } else {
            subtitleView.setVisibility(View.GONE);

            saveButton.setVisibility(View.VISIBLE);
        }

        int selectedCount = 0;
        // For every account, counts its movement summary rows, sums its non-pending transactions
        // from 0 as balance and clears current, costing several queries per account.
        for (AppSettings a : (ArrayList<AppSettings>) accounts) {
            a.movementCount = db.getMovementDao().getResumenDetailByCuentaId(a.id).size();
            a.balance = MovementUtils.sumMovements(0, FinanzasDataBase.getInstance(getContext()).getTransactionDao().getNonPendingByAccountIds(new int[]{a.id})).amount;
            a.current = false;

            if (selectedIds != null) {
                // Each selected id is compared, so a duplicate id counts twice. Example:
                // selectedIds {4, 7} with selectedId 7 marks accounts 4 and 7 as selected, 7 as
                // current, and gives selectedCount 2.
                for (int currentSelectionId : selectedIds) {
                    if (currentSelectionId == a.id) {
                        a.selected = true;
                        selectedCount++;
                        a.current = (currentSelectionId == selectedId);
                    }
                }
            }
        }

        boolean selectionMode = false;
        // Multi-selection applies with more than one id or with forceAll; the save button shows,
        // and select-all is checked only when selectedCount equals the account count, so 2
        // selected out of 3 accounts leaves it unchecked.
        if ((selectedIds != null && selectedIds.length > 1) || forceAll) {
            selectionMode = false;
            saveButton.setVisibility(View.VISIBLE);
            showMessage(getContext().getString(R.string.MultipleSelectAccounts));
            selectAllBox.setVisibility(View.VISIBLE);

            if (accounts.size() == selectedCount) {
                selectAllBox.setChecked(true);
            } else {
                selectAllBox.setChecked(false);
            }
        } else {
            showMessage(getContext().getString(R.string.SingleSelectAccount));
            selectAllBox.setVisibility(View.GONE);
            // selectionMode is true only in the single-selection case and is passed to the adapter
            // unchanged.
            selectionMode = true;
        }

        RecyclerView catList = v.findViewById(R.id.lstCategorias);
        catList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // With more than 8 rows the list is capped at half the screen height, so 2400 pixels gives
        // 1200; getContext() is cast to Activity here, so the host must be one.
        if (accounts.size() > 8) {
            // Limit long lists to half of the screen height
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);

            int height = dm.heightPixels;
            ViewGroup.LayoutParams params = catList.getLayoutParams();
            params.height = height / 2;
            catList.setLayoutParams(params);
        }

        Context adapterContext = getContext();
        adapter = new SelectableItemAdapter();
        adapter.context = adapterContext;
        adapter.items = accounts;
        LayoutInflater.from(adapterContext);
        adapter.selectionMode = selectionMode;
        adapter.dialog = this;
        // forceAll mode shows the list read-only.
        adapter.readOnly = forceAll;
        catList.setAdapter(adapter);


        //
        // Interactions
        //
        messageView.setOnClickListener(new ActionClickListener(11, this, saveButton));

        // The select-all box reports through code 2 and the save button through code 27; the save
        // button uses the app.dispatch ActionClickListener, not the app.listeners one used for the
        // message.
        selectAllBox.setOnCheckedChangeListener(new SwitchCheckedChangeListener(this, 2));

        saveButton.setOnClickListener(new app.dispatch.ActionClickListener(this, 27));

        builder.setView(v);
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Underlines the full text before it is set on messageView, which is also subtitleView.
     */
    public void showMessage(String messageText) {
        SpannableString content = new SpannableString(messageText);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        messageView.setText(content);
    }

}
