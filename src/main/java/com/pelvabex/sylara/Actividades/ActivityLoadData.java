package com.pelvabex.sylara.Actividades;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.functions.FirebaseFunctions;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import androidx.work.A_2;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.finance.SyncViewModel;
import app.listeners.BudgetItemsListener;
import app.listeners.FailureHandler;
import app.listeners.LoadItemsTaskListener;
import app.listeners.LoadStepListener;
import app.listeners.LoadStepTask;
import app.listeners.SuccessHandler;
import app.listeners.TaskCompleteHandler;
import app.listeners.TaskResultHandler;
import app.listeners.UploadSuccessListener;
import finance.AppSettings;
import finance.Attachment;
import finance.LegacyTransaction;
import finance.Ledger;
import finance.Payee;
import finance.Portfolio;
import finance.Recurrence;
import finance.Transaction2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Sync screen. ModoAccion 2 downloads the user's cloud data (user document, accounts, categories,
 * labels, scheduled movements, exclusions, budgets, transfers, exchange rates, recognitions,
 * currencies and movements, each only when the cloud stamp is newer) and goes on to ActivityMain.
 * ModoAccion 1 uploads the local rows that have no Firestore id yet and returns RESULT_OK. The
 * steps chain through the listeners in app.listeners; each calls the next method here.
 */
public class ActivityLoadData extends AppCompatActivity {

    /** Recognitions whose items are fetched one after another (LoadItemsTaskListener). */
    public static final class LoadState {
        public List accounts = new ArrayList();
        /** The user id the item collections hang from. */
        public String db;
    }

    public SyncViewModel session;
    public LoadState viewModel;
    public ProgressBar progressBar;

