/*
 * Screen for setting up an account. It loads all currencies, attaches AmountTextWatcher mode 1 to
 * the amount field, and wires the picker field and start button through
 * InitialAccountClickListener codes 0 and 1. It opens the currency picker as soon as it is
 * created.
 */
package com.pelvabex.sylara.Actividades;

import app.common.AccountDataResult;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import app.ui2.DispatchCallback;
import app.ui2.AppCompatActivityBase;

import java.util.ArrayList;

import app.listeners.AmountTextWatcher;
import app.listeners.InitialAccountClickListener;

import app.dates.AccountPickerDialog;
import app.dates.SylaraUtils;

import app.recognition.Account;

public class ActivityInitialAccount extends AppCompatActivityBase {

    public EditText inputField;
    public ArrayList accountList;
    public Account selector;
    public int state =0;
    public EditText pickerField;
    public FinanzasDataBase database;

    /**
     * The options come from buildCurrencyOptions over accountList. The selection goes to a
     * DispatchCallback with code 6, not to a listener of this class.
     */
    public final void showAccountPicker() {
        String accountName = getResources().getString(R.string.text_account_hint);
        String title = getResources().getString(R.string.text_other_accounts);
        AccountDataResult adr = SylaraUtils.buildCurrencyOptions(accountList);
        DispatchCallback listener = new DispatchCallback(this, 6);
        AccountPickerDialog alert = new AccountPickerDialog(this, title, accountName, (ArrayList) adr.items, listener,adr.defaultCurrencyFound);
        alert.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_account);

        database = FinanzasDataBase.getInstance(this);
        // Must be filled before showAccountPicker at the end of onCreate, because the dialog is
        // built from it.
        accountList = database.currencyDao().getAll();

        inputField = (EditText) findViewById(R.id.input_initial);
        // Mode 1 here, where the first-run screen uses mode 0 for the same watcher.
        inputField.addTextChangedListener(new AmountTextWatcher(inputField,1));
        pickerField = (EditText) findViewById(R.id.button_initial);
        pickerField.setOnClickListener(new InitialAccountClickListener(this, 0));
        Button startButton = (Button) findViewById(R.id.button_initial_start);
        startButton.setOnClickListener(new InitialAccountClickListener(this, 1));

        SylaraUtils.applyStatusBarColor(R.color.colorPrimary, R.color.colorPrimary, getWindow(), getSupportActionBar(), getApplicationContext());

        // The picker opens without any click, so a currency is offered before the user touches the
        // form.
        showAccountPicker();
    }

}
