/*
 * Runs the settings screen. onCreate reads stored values from the "MisFinanzasPref" preferences
 * and from the database, fills the labels, switches and radio buttons, and attaches listener
 * objects, each tagged with an integer code. The dialog callbacks write each chosen value back to
 * the same preferences and update the matching label. Three fields steer the shared callbacks:
 * selectionMode says which setting a list-picker answer belongs to, pickingCurrency says whether
 * an account pick sets the currency or the default account, and pendingExportMode picks the branch
 * of performSelectedExportAction. When onRequestPermissionsResult gets a grant, it runs
 * performSelectedExportAction. The document-picker branch returns through onActivityResult, which
 * parses the chosen file as a backup.
 */
package com.pelvabex.sylara.Actividades;

import app.tasks.DispatchTask;

import streams.StreamUtils;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.pelvabex.sylara.R;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import androidx.appcompat.app.ActionBar;
import app.ui2.AppCompatActivityBase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.listeners.ConfiguracionClickListener;
import app.listeners.SettingsSwitchListener;
import app.listeners.ConfigSwitchListener;
import app.listeners.ConfigClickListener;
import app.listeners.RadioCheckedListener;
import app.listeners.TimePickerListener;

import app.dates.DateUtils;
import app.dates.FileExportUtils;
import app.dates.SylaraUtils;

import app.dialogs.FormatPickerListener;
import app.dialogs.AccountSelectionListener;
import app.dialogs.ListPickerDialogFragment;
import app.dialogs.ConfirmDeleteDialogFragment;
import app.dialogs.RadioSelectionListener;
import app.dialogs.ExpenseSelectionListener;
import app.dialogs.ConfirmListener;
import app.dialogs.MessageDialogFragment;
import app.dialogs.AccountSelectedListener;
import app.dialogs.CurrencyPickerListener;
import app.dialogs.DayOfMonthPickerDialog;

import finance.AppSettings;
import finance.SubCategoryEntity;
import finance.PayeeRecord;