    /** Movements are downloaded in pages of this size (SuccessHandler). */
    private static final int PAGE_SIZE = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_data);
        progressBar = findViewById(R.id.progressBarLoad);

        session = new ViewModelProvider(this).get(SyncViewModel.class);
        session.mode = getIntent().getIntExtra("ModoAccion", 2);
        session.preferences = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE);
        String uid = session.preferences.getString("fsUserId", "");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (!SylaraUtils.isLoggedIn(uid) && user != null) {
            uid = user.getUid();
        }
        session.syncKey = uid;
        viewModel = new LoadState();
        viewModel.db = uid;

        TextView status = findViewById(R.id.tvStatus);
        status.setText(session.mode == 1 ? R.string.lblUploading : R.string.lblDownloading);

        // Without an account there is nothing in the cloud: only the local work of LoadStepTask
        // kind 0 runs (scheduled movements, then ActivityMain).
        if (!SylaraUtils.isLoggedIn(uid)) {
            new Thread(new LoadStepTask(this, 0)).start();
            return;
        }
        // Step 0 reads the user document: licence, stamps, and in mode 2 the download chain.
        A_2.u(uid, new LoadStepListener(this, 0));
        if (session.mode == 1) {
            uploadAccounts();
        }
    }

    @Override
    public void onBackPressed() {
        // The load cannot be left half done.
    }

    public void updateProgress(int progress) {
        runOnUiThread(() -> progressBar.setProgress(progress));
    }

    private DocumentReference userDocument() {
        return FirebaseFirestore.getInstance().collection("usuarios").document(session.syncKey);
    }

    // ---------------------------------------------------------------- download

    /** After accounts: categories (stamp 1), or straight on to labels. */
    public void syncImages() {
        session.progress += 10;
        updateProgress(session.progress);
        if (A_2.b(session.preferences, session.syncSettings, 1)) {
            com.bumptech.glide.d_2.r(session.syncKey, new LoadStepListener(this, 3));
        } else {
            syncFiles();
        }
    }

    /** After categories and subcategories: labels (stamp 4). */
    public void syncFiles() {
        updateProgress(session.progress);
        if (A_2.b(session.preferences, session.syncSettings, 4)) {
            userDocument().collection("etiquetas").get().addOnCompleteListener(new LoadStepListener(this, 4));
        } else {
            onLabelsLoaded();
        }
    }

    /** After labels: scheduled movements (stamp 3). */
    public void onLabelsLoaded() {
        if (A_2.b(session.preferences, session.syncSettings, 3)) {
            app.scheduled.MovementUtils.fetchScheduledMovements(session.syncKey, new LoadStepListener(this, 5));
        } else {
            loadExclusions(new ArrayList());
        }
    }

    /** Exclusions (stamp 12) of the downloaded scheduled movements; TaskResultHandler 0 saves them. */
    public void loadExclusions(ArrayList scheduled) {
        if (A_2.b(session.preferences, session.syncSettings, 12)) {
            userDocument().collection("exclusiones").get().addOnCompleteListener(new TaskResultHandler(0, this, scheduled));
        } else {
            checkLastCalculation(scheduled);
        }
    }

    /**
     * Generates the movements due from the downloaded scheduled movements and uploads them linked
     * to their scheduled movement (type 5); step 6 stamps the calculation and goes on to budgets.
     */
    public void checkLastCalculation(ArrayList scheduled) {
        if (scheduled.size() > 0) {
            ArrayList<Transaction2> generated = app.finance.helpers.FinanceHelper.generateAllOccurrences(this, (ArrayList<Recurrence>) scheduled);
            if (generated.size() > 0) {
                app.scheduled.MovementUtils.uploadScheduledMovements(this, 5, session.syncKey,
                        (ArrayList<Recurrence>) scheduled, generated, new LoadStepListener(this, 6));
                return;
            }
        }
        loadBudgets2();
    }

    /** Budgets (stamp 5); step 7 parses them. */
    public void loadBudgets2() {
        session.progress += 10;
        updateProgress(session.progress);
        if (A_2.b(session.preferences, session.syncSettings, 5)) {
            userDocument().collection("presupuestos").get().addOnCompleteListener(new LoadStepListener(this, 7));
        } else {
            loadAccounts2();
        }
    }

    /**
     * Walks the downloaded budgets from index: one marked deleted (state 2) is deleted in the cloud
     * through the budget-deletion function; the others get their groups downloaded.
     */
    public void deleteFlaggedBudgets(int index) {
        if (index >= session.budgets.size()) {
            loadBudgets();
            loadAccounts2();
            return;
        }
        Ledger budget = (Ledger) session.budgets.get(index);
        if (budget.status == 2) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("uid", session.syncKey);
            data.put("presupuestoId", budget.fsId);
            FirebaseFunctions.getInstance().getHttpsCallable("deletePresupuesto").call(data)
                    .addOnSuccessListener(new SuccessHandler(this, budget, index, 0))
                    .addOnFailureListener(new FailureHandler(this, budget, index, 0));
        } else {
            userDocument().collection("presupuestos").document(budget.fsId).collection("grupos_presupuesto").get()
                    .addOnCompleteListener(new TaskCompleteHandler(this, index, 0, budget));
        }
    }

    /** Downloads the items of group count of budget index, then of the next group. */
    public static void loadBudgetGroupItems(ActivityLoadData activity, int index, ArrayList groups, int count) {
        if (count >= groups.size()) {
            activity.deleteFlaggedBudgets(index + 1);
            return;
        }
        Portfolio group = (Portfolio) groups.get(count);
        activity.userDocument().collection("presupuestos").document(group.budgetFsId)
                .collection("grupos_presupuesto").document(group.groupFsId).collection("items_presupuesto").get()
                .addOnCompleteListener(new BudgetItemsListener(activity, index, group, groups, count));
    }

    /** Removes a budget deleted in the cloud from the device. */
    public void deleteEntries(Ledger budget) {
        if (budget.id != 0) {
            FinanzasDataBase.getInstance(this).getPresupuestoDao().deleteById(budget.id);
        }
    }

    /** All budgets are in: stamp 5. */
    public void loadBudgets() {
        SylaraUtils.saveLastUpdate(this, 5, session.syncSettings.getDate(5));
    }

    /** Transfers (stamp 6); step 8 saves them. */
    public void loadAccounts2() {
        if (A_2.b(session.preferences, session.syncSettings, 6)) {
            android.support.v4.media.session.a_2.p(session.syncKey, new LoadStepListener(this, 8));
        } else {
            loadExchangeRates();
        }
    }

    /** Exchange rates (stamp 9); then LoadStepTask kind 1 goes on to recognitions. */
    public void loadExchangeRates() {
        session.progress += 10;
        updateProgress(session.progress);
        if (A_2.b(session.preferences, session.syncSettings, 9)) {
            userDocument().collection("tipocambio").get().addOnCompleteListener(new LoadStepListener(this, 9));
        } else {
            new Thread(new LoadStepTask(this, 1)).start();
        }
    }

    /** The downloaded recognitions get their items fetched from index on. */
    public void deleteFlaggedItems(int index) {
        viewModel.accounts = session.tickets != null ? session.tickets : new ArrayList();
        loadItemsForAccount(index);
    }

    /** Temporary and final items of recognition index (LoadItemsTaskListener 0, then 1). */
    public void loadItemsForAccount(int index) {
        if (index >= viewModel.accounts.size()) {
            loadCurrenciesIfMissing();
            return;
        }
        finance.Account recognition = (finance.Account) viewModel.accounts.get(index);
        app.firestore.sync.FirestoreRecognitionSync.fetchTempItems(viewModel.db, recognition.fsId,
                new LoadItemsTaskListener(this, recognition, index, 0));
    }

    /** Currencies are downloaded only when the device has none (step 1). */
    public void loadCurrenciesIfMissing() {
        if (FinanzasDataBase.getInstance(this).getMonedaDao().getAll().size() == 0) {
            FirebaseFirestore.getInstance().collection("monedas").get().addOnCompleteListener(new LoadStepListener(this, 1));
        } else {
            onCurrenciesLoaded();
        }
    }

    /**
     * Movements: all of them in pages on the first load of the device, otherwise those changed
     * since LastUpdateMovimientos when stamp 13 is newer. A cloud without data goes on directly.
     */
    public void onCurrenciesLoaded() {
        session.progress += 10;
        updateProgress(session.progress);
        if (session.syncSettings == null || !session.syncSettings.flag) {
            syncUserData();
        } else if (SylaraUtils.getDatePref(session.preferences, "LastUpdateMovimientos", null) == null) {
            loadMovementsPage(null, 0);
        } else if (A_2.b(session.preferences, session.syncSettings, 13)) {
            Date since = SylaraUtils.getDatePref(session.preferences, "LastUpdateMovimientos", DateUtils.makeNoonDate(1, 1, 2000));
            app.sylara.imports.MovementUtils.fetchUpdatedMovements(session.syncKey, since,
                    new TaskResultHandler(1, this, session.preferences));
        } else {
            syncUserData();
        }
    }

    /** One page of movements after last (null: the first page); SuccessHandler asks for the next. */
    public void loadMovementsPage(DocumentSnapshot last, int index) {
        Query query = userDocument().collection("movimientos")
                .orderBy("movimientoFechaActualizacion", Query.Direction.ASCENDING);
        if (last != null) {
            query = query.startAfter(last);
        }
        query.limit(PAGE_SIZE).get()
                .addOnSuccessListener(new SuccessHandler(this, session.preferences, index, 1))
                .addOnFailureListener(e -> {
                    android.widget.Toast.makeText(this, "Error getting transactions info", android.widget.Toast.LENGTH_SHORT).show();
                    new Thread(new LoadStepTask(this, 0)).start();
                });
    }

    /**
     * Download done. If the user's cloud holds no data yet (datosSincronizados false), this
     * device's data is uploaded first; otherwise the load finishes.
     */
    public void syncUserData() {
        // Transfers come down before the movements: saved again now, they link their two movements.
        if (session.transfers != null) {
            android.support.v4.media.session.a_2.v(this, session.transfers);
        }
        SylaraUtils.saveLastUpdate(this, 13, session.syncSettings != null ? session.syncSettings.getDate(13) : DateUtils.getUtcNow());
        if (session.mode != 1 && session.syncSettings != null && !session.syncSettings.flag) {
            uploadAccounts();
        } else {
            new Thread(new LoadStepTask(this, 0)).start();
        }
    }

    /** Generates the movements of the enabled scheduled movements once a day. */
    public void calculateIfNeeded() {
        Date last = SylaraUtils.getDatePref(getSharedPreferences("MisFinanzasPref", MODE_PRIVATE), SylaraUtils.getLastUpdateKey(10), null);
        Date today = DateUtils.startOfDay(DateUtils.getUtcNow());
        if (last == null || last.compareTo(today) < 0) {
            ArrayList<Recurrence> enabled = FinanzasDataBase.getInstance(this).getMovimientoProgramadoDao().getAllEnabled();
            app.finance.helpers.FinanceHelper.generateAllOccurrences(this, enabled);
            SylaraUtils.saveLastUpdate(this, 10, DateUtils.getUtcNow());
        }
    }

    /** The first load is done: ActivityStart goes straight here from now on. */
    public void clearFormAndGoToMain() {
        SharedPreferences.Editor editor = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).edit();
        editor.putBoolean("FirstLoadDone", true);
        editor.apply();
        runOnUiThread(() -> {
            Intent intent = new Intent();
            intent.setClassName(this, "com.pelvabex.sylara.Actividades.ActivityMain");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });
    }

    // ---------------------------------------------------------------- upload

    /** Accounts without a Firestore id; step 11. */
    public void uploadAccounts() {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FinanzasDataBase db = FinanzasDataBase.getInstance(this);
        WriteBatch batch = firestore.batch();
        for (Object row : db.getCuentaDao().getAllWithCurrency()) {
            AppSettings account = (AppSettings) row;
            if (account.fsId == null) {
                DocumentReference doc = userDocument().collection("cuentas").document();
                batch.set(doc, new app.finance.model.Account(account).toMap());
                db.getCuentaDao().updateFsId(account.id, doc.getId());
            }
        }
        batch.update(userDocument(), SylaraUtils.getLastUpdateKey(2), DateUtils.getUtcNow());
        batch.commit().addOnCompleteListener(new LoadStepListener(this, 11));
    }

    /** Categories and their subcategories without a Firestore id; step 12. */
    public void onAccountsUploaded() {
        session.progress += 10;
        updateProgress(session.progress);
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FinanzasDataBase db = FinanzasDataBase.getInstance(this);
        WriteBatch batch = firestore.batch();
        HashMap<Integer, String> categoryFsIds = new HashMap<>();
        for (Object row : db.getCategoriaDao().getAll()) {
            Payee category = (Payee) row;
            if (category.fsId == null) {
                DocumentReference doc = userDocument().collection("categorias").document();
                batch.set(doc, new app.finance.model.Category(category).toMap());
                db.getCategoriaDao().updateFsIdById(category.id, doc.getId());
                category.fsId = doc.getId();
            }
            categoryFsIds.put(category.id, category.fsId);
        }
        for (Object row : db.getSubCategoryDao().getAllWithCategory()) {
            finance.SubCategoryEntity sub = (finance.SubCategoryEntity) row;
            String categoryFsId = categoryFsIds.get(sub.categoryId);
            if (sub.fsId == null && categoryFsId != null) {
                DocumentReference doc = userDocument().collection("categorias").document(categoryFsId)
                        .collection("subcategorias").document();
                batch.set(doc, new app.finance.model.SubCategory(sub).toMap());
                db.getSubCategoryDao().updateFsId(sub.id, doc.getId());
            }
        }
        // Gone up, a new database's categories (state 1, which a load replaces) are the cloud's: a later load updates them in place.
        db.getOpenHelper().getWritableDatabase().execSQL("UPDATE Categoria SET CategoriaEstado = ? WHERE CategoriaEstado = ?", new Object[]{0, 1});
        db.getOpenHelper().getWritableDatabase().execSQL("UPDATE SubCategoria SET SubCategoriaEstado = ? WHERE SubCategoriaEstado = ?", new Object[]{0, 1});
        batch.update(userDocument(), SylaraUtils.getLastUpdateKey(1), DateUtils.getUtcNow());
        batch.commit().addOnCompleteListener(new LoadStepListener(this, 12));
    }

    /** Labels without a Firestore id (name and colour, as the tag form writes them); stamp 4; step 13. */
    public void syncTags() {
        FinanzasDataBase db = FinanzasDataBase.getInstance(this);
        WriteBatch batch = FirebaseFirestore.getInstance().batch();
        try (android.database.Cursor tag = rows("SELECT EtiquetaId, EtiquetaNombre, EtiquetaColor FROM Etiqueta WHERE EtiquetaFSId IS NULL")) {
            while (tag.moveToNext()) {
                DocumentReference doc = userDocument().collection("etiquetas").document();
                batch.set(doc, androidx.appcompat.view.menu.e_2.u("etiquetaNombre", tag.getString(1), "etiquetaColor", tag.getString(2)));
                db.getEtiquetaDao().updateFsId(tag.getInt(0), doc.getId());
            }
        }
        batch.update(userDocument(), SylaraUtils.getLastUpdateKey(4), DateUtils.getUtcNow());
        batch.commit().addOnCompleteListener(new LoadStepListener(this, 13));
    }

    /**
     * Budgets without a Firestore id with their groups and items (as the budget form writes them),
     * and goals without one (as the goal form does); stamps 5 and the goals'; step 14.
     */
    public void onLabelsUploaded() {
        FinanzasDataBase db = FinanzasDataBase.getInstance(this);
        WriteBatch batch = FirebaseFirestore.getInstance().batch();
        try (android.database.Cursor row = rows("SELECT p.PresupuestoId, p.PresupuestoDescripcion, p.PresupuestoFechaCreacion, p.PresupuestoGranularidad, p.PresupuestoFechaInicio, p.PresupuestoFechaFin, p.PresupuestoAnio, p.PresupuesotMes, p.PresupuestoMonto, p.PresupuestoEsRecurrente, p.PresupuestoFechaActualizado, c.CuentaFSId FROM Presupuesto p LEFT JOIN Cuenta c ON c.CuentaId = p.PresupuestoCuenta WHERE p.PresupuestoFSId IS NULL")) {
            while (row.moveToNext()) {
                Ledger budget = new Ledger();
                budget.description = row.getString(1);
                budget.creationDate = date(row, 2);
                budget.granularity = row.getInt(3);
                budget.startDate = date(row, 4);
                budget.endDate = date(row, 5);
                budget.year = row.getInt(6);
                budget.month = row.getInt(7);
                budget.amount = row.isNull(8) ? java.math.BigDecimal.ZERO : new java.math.BigDecimal(row.getString(8));
                budget.recurring = row.getInt(9) != 0;
                budget.lastUpdate = date(row, 10);
                app.finance.model.Budget document = new app.finance.model.Budget(budget);
                document.accountFsId = row.getString(11);
                DocumentReference budgetDoc = userDocument().collection("presupuestos").document();
                batch.set(budgetDoc, document.toMap());
                db.getBudgetDao().updateFsId(row.getInt(0), budgetDoc.getId());
                try (android.database.Cursor group = rows("SELECT GrupoId, GrupoDescripcion, PresupuestoImporte FROM PresupuestoGrupo WHERE GrupoPresupuestoId = ?", row.getInt(0))) {
                    while (group.moveToNext()) {
                        DocumentReference groupDoc = budgetDoc.collection("grupos_presupuesto").document();
                        HashMap<String, Object> groupMap = new HashMap<>();
                        groupMap.put("GrupoDescripcion", group.getString(1));
                        groupMap.put("GrupoImporte", group.getString(2));
                        batch.set(groupDoc, groupMap);
                        db.getBudgetGroupDao().updateItemName(group.getInt(0), groupDoc.getId());
                        try (android.database.Cursor item = rows("SELECT i.ItemId, s.SubCategoriaFSId, c.CategoriaFSId FROM PresupuestoItem i LEFT JOIN SubCategoria s ON s.SubCategoriaId = i.ItemSubcategoriaId LEFT JOIN Categoria c ON c.CategoriaId = i.ItemCategoriaId WHERE i.ItemGrupoId = ?", group.getInt(0))) {
                            while (item.moveToNext()) {
                                DocumentReference itemDoc = groupDoc.collection("items_presupuesto").document();
                                batch.set(itemDoc, androidx.appcompat.view.menu.e_2.u("ItemSubcategoriaFSId", item.getString(1), "ItemCategoriaFSId", item.getString(2)));
                                db.getBudgetItemDao().setFirestoreId(item.getInt(0), itemDoc.getId());
                            }
                        }
                    }
                }
            }
        }
        try (android.database.Cursor row = rows("SELECT o.ObjetivoId, o.ObjetivoTitulo, o.ObjetivoDescripcion, o.ObjetivoFechaCreacion, o.ObjetivoFechaDeseada, o.ObjetivoEstado, o.ObjetivoFechaActualizado, o.ObjetivoImporteObjetivo, o.ObjetivoImporteAhorrado, o.ObjetivoIcono, o.ObjetivoColor, c.CuentaFSId, s.SubCategoriaFSId FROM Objetivo o LEFT JOIN Cuenta c ON c.CuentaId = o.ObjetivoCuenta LEFT JOIN SubCategoria s ON s.SubCategoriaId = o.ObjetivoSubCategoria WHERE o.ObjetivoFSId IS NULL")) {
            while (row.moveToNext()) {
                app.recognition.ScheduledMovement goal = new app.recognition.ScheduledMovement();
                goal.title = row.getString(1);
                goal.category = row.getString(2);
                goal.startDate = date(row, 3);
                goal.endDate = date(row, 4);
                goal.type = row.getInt(5);
                goal.nextDate = date(row, 6);
                goal.amount = row.isNull(7) ? null : new java.math.BigDecimal(row.getString(7));
                goal.limit = row.isNull(8) ? null : new java.math.BigDecimal(row.getString(8));
                goal.currency = row.getString(9);
                goal.status = row.getString(10);
                app.finance.model.Goal document = new app.finance.model.Goal(goal);
                document.accountFsId = row.getString(11);
                document.subCategoryFsId = row.getString(12);
                DocumentReference goalDoc = userDocument().collection("objetivos").document();
                batch.set(goalDoc, document.toMap());
                db.getOpenHelper().getWritableDatabase().execSQL("UPDATE Objetivo SET ObjetivoFSId = ? WHERE ObjetivoId = ?", new Object[]{goalDoc.getId(), row.getInt(0)});
            }
        }
        batch.update(userDocument(), SylaraUtils.getLastUpdateKey(5), DateUtils.getUtcNow());
        batch.update(userDocument(), "lastUpdateObjetivos", DateUtils.getUtcNow());
        batch.commit().addOnCompleteListener(new LoadStepListener(this, 14));
    }

    /** The rows of a query on the device's database, its values given as parameters. */
    private android.database.Cursor rows(String sql, Object... args) {
        return FinanzasDataBase.getInstance(this).getOpenHelper().getReadableDatabase().query(sql, args);
    }

    private static Date date(android.database.Cursor row, int column) {
        return row.isNull(column) ? null : new Date(row.getLong(column));
    }

    /** Scheduled movements without a Firestore id (type 3: new documents); step 15. */
    public void onBudgetsUploaded() {
        ArrayList<Recurrence> pending = new ArrayList<>();
        for (Recurrence scheduled : FinanzasDataBase.getInstance(this).getMovimientoProgramadoDao().getAllEnabled()) {
            if (scheduled.fsId == null) {
                pending.add(scheduled);
            }
        }
        app.scheduled.MovementUtils.uploadScheduledMovements(this, 3, session.syncKey, pending, null,
                new LoadStepListener(this, 15));
    }

    /** Movements without a Firestore id, in ranges of PAGE_SIZE; then card closings (step 16). */
    public void syncMovements() {
        FinanzasDataBase db = FinanzasDataBase.getInstance(this);
        ArrayList accounts = db.getCuentaDao().getAll();
        int[] accountIds = new int[accounts.size()];
        for (int i = 0; i < accountIds.length; i++) {
            accountIds[i] = ((AppSettings) accounts.get(i)).id;
        }
        // The query returns either the pending or the other movements: both go up.
        ArrayList<Transaction2> movements = db.getMovimientoDao().getFilteredByAccounts(accountIds, new Date(0L), new Date(Long.MAX_VALUE), 0, false, 0, false);
        movements.addAll(db.getMovimientoDao().getFilteredByAccounts(accountIds, new Date(0L), new Date(Long.MAX_VALUE), 0, false, 0, true));
        uploadMovements(movements, 0);
    }

    private void uploadMovements(ArrayList<Transaction2> movements, int from) {
        if (from >= movements.size()) {
            WriteBatch batch = FirebaseFirestore.getInstance().batch();
            batch.update(userDocument(), SylaraUtils.getLastUpdateKey(8), DateUtils.getUtcNow());
            batch.commit().addOnCompleteListener(new LoadStepListener(this, 16));
            return;
        }
        app.sylara.imports.MovementUtils.uploadMovementRange(this, movements, from, from + PAGE_SIZE, session.syncKey,
                task -> uploadMovements(movements, from + PAGE_SIZE));
    }

    /** Exclusions: stamp 12; step 17. */
    public void syncExclusions() {
        WriteBatch batch = FirebaseFirestore.getInstance().batch();
        batch.update(userDocument(), SylaraUtils.getLastUpdateKey(12), DateUtils.getUtcNow());
        batch.commit().addOnCompleteListener(new LoadStepListener(this, 17));
    }

    /** Transfers without a Firestore id (their accounts and movements are up by now); stamp 6; step 18. */
    public void uploadTransfers() {
        session.progress += 10;
        updateProgress(session.progress);
        FinanzasDataBase db = FinanzasDataBase.getInstance(this);
        WriteBatch batch = FirebaseFirestore.getInstance().batch();
        try (android.database.Cursor row = rows("SELECT t.TransferenciaId, t.TransferenciaFecha, t.TransferenciaDescripcion, t.MovimientoOrigenImporte, t.MovimientoDestinoImporte, t.MovimientoTipoCambioImp, t.MovimientoTipoCambioOperacion, co.CuentaFSId, cd.CuentaFSId, mo.MovimientoFSId, md.MovimientoFSId FROM Transferencia t LEFT JOIN Cuenta co ON co.CuentaId = t.CuentaOrigenId LEFT JOIN Cuenta cd ON cd.CuentaId = t.CuentaDestinoId LEFT JOIN Movimiento mo ON mo.MovimientoId = t.MovimientoOrigenId LEFT JOIN Movimiento md ON md.MovimientoId = t.MovimientoDestinoId WHERE t.TransferenciaFSId IS NULL")) {
            while (row.moveToNext()) {
                app.finance.model.Transfer transfer = new app.finance.model.Transfer();
                transfer.date = date(row, 1);
                transfer.description = row.getString(2);
                transfer.originAmount = row.isNull(3) ? null : new java.math.BigDecimal(row.getString(3));
                transfer.destinationAmount = row.isNull(4) ? null : new java.math.BigDecimal(row.getString(4));
                transfer.exchangeRate = row.isNull(5) ? null : new java.math.BigDecimal(row.getString(5));
                transfer.exchangeOperation = row.getInt(6);
                transfer.originAccountFsId = row.getString(7);
                transfer.destinationAccountFsId = row.getString(8);
                transfer.originMovementFsId = row.getString(9);
                transfer.destinationMovementFsId = row.getString(10);
                DocumentReference doc = userDocument().collection("transferencias").document();
                batch.set(doc, transfer.toMap());
                db.getTransferenciaDao().updateFsId(row.getInt(0), doc.getId());
            }
        }
        batch.update(userDocument(), SylaraUtils.getLastUpdateKey(6), DateUtils.getUtcNow());
        batch.commit().addOnCompleteListener(new LoadStepListener(this, 18));
    }

    /** Exchange rates without a Firestore id (as the transfer form writes them); stamp 9; step 19. */
    public void uploadExchangeRates() {
        FinanzasDataBase db = FinanzasDataBase.getInstance(this);
        WriteBatch batch = FirebaseFirestore.getInstance().batch();
        try (android.database.Cursor row = rows("SELECT r.TipoCambioId, co.CuentaFSId, cd.CuentaFSId, r.TipoCambioImp, r.TipoCambioOperacion FROM TipoCambio r LEFT JOIN Cuenta co ON co.CuentaId = r.CuentaIdOrigen LEFT JOIN Cuenta cd ON cd.CuentaId = r.CuentaIdDestino WHERE r.TipoCambioFSId IS NULL")) {
            while (row.moveToNext()) {
                HashMap<String, Object> rate = new HashMap<>();
                rate.put("CuentaOrigenFSId", row.getString(1));
                rate.put("CuentaDestinoFSId", row.getString(2));
                rate.put("TipoCambioImp", row.getString(3));
                rate.put("TipoCambioOperacion", row.getInt(4));
                DocumentReference doc = userDocument().collection("tipocambio").document();
                batch.set(doc, rate);
                db.getTipoCambioDao().updateFsId(row.getInt(0), doc.getId());
            }
        }
        batch.update(userDocument(), SylaraUtils.getLastUpdateKey(9), DateUtils.getUtcNow());
        batch.commit().addOnCompleteListener(new LoadStepListener(this, 19));
    }

    /** Recognitions: stamp 7; step 20 then uploads their items. */
    public void onExchangesUploaded() {
        WriteBatch batch = FirebaseFirestore.getInstance().batch();
        batch.update(userDocument(), SylaraUtils.getLastUpdateKey(7), DateUtils.getUtcNow());
        batch.commit().addOnCompleteListener(new LoadStepListener(this, 20));
    }

    /** Recognition items from..from+count without a Firestore id, then the next range. */
    public void uploadTicketItems(ArrayList items, int from, int count) {
        if (from >= items.size()) {
            onTicketsUploaded();
            return;
        }
        FinanzasDataBase db = FinanzasDataBase.getInstance(this);
        WriteBatch batch = FirebaseFirestore.getInstance().batch();
        for (int i = from; i < from + count && i < items.size(); i++) {
            LegacyTransaction item = (LegacyTransaction) items.get(i);
            if (item.reconocimientoFSId == null) {
                continue;
            }
            DocumentReference doc = userDocument().collection("reconocimientos").document(item.reconocimientoFSId)
                    .collection("reconocimientosItems").document();
            batch.set(doc, new app.finance.model.RecognitionItem(item).toMap());
            db.getReconocimientoItemDao().updateFSIdById(item.id, doc.getId());
        }
        batch.commit().addOnCompleteListener(task -> uploadTicketItems(items, from + count, count));
    }

    /** Ticket images stored on the device go up next, one after another. */
    public void onTicketsUploaded() {
        session.progress += 10;
        updateProgress(session.progress);
        ArrayList<Attachment> attachments = new ArrayList<>();
        for (Object row : FinanzasDataBase.getInstance(this).getRecognitionDao().findAll()) {
            finance.Account recognition = (finance.Account) row;
            // The row keeps the photo's name (ticket), the file lies in the Tickets folder.
            if (recognition.ticket != null && new java.io.File(app.dates.FileExportUtils.buildAppFilePath(this, "Tickets", recognition.ticket)).exists()) {
                java.io.File file = new java.io.File(app.dates.FileExportUtils.buildAppFilePath(this, "Tickets", recognition.ticket));
                attachments.add(new Attachment(Uri.fromFile(file), file.getName()));
            }
        }
        uploadAttachment(0, attachments);
    }

    /** Uploads attachment index to tickets/{uid}/; the listeners move on to index + 1. */
    public void uploadAttachment(int index, ArrayList<Attachment> attachments) {
        if (index >= attachments.size()) {
            onUploadFinished();
            return;
        }
        Attachment attachment = attachments.get(index);
        app.sylara.imports.StorageTransfer.uploadImage(0, session.syncKey, attachment.uri, attachment.fileName,
                snapshot -> { }, snapshot -> { },
                new FailureHandler(this, attachments, index, 1),
                new UploadSuccessListener(this, attachments, index));
    }

    /** The cloud now holds this device's data: mark it, then return (mode 1) or finish the load. */
    private void onUploadFinished() {
        userDocument().update("datosSincronizados", true);
        updateProgress(100);
        if (session.mode == 1) {
            setResult(RESULT_OK);
            finish();
        } else {
            new Thread(new LoadStepTask(this, 0)).start();
        }
    }
}
