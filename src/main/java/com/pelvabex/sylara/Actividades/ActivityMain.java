package com.pelvabex.sylara.Actividades;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.adapter.TransactionActionListener;
import app.budget.ui.BudgetListFragment;
import app.budget.ui.DateRangeFragment;
import app.budget.ui.DateRangeFragment3;
import app.budget.ui.EntityDeleteAdapter;
import app.budget.ui.SearchFragment;
import app.budget.ui.SimpleCache;
import app.budget.ui.TabsFragment;
import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.dialogs.AccountListDialog;
import app.dialogs.AccountSelectListener;
import app.dialogs.AccountSelectedListener;
import app.dialogs.ChoiceDialogFragment;
import app.dialogs.DialogHost;
import app.dialogs.ItemAmountDialogFragment;
import app.dialogs.RandomPhraseDialog;
import app.finance.CalendarViewModel;
import app.listeners.ActionClickListener;
import app.listeners.ExpenseViewHolder;
import finance.AccountBalance;
import finance.AppSettings;
import finance.Budget;
import finance.Transaction2;

/**
 * The main screen: the account header (selected accounts, balance in the default account's
 * currency, sign-in), the section picked in the bottom bar (period dashboard, movement list,
 * budgets, search, chat tabs), the floating add menu (expense, income, transfer, scan, voice) and
 * the drawer with the screens nothing else opens. Hosted fragments and dialogs reach it through
 * the listener interfaces below and cast to it.
 */