public class ActivityConfiguracion extends AppCompatActivityBase implements ExpenseSelectionListener,
        FormatPickerListener,
        CurrencyPickerListener,
        AccountSelectionListener,
        AccountSelectedListener,
        RadioSelectionListener,
        ConfirmListener {

    /**
     * Read from "PrimerDiaSemanaDefecto" with default 1; in onCreate the value 2 checks the Sunday
     * radio button and any other value checks Monday.
     */
    public int firstDayOfWeek;
    /**
     * Notification hour and minute, read in onCreate and shown together as "HH:MM" through
     * padTwoDigits.
     */
    public int notificationHour;
    public int notificationMinute;
    /**
     * Each flag mirrors a boolean preference read once in onCreate; in this class they only set
     * the starting state of their switches.
     */
    public boolean selectorCategory, showBudget, copyBudgetAutomatically, darkMode, passwordEnabled,
            fingerprintEnabled, autoBackup, includeTransfers,
            notifications, tipsNotifications, showTimeTransactions, showUserCreator;


    /**
     * Assigned in onCreate; the picker callbacks later overwrite their text with the newly chosen
     * value.
     */
    public EditText timeFormatEditText,timeEditText, dateFormatEditText, dayEditText;
    public RadioGroup formatRadioGroup;
    public TextView tabText, subCategoryText, accountText,  currencyText, backupPathText;

    /**
     * Display names for the default tab, from R.array.myNames; the stored "TabDefecto" is 1-based,
     * so stored value 2 shows tabNames[1].
     */
    public String[] tabNames;

    /**
     * Adds one leading zero below 10, so 7 gives "07" and 12 gives "12"; values of 100 or more
     * pass through unchanged.
     */
    public static String padTwoDigits(int value) {
        String s = String.valueOf(value);
        if (value < 10) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Stores the chosen decimal separator index, then reads it back through SylaraUtils, so the
     * label shows what is stored. apply() updates the in-memory preferences at once, so the
     * read-back sees the new value before the disk write finishes.
     */
    @Override
    public final void onSelected(int position) {//Decimal Separator
        SharedPreferences.Editor editor = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).edit();
        editor.putInt("DecSepFormatoOptions", position);
        editor.apply();
        int selectedOption = SylaraUtils.getDecimalSeparatorOption(this);
        String separatorLabel = SylaraUtils.getSeparatorLabel(this, selectedOption);

        backupPathText.setText(separatorLabel);
    }

    /**
     * One callback serves both the currency picker and the default-account picker, and
     * pickingCurrency decides which one it is, so the flag must hold the right value when the
     * answer arrives. Either way the account's id is stored: under "MonedaDefecto" with its
     * currencySymbol shown, or under "CuentaDefecto" with its name shown.
     */
    @Override
    public final void onAccountSelected(AppSettings account) {
        SharedPreferences.Editor editor = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).edit();
        if(pickingCurrency) {
            currencyText.setText(account.currencySymbol);
            editor.putInt("MonedaDefecto", account.id);
        }
        else{//accounts
            accountText.setText(account.name);
            editor.putInt("CuentaDefecto", account.id);
        }
        editor.apply();
    }

    /**
     * Never assigned in this class, so it keeps its default of false and onAccountSelected takes
     * the default-account branch.
     */
    public boolean pickingCurrency;

    @Override
    public final void onReset() {

    }

    // 1: default tab, 2: date format, 3: time format
    public int selectionMode = 0;

    /** A list picker re-created with the screen still needs the mode it was opened for. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectionMode", selectionMode);
    }

    /**
     * which is the 0-based row of the list, and each stored value is that row plus one. For
     * example, with selectionMode 2 and which 1, "FechaFormato" becomes 2 and dateStyle2 is shown.
     * With selectionMode 3 and which 0, "HoraFormato" becomes 1 and time24 is shown. With
     * selectionMode 1 and which 0, "TabDefecto" becomes 1, which onCreate reads back as
     * tabNames[0].
     */
    @Override
    public final void onDateOrTimeFormatSelected(int which) {
        SharedPreferences.Editor editor = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).edit();
        if(selectionMode==1) {
            tabText.setText(tabNames[which]);
            editor.putInt("TabDefecto", which + 1);


        }
        else if(selectionMode==2) {
            int dateFormat = which + 1;
            editor.putInt("FechaFormato", dateFormat);
            dateFormatEditText.setText(dateFormat==2?getResources().getString(R.string.dateStyle2):(dateFormat==3?getResources().getString(R.string.dateStyle3):getResources().getString(R.string.dateStyle1)));

        }
        else if(selectionMode==3) {
            editor.putInt("HoraFormato", which+1);
            timeFormatEditText.setText(which==0?getResources().getString(R.string.time24):getResources().getString(R.string.time12));

        }
        else {
            // Returning here skips apply(), so the opened editor is dropped and no preference
            // changes.
            return;
        }
        editor.apply();
    }

    /**
     * Only the sub-category id is stored, not the group or child position, because onCreate looks
     * the sub-category up by id; the label takes the text as passed.
     */
    @Override
    public final void onChildSelected(DialogFragment dialog, int groupPosition, int childPosition, String text, int id) {

        SharedPreferences.Editor editor = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).edit();
        subCategoryText.setText(text);
        editor.putInt("SubCategoriaDefecto", id);
        editor.apply();
    }



    /**
     * Chooses the branch in performSelectedExportAction: 1 shares a text export, 3 turns on
     * automatic backup, 4 shows a message dialog, 5 opens ActivityImport, and any other value
     * opens the system document picker. Nothing in this class assigns it, so it stays 1.
     */
    public int pendingExportMode = 1;

    /**
     * Used as the request code for every activity this screen starts except the document picker;
     * onActivityResult acts only on code 3, so results under this code pass straight to super.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * customId is ignored. On confirmation ActivityDrive opens with "ModoAccion" 2, and finish()
     * then removes the settings screen right after the launch.
     */
    @Override
    public final void onConfirmResult(int customId, boolean confirmed) {
        if (confirmed) {
            Intent intent = new Intent(this, ActivityDrive.class);
            intent.putExtra("ModoAccion", 2);
            startActivityForResult(intent, DEFAULT_INDEX);
            finish();
        }
    }




    @Override
    public final void onConfirm() {

    }


    /**
     * Shows the toast only below API level Q; on Q and later nothing is displayed.
     */
    public final void showUnsupportedVersionToast() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Toast.makeText(this, R.string.opcion_solo_compatible_version_8_1, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 is the document picker started by the last branch of
        // performSelectedExportAction; a cancelled pick gives a result other than RESULT_OK and is
        // ignored.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data != null) {
                InputStream inputStream;
                Uri uri = data.getData();

                try {
                    // If the URI cannot be opened, the method shows the error toast and returns
                    // before the try/finally below, so there is no stream to close.
                    inputStream = getContentResolver().openInputStream(uri);
                }catch (Exception e){
                    inputStream = null;
                    e.printStackTrace();
                    Toast.makeText(this, R.string.msg_error_import, Toast.LENGTH_SHORT).show();
                    return;
                }
                java.io.StringWriter writer = new java.io.StringWriter();
                try {
                    // The whole file is read into memory as one string before parsing.
                    StreamUtils.copy(inputStream, writer);

                    String theString = writer.toString();

                    // Splits on "\n" only, and String.split drops trailing empty strings, so
                    // "a\nb\n" gives ["a", "b"].
                    String lineasTexto[] = theString.split("\n");
                    java.util.ArrayList<String> lineasArray = new java.util.ArrayList<String>();
                    for(int i = 0; i < lineasTexto.length; i++)
                        lineasArray.add(lineasTexto[i]);

                    // Parsing runs before the login check, so it happens in both branches; the
                    // returned record supplies the counts for the summary dialog.
                    PayeeRecord dataset = FileExportUtils.parseBackupLines(this, lineasArray);





                    SharedPreferences sharedPref = getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                    String fsUserId = sharedPref.getString("fsUserId", "");

                    // When isLoggedIn accepts the stored "fsUserId", ActivityLoadData opens with
                    // "ModoAccion" 1 instead of the local summary dialog.
                    if(SylaraUtils.isLoggedIn(fsUserId)){

                        Intent intent = new Intent(this, ActivityLoadData.class);
                        intent.putExtra("ModoAccion", 1);
                        startActivityForResult(intent, DEFAULT_INDEX);
                    }else{
                        showImportSummary(dataset);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println(e.toString());
                    Toast.makeText(this, R.string.msg_error_import, Toast.LENGTH_SHORT).show();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }


    }

    /**
     * Handles two request codes. Code 1 is the first step: on a grant it either runs the export at
     * once, if write access is already held, or asks for WRITE_EXTERNAL_STORAGE under code 2. Code
     * 2 finishes that chain. An empty grantResults, as from a cancelled request, counts as a
     * denial.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case 1:
            {
                // If the permission is granted, also ask for storage write access,
                // otherwise, show a Toast
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // The write request is made only when no rationale is due; when a
                        // rationale is due, no request is made and only the toast path below runs.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);


                        }
                        // requestPermissions returns at once, and its answer arrives later through
                        // the code 2 case, so this toast call runs before the user has answered.
                        showUnsupportedVersionToast();
                    } else {
                        performSelectedExportAction();
                    }
                } else {
                    showUnsupportedVersionToast();
                }
                break;
            }
            case 2:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    performSelectedExportAction();
                } else {
                    showUnsupportedVersionToast();

                }
                // return and break have the same effect here, since nothing follows the switch.
                return;
            }
        }
    }

    /**
     * The summary string gets two integer arguments in a fixed order: the account count, then the
     * transaction count from the parsed record.
     */
    public final void showImportSummary(PayeeRecord dataset) {

        String fd = getResources().getString(R.string.last_import_date);
        String summary = String.format(
                getResources().getString(R.string.last_import_summary),
                Integer.valueOf(dataset.cantidadCuentas),
                Integer.valueOf(dataset.cantidadMovimientos)
        );

        FragmentManager fragmentManager = getSupportFragmentManager();
        MessageDialogFragment newFragment = new MessageDialogFragment(fd, summary);
        newFragment.show(fragmentManager, "missiles");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before any picker can answer, so that a list picker re-created with the
        // activity still sends its choice to the right setting.
        if (savedInstanceState != null) {
            selectionMode = savedInstanceState.getInt("selectionMode");
        }
        setContentView(R.layout.activity_configuracion);
        setSupportActionBar((androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // When true, the end of onCreate scrolls the settings view toward the backup card.
        final boolean scrollToBackup = getIntent().getBooleanExtra("ARG_SCROLL_TO_BACKUP", false);

        int id;
        AppSettings receivedAccount;
        int receivedTabId;
        int receivedFstDayMonth;
        int receivedAccountId;
        int receivedCurrencyId;
        int receivedDtFormatId;
        int receivedTmFormatId;




        // Defaults matter below: -1 for "SubCategoriaDefecto" and 0 for "CuentaDefecto" or
        // "MonedaDefecto" mean nothing is stored, and the default tab 2 shows tabNames[1].
        SharedPreferences sharedPref = getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        id = sharedPref.getInt("SubCategoriaDefecto", -1);
        receivedTabId=sharedPref.getInt("TabDefecto",2);
        receivedFstDayMonth=sharedPref.getInt("PrimerDiaMesDefecto",  1);
        receivedAccountId = sharedPref.getInt("CuentaDefecto", 0);

        receivedCurrencyId = sharedPref.getInt("MonedaDefecto", 0);
        receivedDtFormatId = sharedPref.getInt("FechaFormato", 1);
        receivedTmFormatId = sharedPref.getInt("HoraFormato", 1);
        notifications =  sharedPref.getBoolean("Notifications",true);
        tipsNotifications =  sharedPref.getBoolean("TipsNotifications",true);
        sharedPref.getBoolean("FrasesNotifications",true);
        selectorCategory =  sharedPref.getBoolean("SelectorCategory",true);
        showBudget =  sharedPref.getBoolean("ShowBudget",true);
        copyBudgetAutomatically =  sharedPref.getBoolean("CopiarPresupuestoAutomatico",false);
        darkMode =  sharedPref.getBoolean("DarkMode",false);
        passwordEnabled =  sharedPref.getBoolean("PasswordEnabled",false);
        fingerprintEnabled =  sharedPref.getBoolean("FingerPrintEnabled",false);
        autoBackup =  sharedPref.getBoolean("AutoBackup",false);
        includeTransfers =  sharedPref.getBoolean("IncluirTransferencias",false);
        notificationHour =  sharedPref.getInt("NotificationsHour",25);
        notificationMinute =  sharedPref.getInt("NotificationsMinute",0);

        firstDayOfWeek =  sharedPref.getInt("PrimerDiaSemanaDefecto",1);

        showTimeTransactions =  sharedPref.getBoolean("ShowTimeTransactions",true);
        showUserCreator  =  sharedPref.getBoolean("showUserCreator",false);




        int decimalSeparatorIndex = SylaraUtils.getDecimalSeparatorOption(this);




        tabNames = getResources().getStringArray(R.array.myNames);



        FinanzasDataBase db = FinanzasDataBase.getInstance(this);
        SubCategoryEntity receivedSubCategory = null;
        // Fallback chain: a stored id is looked up directly, and with no stored id the first
        // sub-category of type 2 is used. If the result is still null, for example because stored
        // id 42 no longer exists, the code tries type 2 and then type 0 and writes the found id
        // back. It therefore needs at least one sub-category of type 2 or 0, since both the put
        // and the label read its fields.
        if(id!=-1){
            receivedSubCategory = db.getSubCategoryDao().findById(id);

        }else {
            receivedSubCategory = db.getSubCategoryDao().findFirstByCategoryType(2);

        }
        if(receivedSubCategory ==null){
            receivedSubCategory = db.getSubCategoryDao().findFirstByCategoryType(2);
            if(receivedSubCategory ==null)
                receivedSubCategory = db.getSubCategoryDao().findFirstByCategoryType(0);
            SharedPreferences.Editor editor = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).edit();
            editor.putInt("SubCategoriaDefecto",  receivedSubCategory.id);
            editor.apply();

        }


        try {

            // Appends the installed versionName to the about label; if the package lookup fails,
            // the error is only logged and the label keeps its layout text.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            TextView aboutText = findViewById(R.id.aboutText);
            aboutText.setText(getResources().getString(R.string.about) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }







        subCategoryText = findViewById(R.id.subCategoriesText);
        subCategoryText.setText(receivedSubCategory.name);

        // Each listener gets this activity and an integer code, a different code for each control;
        // ConfiguracionClickListener is used with codes 0 through 29 on this screen.
        subCategoryText.setOnClickListener(new ConfiguracionClickListener(this, 10));

        AppSettings receivedCurrency  = null;
        // The first account from getAll() is the fallback for both the default account and the
        // currency, so the account list must not be empty, because get(0) on an empty list throws.
        AppSettings receivedAccount2  = (AppSettings) db.getCuentaDao().getAll().get(0);

        // A stored id of 0, or an id that getById no longer finds, falls back to the first
        // account. The currency then falls back to the resolved account, so with nothing stored
        // both labels come from the first account.
        if(receivedAccountId!=0){

            receivedAccount = db.getCuentaDao().getById(receivedAccountId);
            if(receivedAccount==null)
                receivedAccount = receivedAccount2;

        }else {
            receivedAccount = receivedAccount2;

        }


        if(receivedCurrencyId!=0){

            receivedCurrency = db.getCuentaDao().getById(receivedCurrencyId);
            if(receivedCurrency==null)
                receivedCurrency = receivedAccount;

        }else {
            receivedCurrency = receivedAccount;

        }
        accountText = findViewById(R.id.appCompatButtonDefaultAccountText);
        accountText.setText(receivedAccount.name);
        accountText.setOnClickListener(new ConfiguracionClickListener(this, 21));
        currencyText = findViewById(R.id.monedaText);
        currencyText.setText(receivedCurrency.currencySymbol);
        currencyText.setOnClickListener(new ConfiguracionClickListener(this, 26));

        tabText = findViewById(R.id.tabText);
        // The stored value must lie between 1 and tabNames.length, since it is used as a 1-based
        // index.
        tabText.setText(tabNames[receivedTabId-1]);
        tabText.setOnClickListener(new ConfiguracionClickListener(this, 28));

        findViewById(R.id.openTabsText).setOnClickListener(new ConfiguracionClickListener(this, 29));




        dayEditText = findViewById(R.id.firstDayMonthText);
        dayEditText.setText(String.valueOf(receivedFstDayMonth));

        // ConfigClickListener is a separate listener class with its own codes, 0 to 2 here, so its
        // codes do not clash with ConfiguracionClickListener's codes.
        dayEditText.setOnClickListener(new ConfigClickListener(this, 0));
        formatRadioGroup = (RadioGroup) findViewById(R.id.formatRadioGroup);
        RadioButton formatRadioButtonSelected;
        if(firstDayOfWeek==2)
            formatRadioButtonSelected = (RadioButton) findViewById(R.id.formatSundayRadioButton);
        else
            formatRadioButtonSelected = (RadioButton) findViewById(R.id.formatMondayRadioButton);

        formatRadioButtonSelected.setChecked(true);

        // The listener is attached after setChecked, so the initial check does not reach it; every
        // switch below follows the same order for the same reason.
        formatRadioGroup.setOnCheckedChangeListener(new RadioCheckedListener(this, 0));



        dateFormatEditText = findViewById(R.id.dateFormatText);
        dateFormatEditText.setOnClickListener(new ConfigClickListener(this, 1));
        ((TextView) findViewById(R.id.dateFormatDescriptionText)).setOnClickListener(new ConfigClickListener(this, 2));
        // Same mapping as onDateOrTimeFormatSelected: 2 gives dateStyle2, 3 gives dateStyle3, and
        // any other value, including the default 1, gives dateStyle1.
        dateFormatEditText.setText(receivedDtFormatId==2?getResources().getString(R.string.dateStyle2):(receivedDtFormatId==3?getResources().getString(R.string.dateStyle3):getResources().getString(R.string.dateStyle1)));

        timeFormatEditText = findViewById(R.id.timeFormatText);
        timeFormatEditText.setOnClickListener(new ConfiguracionClickListener(this, 0));
        ((TextView) findViewById(R.id.timeFormatDescriptionText)).setOnClickListener(new ConfiguracionClickListener(this, 1));
        // 1 shows time24 and any other value shows time12, which matches the callback storing row
        // 0 as 1.
        timeFormatEditText.setText(receivedTmFormatId==1?getResources().getString(R.string.time24):getResources().getString(R.string.time12));

        findViewById(R.id.move_categories_to_tabs_text).setOnClickListener(new ConfiguracionClickListener(this, 2));

        backupPathText = findViewById(R.id.backupPathText);

        // Uses the same lookup as onSelected, so the label shows the stored separator choice.
        int selectedOption = SylaraUtils.getDecimalSeparatorOption(this);
        String separatorLabel = SylaraUtils.getSeparatorLabel(this, selectedOption);

        backupPathText.setText(separatorLabel);
        backupPathText.setOnClickListener(new ConfiguracionClickListener(this, 3));


        timeEditText = findViewById(R.id.timeText);
        // For example, an hour of 9 and a minute of 5 show as "09:05".
        timeEditText.setText(padTwoDigits( notificationHour) + ":" + padTwoDigits(notificationMinute));
        timeEditText.setOnClickListener(new ConfiguracionClickListener(this, 4));
        findViewById(R.id.timeText).setOnClickListener(new ConfiguracionClickListener(this, 5));




        findViewById(R.id.disableMovingAll).setOnClickListener(new ConfiguracionClickListener(this,6));
        ((TextView) findViewById(R.id.readOpenSourceLicensesText)).setOnClickListener(new ConfiguracionClickListener(this,7));

        ((TextView) findViewById(R.id.privacy_policies_text)).setOnClickListener(new ConfiguracionClickListener(this,8));
        ((TextView) findViewById(R.id.appCompatButtonCreditsText)).setOnClickListener(new ConfiguracionClickListener(this,9));
        ((TextView) findViewById(R.id.export_import_excel_text)).setOnClickListener(new ConfiguracionClickListener(this,11));
        ((TextView) findViewById(R.id.export_import_backup_text)).setOnClickListener(new ConfiguracionClickListener(this,12));
        ((TextView) findViewById(R.id.export_import_excel_text)).setOnClickListener(new ConfiguracionClickListener(this,13));
        ((TextView) findViewById(R.id.pick_file_to_import_text)).setOnClickListener(new ConfiguracionClickListener(this,14));
        ((TextView) findViewById(R.id.setupFabIconText)).setOnClickListener(new ConfiguracionClickListener(this,15));
        findViewById(R.id.setupFabIconDivider).setOnClickListener(new ConfiguracionClickListener(this,16));
        ((TextView) findViewById(R.id.amplifyResultsText)).setOnClickListener(new ConfiguracionClickListener(this,17));
        findViewById(R.id.amplifyResultsDivider).setOnClickListener(new ConfiguracionClickListener(this,18));
        ((TextView) findViewById(R.id.clearSearchHistoryText)).setOnClickListener(new ConfiguracionClickListener(this,19));
        ((TextView) findViewById(R.id.set_release_version_text)).setOnClickListener(new ConfiguracionClickListener(this,20));
        ((TextView) findViewById(R.id.delete_data_text)).setOnClickListener(new ConfiguracionClickListener(this,22));
        ((TextView) findViewById(R.id.delete_accounts_and_data_text)).setOnClickListener(new ConfiguracionClickListener(this,23));

        ((TextView) findViewById(R.id.backupText)).setOnClickListener(new ConfiguracionClickListener(this,24));

        findViewById(R.id.import_data_divider).setOnClickListener(new ConfiguracionClickListener(this,25));

        Switch keepNotificationsSwitch = (Switch)  findViewById(R.id.notificationSwitch);
            keepNotificationsSwitch.setChecked(notifications);
            keepNotificationsSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 0));


        Switch showTipSwitch = (Switch)  findViewById(R.id.showTipSwitch);
            showTipSwitch.setChecked(tipsNotifications);
            showTipSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 1));



        Switch selectorCategorySwitch = (Switch)  findViewById(R.id.selectorCategorySwitch);
            selectorCategorySwitch.setChecked(selectorCategory);
            selectorCategorySwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 5));

        Switch showBudgetSwitch = (Switch)  findViewById(R.id.showBudgetSwitch);
            showBudgetSwitch.setChecked(showBudget);
            showBudgetSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 6));

        Switch copyBudgetAutomaticallySwitch = (Switch)  findViewById(R.id.copyBudgetAutomaticallySwitch);
        copyBudgetAutomaticallySwitch.setChecked(copyBudgetAutomatically);
        // Without feature access, the stored flag is forced to false, the switch is unchecked and
        // a click listener with code 27 is added. The checked-change listener is attached only
        // afterwards, so this forced uncheck is not reported to it.
        if(!SylaraUtils.hasFeatureAccess(this, "")) {
            SharedPreferences.Editor editor = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).edit();
            editor.putBoolean("CopiarPresupuestoAutomatico",  false);
            editor.apply();
            copyBudgetAutomaticallySwitch.setChecked(false);
            copyBudgetAutomaticallySwitch.setOnClickListener(new ConfiguracionClickListener(this, 27));

        }
        // Unlike SettingsSwitchListener, ConfigSwitchListener also receives the Switch itself
        // along with its code.
        copyBudgetAutomaticallySwitch.setOnCheckedChangeListener(new ConfigSwitchListener(this,copyBudgetAutomaticallySwitch, 0));

        Switch darkModeSwitch = (Switch)  findViewById(R.id.darkModeSwitch);
            darkModeSwitch.setChecked(darkMode);
            darkModeSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 2));

        Switch passwordSwitch = (Switch) findViewById(R.id.passwordSwitch);
            passwordSwitch.setChecked(passwordEnabled);
            passwordSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 3));

        Switch fingerprintSwitch = (Switch) findViewById(R.id.fingerprintSwitch);

        TextView fingerprintSwitchText = findViewById(R.id.fingerprintAuthText);
        // Up to and including API level Q, the fingerprint row is hidden and gets no listener, so
        // its stored value is neither shown nor changed here.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            fingerprintSwitch.setVisibility(View.GONE);
            fingerprintSwitchText.setVisibility(View.GONE);
        } else {
            fingerprintSwitch.setChecked(fingerprintEnabled);
            fingerprintSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 4));
        }

        Switch enableAutoBackupSwitch = (Switch)  findViewById(R.id.enableAutoBackupSwitch);
            enableAutoBackupSwitch.setChecked(autoBackup);
            enableAutoBackupSwitch.setOnCheckedChangeListener(new ConfigSwitchListener(this,enableAutoBackupSwitch, 1));

        Switch includeTransfersSwitch = (Switch)  findViewById(R.id.includeTransfersSwitch);
            includeTransfersSwitch.setChecked(includeTransfers);
            includeTransfersSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 7));

        Switch showTimeInTransactionsSwitch = (Switch) findViewById(R.id.showTimeInTransactionsSwitch);
        showTimeInTransactionsSwitch.setChecked(showTimeTransactions);
        showTimeInTransactionsSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 8));

        RelativeLayout logUserCreatorLayout = (RelativeLayout) findViewById(R.id.logUserCreatorLayout);

        Switch logUserCreatorSwitch = (Switch) findViewById(R.id.logUserCreatorSwitch);
            logUserCreatorSwitch.setChecked(showUserCreator);
            logUserCreatorSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 9));


        // Uses windowBackground for both colours passed to applyStatusBarColor.
        SylaraUtils.applyStatusBarColor(R.color.windowBackground, R.color.windowBackground, getWindow(), getSupportActionBar(), getApplicationContext());


        if (scrollToBackup) {
            final CardView scrollCard = (CardView) findViewById(R.id.configs_scroll_card);

            CardView backupCard = (CardView) findViewById(R.id.backupCard);

            final ScrollView scrollView = (ScrollView) findViewById(R.id.settings_scroll_view);

            // post() queues the DispatchTask on the view's message queue, so it runs after
            // onCreate has returned rather than during it.
            scrollView.requestFocus();
            scrollView.post(new DispatchTask(scrollView, scrollCard, backupCard, 10, false));

        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes the screen, and the item is still passed to super.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * selectionMode is set before the dialog opens so the shared callback knows what the row
     * means. The rows are styles 1, 2 and 3 in that order, each showing the current date, so row
     * index plus one equals the style number.
     */
    public final void showDateFormatDialog() {
        final Date now = Calendar.getInstance().getTime();
        selectionMode = 2;
        String title = getResources().getString(R.string.dateFormat);
        String op1 = DateUtils.formatDateStyle(1, now);
        String op2 = DateUtils.formatDateStyle(2, now);
        String op3 = DateUtils.formatDateStyle(3, now);

        ArrayList<String> listOptions = new ArrayList<String>();

        listOptions.add(op1);
        listOptions.add(op2);
        listOptions.add(op3);


        ListPickerDialogFragment newFragment = new ListPickerDialogFragment(title, listOptions);
        FragmentManager fragmentManager = getSupportFragmentManager();
        newFragment.show(fragmentManager, "missiles");
    }

    /**
     * Row 0 is time24 and row 1 is time12, so the callback stores 1 for 24-hour time and 2 for
     * 12-hour time.
     */
    public final void showTimeFormatDialog() {
        final Date now = Calendar.getInstance().getTime();
        selectionMode = 3;
        String title = getResources().getString(R.string.timeFormat);
        String op1 =getResources().getString(R.string.time24);
        String op2 = getResources().getString(R.string.time12);

        ArrayList<String> listOptions = new ArrayList<String>();

        listOptions.add(op1);
        listOptions.add(op2);

        ListPickerDialogFragment newFragment = new ListPickerDialogFragment(title, listOptions);
        FragmentManager fragmentManager = getSupportFragmentManager();
        newFragment.show(fragmentManager, "missiles");
    }


    public final void performSelectedExportAction() {
        if (pendingExportMode == 1) {
            // buildExportText returns null on failure, which leads to the error toast.
            // FileProvider.getUriForFile throws IllegalArgumentException if the file lies outside
            // the paths configured for that authority.
            File outputFile = FileExportUtils.buildExportText(this);

            if (outputFile != null) {
                Uri uri = FileProvider.getUriForFile(this, "com.pelvabex.sylara.fileprovider", outputFile);

                Intent i = new Intent();



                // Shares the file as a text/plain stream attachment through the system chooser.
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_STREAM, uri);
                i.putExtra(Intent.EXTRA_SUBJECT, "SylaRa Data Backup");
                i.setType("text/plain");
                startActivity(Intent.createChooser(i, "Share"));
            } else {
                Toast.makeText(this, "Error generating Excel", Toast.LENGTH_SHORT).show();
            }
        } else if (pendingExportMode == 3) {
            Intent intent;
            // Without feature access, the auto-backup switch is unchecked and the billing screen
            // opens. That setChecked runs with the ConfigSwitchListener attached, so the listener
            // is notified if the switch was on. With access, "AutoBackup" is stored as true and
            // ActivityDrive opens with "ModoAccion" 1.
            if(!SylaraUtils.hasFeatureAccess(this, "")) {
                ((Switch)  findViewById(R.id.enableAutoBackupSwitch)).setChecked(false);
                intent = new Intent(this, ActivityBilling.class);
            }else{
                SharedPreferences.Editor editor = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).edit();
                editor.putBoolean("AutoBackup", true);
                editor.apply();

                intent = new Intent(this, ActivityDrive.class);
                intent.putExtra("ModoAccion", 1);
            }
            startActivityForResult(intent, DEFAULT_INDEX);
        } else if (pendingExportMode == 4) {
            String title = getResources().getString(R.string.message_remove_ads_subscription);

            String message = getResources().getString(R.string.message_remove_ads_subscription2);

            String buttonMessage = getResources().getString(R.string.closeMsg);

            ConfirmDeleteDialogFragment newFragment = new ConfirmDeleteDialogFragment(0,title, message, buttonMessage);
            FragmentManager fragmentManager1 = getSupportFragmentManager();
            newFragment.show(fragmentManager1, "Confirmar");
        } else if (pendingExportMode == 5) {
            Intent intent = new Intent(this, ActivityImport.class);
            startActivityForResult(intent, DEFAULT_INDEX);
        } else {
            // Lets the user pick a file of any type; the answer returns under request code 3 to
            // onActivityResult.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(intent, 3);
        }
    }

    /**
     * Without feature access, the billing screen opens instead of the picker. The picker starts
     * from the value stored under "PrimerDiaMesDefecto" (default 1), not from dayEditText.
     */
    public final void showFirstDayOfMonthDialog() {
        if(!SylaraUtils.hasFeatureAccess(this, "")) {
            Intent intent = new Intent(this, ActivityBilling.class);
            startActivityForResult(intent, DEFAULT_INDEX);
        }else{
            SharedPreferences sharedPref = getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
            int receivedFstDayMonth = sharedPref.getInt("PrimerDiaMesDefecto", 1);

            DayOfMonthPickerDialog fragment = new DayOfMonthPickerDialog(0);
            fragment.useTargetFragment = false;
            fragment.selectedDay = receivedFstDayMonth;
            fragment.show(getSupportFragmentManager(), "Confirmar");
        }
    }

    /**
     * The picker opens at the current clock time, not at notificationHour and notificationMinute;
     * the final true selects the 24-hour view, and its result goes to TimePickerListener with code
     * 2.
     */
    public final void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerListener(this, 2), currentHour, currentMinute, true);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

}
