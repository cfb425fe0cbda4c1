/*
 * First-run onboarding screen. It loads all currencies from the database and wires two amount
 * fields, a picker field, a sign-in link and a start button. The three click targets share
 * InitialClickListener with codes 0, 1 and 2. The screen also registers a result launcher handled
 * by ResultHandler and hides the logo and hint on narrow screens. It opens the currency picker
 * straight away and then starts ActivityStartHelp on top.
 */
package com.pelvabex.sylara.Actividades;

import C2.G_2;

import app.common.AccountDataResult;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import androidx.activity.result.ActivityResultLauncher;

import app.ui2.AppCompatActivityBase;

import java.util.ArrayList;

import app.listeners.ActivityCallback;
import app.listeners.AmountTextWatcher;
import app.listeners.InitialClickListener;
import app.listeners.ResultHandler;

import app.dates.AccountPickerDialog;
import app.dates.SylaraUtils;

import app.recognition.Account;

public class ActivityInitial extends AppCompatActivityBase {

    public EditText inputField;
    public EditText secondaryInputField;
    /**
     * Raw list returned by currencyDao().getAll(); showAccountPicker turns it into dialog options.
     */
    public ArrayList accountList;
    public ActivityResultLauncher resultLauncher;
    public TextView hintText;
    public Account selector;
    /**
     * Starts at 0 and is not changed in this class.
     */
    public int state =0;
    public ImageView logoImage;
    public EditText pickerField;
    public FinanzasDataBase database;

    /**
     * buildCurrencyOptions turns accountList into the dialog's items plus a defaultCurrencyFound
     * flag, and both go to AccountPickerDialog. The choice is reported to ActivityCallback with
     * code 0.
     */
    public final void showAccountPicker() {
        String accountName = getResources().getString(R.string.text_account_hint);
        String title = getResources().getString(R.string.text_other_accounts);
        AccountDataResult adr = SylaraUtils.buildCurrencyOptions(accountList);
        ActivityCallback listener = new ActivityCallback(this, 0);
        AccountPickerDialog alert = new AccountPickerDialog(this, title, accountName, (ArrayList) adr.items, listener,adr.defaultCurrencyFound);
        alert.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial);

        database = FinanzasDataBase.getInstance(this);
        // The list is loaded here, before showAccountPicker runs at the end of onCreate, because
        // the picker reads it.
        accountList = database.currencyDao().getAll();
        secondaryInputField = (EditText) findViewById(R.id.input_initial2);
        inputField = (EditText) findViewById(R.id.input_initial);
        // Only the first amount field gets a watcher; the secondary field is looked up but has
        // none.
        inputField.addTextChangedListener(new AmountTextWatcher(inputField,0));
        logoImage = (ImageView) findViewById(R.id.iv_image_boarding);
        hintText = (TextView) findViewById(R.id.tv_hint);

        // registerForActivityResult has to run during onCreate, before the activity reaches
        // STARTED, or AndroidX throws.
        resultLauncher = registerForActivityResult(new G_2(5), new ResultHandler(this,0));
        pickerField = (EditText) findViewById(R.id.button_initial);
        pickerField.setOnClickListener(new InitialClickListener(this, 0));
        final TextView signinText = (TextView) findViewById(R.id.button_initial_signin);
        signinText.setOnClickListener(new InitialClickListener(this, 1));
        Button startButton = (Button) findViewById(R.id.button_initial_start);
        startButton.setOnClickListener(new InitialClickListener(this, 2));

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        // The width is in raw pixels, not dp. A 720-pixel-wide display hides the logo and hint,
        // while a 1080-pixel one keeps them.
        if (width <= 768) {
            logoImage.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
        }

        SylaraUtils.applyStatusBarColor(R.color.colorPrimary, R.color.colorPrimary, getWindow(), getSupportActionBar(), getApplicationContext());

        // The picker dialog is shown first and ActivityStartHelp then opens over it with request
        // code 0.
        showAccountPicker();
        Intent intent = new Intent(this,ActivityStartHelp.class);
        startActivityForResult(intent,0);
    }

}