public class ActivityMain extends AppCompatActivity implements TransactionActionListener, DialogHost,
        app.dialogs.ItemClickListener, AccountSelectListener, AccountSelectedListener, EntityDeleteAdapter,
        SimpleCache {

    public static final int DEFAULT_FLAG = 0;
    /** Request code of the scan screen opened from the floating menu (ExpenseViewHolder mode 6). */
    public static final int REQUEST_SCAN = 0;
    /** Request code of the import and settings screens opened from the report dialog. */
    public static final int REQUEST_SETTINGS = 10;
    /** Request code of the system speech recognizer. */
    public static final int REQUEST_VOICE = 20;

    public CalendarViewModel mainViewModel;
    public FinanzasDataBase database;
    public FloatingActionsMenu floatingMenu;
    public ActivityResultLauncher<Intent> transferLauncher;
    public ActivityResultLauncher<Intent> transactionLauncher;
    public ActivityResultLauncher<Intent> dataLoadLauncher;
    public ActivityResultLauncher<Intent> loginLauncher;

    public DrawerLayout drawer;
    public BottomNavigationView bottomNavigation;
    public int currentSection = R.id.menu_dashboard;
    /** Set when the screen was opened by the mic widget; the voice result then follows the widget settings. */
    public boolean openedFromWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE);
        // Launchers are registered before the activity is started, whichever way onCreate ends.
        transactionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> { if (result.getResultCode() == RESULT_OK) reloadAll(); });
        transferLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> { if (result.getResultCode() == RESULT_OK) reloadAll(); });
        dataLoadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onProfileResult(result.getResultCode()));
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onLoginResult(result.getResultCode()));

        // The lock screen comes back here with AskPassword=false once the PIN or fingerprint matched.
        // A screen recreated after rotation or settings was already unlocked.
        boolean fingerprint = prefs.getBoolean("FingerPrintEnabled", false);
        if (savedInstanceState == null && getIntent().getBooleanExtra("AskPassword", true)
                && (fingerprint || prefs.getBoolean("PasswordEnabled", false))) {
            startActivity(new Intent(this, ActivityPassword.class).putExtra("Modo", fingerprint ? 5 : 2));
            finish();
            return;
        }
        // Until the first account exists (or after unlinking the user) the first-run screen comes first.
        if (prefs.getBoolean("FirstRun", true)) {
            startActivity(new Intent(this, ActivityInitial.class));
            finish();
            return;
        }

        // The toolbar is the action bar, whatever the theme gives the window.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        database = FinanzasDataBase.getInstance(this);
        mainViewModel = new ViewModelProvider(this).get(CalendarViewModel.class);
        loadAccountSelection();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.main_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.main_drawer_open, R.string.main_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.main_navigation_view);
        navigationView.setNavigationItemSelectedListener(item -> {
            drawer.closeDrawer(GravityCompat.START);
            return openDrawerItem(item.getItemId());
        });

        // Header: 0 and 1 sign in, 2 and 5 pick the accounts, 3 and 4 open the profile.
        View navHeader = navigationView.getHeaderView(0);
        findViewById(R.id.main_header_login).setOnClickListener(new ExpenseViewHolder(this, 0));
        navHeader.findViewById(R.id.nav_header_login).setOnClickListener(new ExpenseViewHolder(this, 1));
        findViewById(R.id.main_header_accounts).setOnClickListener(new ExpenseViewHolder(this, 2));
        navHeader.findViewById(R.id.nav_header_image).setOnClickListener(new ExpenseViewHolder(this, 3));
        navHeader.findViewById(R.id.nav_header_name).setOnClickListener(new ExpenseViewHolder(this, 4));
        navHeader.findViewById(R.id.nav_header_accounts).setOnClickListener(new ExpenseViewHolder(this, 5));
        findViewById(R.id.main_header_rates).setOnClickListener(v -> showExchangeRates());

        // Floating menu: 6 scans a receipt, 7 adds an expense; the mic checks the voice credits.
        floatingMenu = findViewById(R.id.main_floating_menu);
        findViewById(R.id.main_fab_scan).setOnClickListener(new ExpenseViewHolder(this, 6));
        findViewById(R.id.main_fab_expense).setOnClickListener(new ExpenseViewHolder(this, 7));
        findViewById(R.id.main_fab_income).setOnClickListener(v -> {
            floatingMenu.collapse();
            transactionLauncher.launch(new Intent(this, ActivityAgregarMovimiento.class).putExtra("MovimientoTipoIngreso", 1));
        });
        findViewById(R.id.main_fab_transfer).setOnClickListener(v -> {
            floatingMenu.collapse();
            // A transfer needs at least two accounts.
            if (database.getCuentaDao().countAccounts() > 1) {
                transferLauncher.launch(new Intent(this, ActivityAgregarTransferencia.class).putExtra("TransferenciaModoParametro", 1));
            } else {
                Toast.makeText(this, R.string.transferencia_activity_error_button_add_only_1_account, Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.main_fab_mic).setOnClickListener(new ActionClickListener(4, this, prefs));
        findViewById(R.id.main_fab_mic).setVisibility(prefs.getBoolean("showMicButton", true) ? View.VISIBLE : View.GONE);
        findViewById(R.id.main_fab_scan).setVisibility(prefs.getBoolean("showSmartScanButton", true) ? View.VISIBLE : View.GONE);

        bottomNavigation = findViewById(R.id.main_bottom_navigation);
        if (savedInstanceState != null) {
            currentSection = savedInstanceState.getInt("MainSection", R.id.menu_dashboard);
        }
        bottomNavigation.setSelectedItemId(currentSection);
        bottomNavigation.setOnItemSelectedListener(item -> {
            currentSection = item.getItemId();
            showSection();
            return true;
        });
        if (savedInstanceState == null) {
            showSection();
        }
        refreshAccountHeader();
        // Each new start greets the person with a random phrase while the phrases setting is on.
        if (savedInstanceState == null && prefs.getBoolean("FrasesNotifications", true)) {
            new RandomPhraseDialog().show(getSupportFragmentManager(), "frase");
        }

        // The mic widget opens this screen straight into voice entry, with the same credit check.
        openedFromWidget = getIntent().getBooleanExtra("AbrirVoiceRecognition", false);
        if (openedFromWidget && savedInstanceState == null) {
            findViewById(R.id.main_fab_mic).performClick();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("MainSection", currentSection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (database != null) {
            refreshAccountHeader();
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (floatingMenu != null && floatingMenu.isExpanded()) {
            floatingMenu.collapse();
        } else {
            super.onBackPressed();
        }
    }

    /** Puts the fragment of the current bottom-bar section in the container, replacing the one shown. */
    public void showSection() {
        Fragment fragment;
        if (currentSection == R.id.menu_operaciones) {
            fragment = new DateRangeFragment();
        } else if (currentSection == R.id.menu_budgets) {
            fragment = new BudgetListFragment();
        } else if (currentSection == R.id.menu_main_search) {
            fragment = new SearchFragment();
        } else if (currentSection == R.id.menu_main_chat) {
            fragment = new TabsFragment();
        } else {
            fragment = new DateRangeFragment3();
        }
        if (!(fragment instanceof TabsFragment)) {
            // The period fragments, the budgets and the search read their range from arguments: the month (granularity 2) of the selected accounts.
            Bundle period = new Bundle();
            period.putInt("param3_Granularidad", 2);
            if (mainViewModel.dayIndexes != null && mainViewModel.dayIndexes.length > 0) {
                period.putString("param4_CuentasIds", Arrays.toString(mainViewModel.dayIndexes));
            }
            fragment.setArguments(period);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, fragment).commit();
        MenuItem item = bottomNavigation.getMenu().findItem(currentSection);
        if (item != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(item.getTitle());
        }
    }

    /** After a movement, transfer or scan was saved: the header and the section are rebuilt. */
    public void reloadAll() {
        refreshAccountHeader();
        if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
            showSection();
        }
    }

    /** Reads the stored account selection into the shared view model. */
    public void loadAccountSelection() {
        SharedPreferences prefs = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE);
        mainViewModel.accountId = prefs.getString("fsUserId", "");
        mainViewModel.dayIndexes = ((ContextoAplicacion) getApplication()).getCuentasSeleccionadas();
        mainViewModel.selectedDayIndex = prefs.getInt("CuentaPresupuestoIdSeleccionado", 0);
    }

    /**
     * Header: the names of the selected accounts and their balance (initial balance plus every
     * movement that is not pending), converted to the default account's currency with the stored
     * rates. With accounts in several currencies the exchange-rate link is shown. The drawer header
     * shows the signed-in user, and the sign-in buttons only show without one.
     */
    public void refreshAccountHeader() {
        loadAccountSelection();
        int[] ids = mainViewModel.dayIndexes;
        StringBuilder names = new StringBuilder();
        BigDecimal total = BigDecimal.ZERO;
        String symbol = null;
        boolean converted = true;
        if (ids != null) {
            HashMap<Integer, AccountBalance> rates = android.support.v4.media.session.a_2.o(this, ids);
            ArrayList<Transaction2> movements = database.getMovimientoDao().getNonPendingByAccountIds(ids);
            for (int id : ids) {
                AppSettings account = database.getCuentaDao().findWithCurrencyById(id);
                if (account == null) {
                    continue;
                }
                names.append(names.length() > 0 ? ", " : "").append(account.name);
                BigDecimal balance = account.initialBalance != null ? account.initialBalance : BigDecimal.ZERO;
                for (Transaction2 movement : movements) {
                    if (movement.cuentaId == id) {
                        balance = balance.add(movement.signedAmount());
                    }
                }
                AccountBalance rate = rates.get(id);
                if (rate != null) {
                    balance = balance.multiply(rate.rate);
                    symbol = rate.toAccount.currencySymbol;
                } else {
                    converted &= symbol == null || symbol.equals(account.currencySymbol);
                    symbol = account.currencySymbol;
                }
                total = total.add(balance);
            }
        }
        boolean distinctCurrencies = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).getBoolean("CuentasDistintaMoneda", false);
        ((TextView) findViewById(R.id.main_header_accounts)).setText(names);
        ((TextView) findViewById(R.id.main_header_balance)).setText((symbol != null ? symbol + " " : "")
                + SylaraUtils.formatAmount(total) + (converted ? "" : " *"));
        findViewById(R.id.main_header_rates).setVisibility(distinctCurrencies ? View.VISIBLE : View.GONE);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        boolean signedIn = user != null && SylaraUtils.isLoggedIn(mainViewModel.accountId);
        View navHeader = ((NavigationView) findViewById(R.id.main_navigation_view)).getHeaderView(0);
        ((TextView) navHeader.findViewById(R.id.nav_header_name)).setText(signedIn
                ? getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).getString("usuarioNick", user.getDisplayName())
                : getString(R.string.main_profile));
        ((TextView) navHeader.findViewById(R.id.nav_header_email)).setText(signedIn ? user.getEmail() : "");
        ((TextView) navHeader.findViewById(R.id.nav_header_accounts)).setText(names);
        navHeader.findViewById(R.id.nav_header_login).setVisibility(signedIn ? View.GONE : View.VISIBLE);
        findViewById(R.id.main_header_login).setVisibility(signedIn ? View.GONE : View.VISIBLE);
    }

    /** Rates from each other selected account to the default account; the dialog's OK stores them (ButtonClickListener 5). */
    public void showExchangeRates() {
        int defaultId = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).getInt("CuentaDefecto", 0);
        List<Integer> selected = new ArrayList<>();
        for (int id : mainViewModel.dayIndexes) {
            selected.add(id);
        }
        ArrayList accounts = database.getCuentaDao().getAllWithCurrency();
        AppSettings entry = null;
        for (Object o : accounts) {
            if (entry == null && (((AppSettings) o).id == defaultId || defaultId == 0)) {
                entry = (AppSettings) o;
            }
        }
        if (entry == null) {
            return;
        }
        ArrayList<AppSettings> items = new ArrayList<>();
        for (Object o : accounts) {
            AppSettings account = (AppSettings) o;
            if (selected.contains(account.id) && account.currencyId != entry.currencyId) {
                items.add(account);
            }
        }
        ItemAmountDialogFragment dialog = new ItemAmountDialogFragment();
        dialog.entry = entry;
        dialog.items = items;
        dialog.show(getSupportFragmentManager(), "missiles");
    }

    /** Opens the sign-in screen; its result starts the upload of this device's data. */
    public void openLogin() {
        loginLauncher.launch(new Intent(this, ActivityLogin.class));
    }

    private void onLoginResult(int resultCode) {
        if (resultCode != RESULT_OK) {
            return;
        }
        // A user who signed in (rather than skipping) gets the local data uploaded to the account.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            startActivity(new Intent(this, ActivityLoadData.class).putExtra("ModoAccion", 1));
        }
        refreshAccountHeader();
    }

    /** The profile returns RESULT_OK after unlinking the user; the app then starts over. */
    private void onProfileResult(int resultCode) {
        if (resultCode != RESULT_OK) {
            return;
        }
        if (getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).getBoolean("FirstRun", false)) {
            startActivity(new Intent(this, ActivityStart.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else {
            reloadAll();
        }
    }

    /** The screens nothing else opens. */
    public boolean openDrawerItem(int id) {
        Class<?> target = null;
        if (id == R.id.main_nav_accounts) {
            target = ActivityCuenta.class;
        } else if (id == R.id.main_nav_categories) {
            target = ActivityCategoria.class;
        } else if (id == R.id.main_nav_budgets) {
            target = ActivityPresupuesto.class;
        } else if (id == R.id.main_nav_goals) {
            target = ActivityObjetivo.class;
        } else if (id == R.id.main_nav_tags) {
            target = ActivityTrabajarEtiquetas.class;
        } else if (id == R.id.main_nav_transfers) {
            target = ActivityTransferencia.class;
        } else if (id == R.id.main_nav_scheduled) {
            target = ActivityMovimientoProgramado.class;
        } else if (id == R.id.main_nav_receipts) {
            target = ActivityReconocimiento.class;
        } else if (id == R.id.main_nav_pro) {
            target = ActivityBilling.class;
        } else if (id == R.id.main_nav_terms) {
            target = ActivityTermsAndPolicy.class;
        } else if (id == R.id.main_nav_settings) {
            startActivityForResult(new Intent(this, ActivityConfiguracion.class), REQUEST_SETTINGS);
            return true;
        } else if (id == R.id.main_nav_profile) {
            // Signed in: the profile; otherwise sign-in.
            new ExpenseViewHolder(this, FirebaseAuth.getInstance().getCurrentUser() != null ? 3 : 0).onClick(null);
            return true;
        } else if (id == R.id.main_nav_cards) {
            openCards();
            return true;
        } else if (id == R.id.main_nav_reports) {
            // Its choice is handled by ButtonClickListener 16: Excel, CSV, import, backup.
            ChoiceDialogFragment dialog = new ChoiceDialogFragment();
            dialog.title = getString(R.string.main_nav_reports);
            dialog.items = Arrays.asList(getString(R.string.main_report_excel), getString(R.string.main_report_csv),
                    getString(R.string.main_report_import), getString(R.string.main_report_backup));
            dialog.show(getSupportFragmentManager(), "missiles");
            return true;
        }
        if (target == null) {
            return false;
        }
        transactionLauncher.launch(new Intent(this, target));
        return true;
    }

    /** A credit card account opens its card screen; with several the user picks one. */
    private void openCards() {
        ArrayList cards = database.getCuentaDao().getCreditCards();
        if (cards.isEmpty()) {
            Toast.makeText(this, R.string.main_no_cards, Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[cards.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((AppSettings) cards.get(i)).name;
        }
        new AlertDialog.Builder(this).setTitle(R.string.main_nav_cards).setItems(names, (d, which) ->
                transactionLauncher.launch(new Intent(this, ActivityTarjeta.class)
                        .putExtra("ParamCuenta", ((AppSettings) cards.get(which)).id))).show();
    }

    /**
     * The screens a movement list's actions open (TransactionActionListener), here and in the search
     * screen. Options: 0 edits the movement, 1 copies it, 2 opens it for deletion, and 3 brings a
     * scheduled movement forward. Any other value opens nothing (null).
     */
    public static Intent movementIntent(Context context, Transaction2 movement, int option) {
        Intent intent = new Intent(context, ActivityAgregarMovimiento.class);
        if (option == 0) {
            intent.putExtra("ParamMovimiento", movement.id);
        } else if (option == 1) {
            intent.putExtra("MovimientoACopiarId", movement.id);
        } else if (option == 2) {
            intent.putExtra("ParamMovimiento", movement.id);
            intent.putExtra("MovimientoEliminar", true);
        } else if (option == 3) {
            intent.putExtra("MovimientoProgramadoAdelantarId", movement.scheduledId);
            intent.putExtra("MovimientoProgramadoAdelantarDate", DateUtils.formatDate(movement.date));
            intent.putExtra("MovimientoProgramadoExlusionId", movement.exclusionId);
        } else {
            return null;
        }
        return intent;
    }

    /** A scheduled transfer is brought forward in the transfer screen (mode 7); anything else in the movement screen. */
    public static Intent editIntent(Context context, Transaction2 item) {
        if (item.kind != 1) {
            return movementIntent(context, item, 3);
        }
        Intent intent = new Intent(context, ActivityAgregarTransferencia.class);
        intent.putExtra("TransferenciaMovProgExclusionId", item.exclusionId);
        intent.putExtra("TransferenciaMovProgIdAdelantar", item.scheduledId);
        intent.putExtra("TransferenciaMovProgDateAdelantar", DateUtils.formatDate(item.date));
        intent.putExtra("TransferenciaModoParametro", 7);
        return intent;
    }

    /** The receipt a movement was made from, in the scan screen (mode 3). */
    public static Intent receiptIntent(Context context, Transaction2 item) {
        Intent intent = new Intent(context, ActivityAgregarReconocimiento.class);
        intent.putExtra("ModoActivity", 3);
        intent.putExtra("ReconocimientoId", item.recognitionId);
        return intent;
    }

    /** A transfer: option 2 opens it for deletion (mode 6), 1 copies it (mode 5), else edits it (mode 2). */
    public static Intent transferIntent(Context context, Budget item, int option) {
        Intent intent = new Intent(context, ActivityAgregarTransferencia.class);
        intent.putExtra("TransferenciaMovimientoId", item.id);
        intent.putExtra("TransferenciaModoParametro", option == 2 ? 6 : option == 1 ? 5 : 2);
        return intent;
    }

    public void openMovementAction(Transaction2 movement, int option) {
        Intent intent = movementIntent(this, movement, option);
        if (intent != null) {
            transactionLauncher.launch(intent);
        }
    }

    /** The receipt a movement came from, in the recognition editor. */
    public void openRecognitionEditor(Transaction2 movement) {
        Intent intent = new Intent(this, ActivityEditarReconocimiento.class);
        intent.putExtra("ReconocimientoId", movement.recognitionId);
        transactionLauncher.launch(intent);
    }

    @Override
    public void onItemEdit(Transaction2 item) {
        transactionLauncher.launch(editIntent(this, item));
    }

    @Override
    public void onItemDelete(Transaction2 item) {
        transactionLauncher.launch(receiptIntent(this, item));
    }

    @Override
    public void onItemChange(Transaction2 item, int option) {
        openMovementAction(item, option);
    }

    @Override
    public void onItemOpen(Budget item, int option) {
        transferLauncher.launch(transferIntent(this, item, option));
    }

    /** The accounts picked in AccountSelectDialog become the selection; id is the budget account. */
    @Override
    public void onAccountsSelected(int id, ArrayList list) {
        int[] ids = new int[list.size()];
        boolean distinct = false;
        for (int i = 0; i < ids.length; i++) {
            AppSettings account = (AppSettings) list.get(i);
            ids[i] = account.id;
            distinct |= account.currencyId != ((AppSettings) list.get(0)).currencyId;
        }
        if (ids.length == 0) {
            return;
        }
        ((ContextoAplicacion) getApplication()).guardarCuentasSeleccionadas(ids, id != 0 ? id : ids[0], distinct);
        reloadAll();
    }

    /** From the exchange-rate dialog's link: the chosen account becomes the currency the header converts to. */
    @Override
    public void onAccountSelected(AppSettings account) {
        if (account == null || account.id <= 0) {
            return;
        }
        getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).edit().putInt("CuentaDefecto", account.id).apply();
        refreshAccountHeader();
        showExchangeRates();
    }

    /** Lets every app that can take the share intent (or the chooser's target) read uri. */
    public void grantUriToIntentApps(Uri uri, Intent intent) {
        Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        for (Intent candidate : new Intent[]{intent, target}) {
            if (candidate == null) {
                continue;
            }
            for (ResolveInfo info : getPackageManager().queryIntentActivities(candidate, PackageManager.MATCH_DEFAULT_ONLY)) {
                grantUriPermission(info.activityInfo.packageName, uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    /** Out of voice credits: only the purchase screen is offered. */
    public void showNoCreditsDialog() {
        showBuyDialog(R.string.main_no_credits_title, R.string.main_no_credits_message);
    }

    /** Budget limit of the free version reached (BudgetListFragment): only the purchase screen is offered. */
    public void onLimitReached() {
        showBuyDialog(R.string.main_limit_title, R.string.main_limit_message);
    }

    private void showBuyDialog(int title, int message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.main_get_pro, (d, w) -> startActivity(new Intent(this, ActivityBilling.class)))
                .setNegativeButton(R.string.main_cancel, null)
                .show();
    }

    /** The first voice entry explains how to speak a movement; later ones go straight to the recognizer. */
    public void promptMicFirstRun() {
        SharedPreferences prefs = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE);
        if (!prefs.getBoolean("FirstRunMic", true)) {
            startVoiceRecognition();
            return;
        }
        new AlertDialog.Builder(this).setTitle(R.string.main_mic_first_title).setMessage(R.string.main_mic_first_message)
                .setPositiveButton(R.string.main_ok, (d, w) -> {
                    prefs.edit().putBoolean("FirstRunMic", false).apply();
                    startVoiceRecognition();
                })
                .setNegativeButton(R.string.main_cancel, null)
                .show();
    }

    private void startVoiceRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.main_voice_prompt));
        try {
            startActivityForResult(intent, REQUEST_VOICE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.main_voice_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The spoken text becomes a movement to confirm: its last number is the amount and the rest
     * the description, dated today, in the default account and the default subcategory. Without Pro each entry uses one of the
     * micCredits (5 to start with).
     */
    private void onVoiceResult(String spoken) {
        Matcher matcher = Pattern.compile("\\d+(?:[.,]\\d+)?").matcher(spoken);
        String amount = null;
        int start = 0;
        int end = 0;
        while (matcher.find()) {
            amount = matcher.group();
            start = matcher.start();
            end = matcher.end();
        }
        if (amount == null) {
            Toast.makeText(this, R.string.main_voice_no_amount, Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences prefs = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE);
        if (!SylaraUtils.hasFeatureAccess(this, "")) {
            prefs.edit().putInt("micCredits", Math.max(0, prefs.getInt("micCredits", 5) - 1)).apply();
        }
        int accountId = prefs.getInt("CuentaDefecto", 0);
        if (accountId == 0 && mainViewModel.dayIndexes != null && mainViewModel.dayIndexes.length > 0) {
            accountId = mainViewModel.dayIndexes[0];
        }
        Intent intent = new Intent(this, ActivityAgregarMovimiento.class);
        intent.putExtra("ARG_AUDIO_TRN_CUENTAID", accountId);
        intent.putExtra("ARG_AUDIO_TRN_DESC", (spoken.substring(0, start) + spoken.substring(end)).trim());
        intent.putExtra("ARG_AUDIO_TRN_IMPORTE", amount.replace(',', '.'));
        intent.putExtra("ARG_AUDIO_TRN_FECHA", DateUtils.formatDate(new Date()));
        // The form saves only with a subcategory: the default expense one, as for a scanned item.
        intent.putExtra("ARG_AUDIO_TRN_SUBCATEGORIAID", SylaraUtils.getDefaultSubcategory(this).id);
        intent.putExtra("ModoWidget", openedFromWidget);
        // From the widget, with closeAppAfterWidgetMic on, only the movement screen stays open.
        if (openedFromWidget && prefs.getBoolean("closeAppAfterWidgetMic", true)) {
            startActivity(intent);
            finish();
        } else {
            transactionLauncher.launch(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            // The scan screen saved movements: header and section are rebuilt.
            reloadAll();
        } else if (requestCode == REQUEST_SETTINGS) {
            // Import, backup or settings may change data and display formats: the screen starts again.
            recreate();
        } else if (requestCode == REQUEST_VOICE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                onVoiceResult(results.get(0));
            }
        }
    }
}
