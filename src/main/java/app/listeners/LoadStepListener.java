/*
 * Drives a step-by-step Firestore sync for ActivityLoadData. Each listener is built with a step
 * number, and when its task completes, the matching branch handles the result and calls the
 * activity method that starts the next stage. Most download steps delete local rows whose sync
 * status is 1, import the fetched documents, and record a last-update entry through
 * SylaraUtils.saveLastUpdate. Steps 11 and above handle uploads. Stages share state through
 * activity.session. A failed task mostly shows a Toast and returns without calling the next stage,
 * which halts the chain.
 */
package app.listeners;

import android.database.Cursor;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelvabex.sylara.Actividades.ActivityLoadData;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import androidx.work.A_2;
import com.bumptech.glide.d_2;

import app.budget.BudgetHelper;
import app.dates.DateUtils;
import app.dates.FileExportUtils;
import app.dates.SylaraUtils;
import app.finance.SyncViewModel;
import app.finance.helpers.AccountRepository;
import app.firestore.sync.FirestoreRecognitionSync;
import app.recognition.ProductInfo;
import app.recognition.ReconocimientoItemDao;
import q3.SubCategoryDao;
import app.scheduled.MovementUtils;
import app.helpers.AppUtils;
import finance.Address;
import finance.LegacyTransaction;
import finance.Payee;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * One instance exists per pending task. The step field alone selects the branch, and the activity
 * is kept so that the branch can both write local data and trigger the following stage.
 */
public final class LoadStepListener implements OnCompleteListener {
    /**
     * Step 0 is the user document, and 1 to 10 are download stages. Steps 11 to 19 are upload
     * stages, and any other value falls through to the recognition-item branch at the end.
     */
    private final int step;
    private final ActivityLoadData activity;

    public LoadStepListener(ActivityLoadData activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    // Each step handles the result of one download or upload stage of the sync
    @Override
    public final void onComplete(Task task) {
        ActivityLoadData activity = this.activity;
        // The step 0 result decides whether the sync goes to uploading, clears status-2 rows and
        // downloads, or starts from currencies.
        switch (step) {
            case 0:
                // The user result may arrive after the activity has begun closing. In that case no
                // Toast is shown and no next stage starts.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    String msg;
                    if (task.isSuccessful()) {
                        Log.w("LOGTEST", "Se trajo usuario!.", task.getException());
                        // A document with no data counts as a missing user. It ends in the "User
                        // not exists" Toast below rather than continuing.
                        if (((DocumentSnapshot) task.getResult()).getData() != null) {
                            DocumentSnapshot document = (DocumentSnapshot) task.getResult();
                            // The result of A_2.w is stored on the session because later steps
                            // read flag, otherDate, text and getDate(n) from syncSettings.
                            activity.session.syncSettings = A_2.w(document);
                            Calendar.getInstance().getTime();
                            SylaraUtils.updateExpirationDate(activity, activity.session.syncSettings.otherDate);
                            SylaraUtils.setPurchaseLicenseType(activity.session.preferences, activity.session.syncSettings.text);

                            // Mode 1 only switches the status label to the uploading text and
                            // returns. No upload stage is started from this branch.
                            if (activity.session.mode == 1) {
                                TextView textView = (TextView) activity.findViewById(R.id.tvStatus);
                                textView.setText(R.string.lblUploading);
                            } else if (activity.session.syncSettings.flag) {
                                FinanzasDataBase db = FinanzasDataBase.getInstance(activity.getApplication());
                                db.getPresupuestoDao().deleteBySyncStatus(2);
                                db.getMovimientoDao().deleteBySyncStatus(2);
                                db.getMovimientoProgramadoDao().deleteBySyncStatus(2);
                                db.getReconocimientoDao().deleteBySyncStatus(2);
                                db.getTransferenciaDao().deleteBySyncStatus(2);
                                db.getCategoriaDao().deleteBySyncStatus(2);
                                db.getCuentaDao().deleteBySyncStatus(2);
                                db.getEtiquetaDao().deleteBySyncStatus(2);
                                db.getTipoCambioDao().deleteBySyncStatus(2);
                                // Key 2 here is the same key that step 2 later passes to
                                // saveLastUpdate. When A_2.b is false, the account download is
                                // skipped and syncImages runs directly.
                                if (A_2.b(activity.session.preferences,
                                        activity.session.syncSettings, 2)) {
                                    AppUtils.fetchAccountsFromFirestore(activity.session.syncKey, new LoadStepListener(activity, 2));
                                    return;
                                }

                                activity.syncImages();
                                return;
                            }

                            // With the flag clear and mode not 1, no rows are deleted and the sync
                            // starts at the currency stage.
                            activity.loadCurrenciesIfMissing();
                            return;
                        }

                        msg = "User not exists";
                    } else {
                        msg = "Error getting user info";
                    }

                    // Both the missing-user case and the failed-task case end here, so no later
                    // stage is started.
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    return;
                }

                return;
            case 1:
                // Unlike the other steps, this step continues to onCurrenciesLoaded even when the
                // query fails, so a failed currency fetch does not stop the sync.
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "se obtuvieron monedas. " + ((QuerySnapshot) task.getResult()).size(), task.getException());
                    ArrayList currencyList = new ArrayList();

                    for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                        // Documents without a MonedaDescripcion field are skipped entirely,
                        // neither inserted nor updated.
                        if (document.getData().containsKey("MonedaDescripcion")) {
                            String docId = document.getId();
                            Map data = document.getData();
                            // The cast to Long throws ClassCastException if MonedaId is stored as
                            // another type, and unboxing a missing field throws
                            // NullPointerException. The long value is then narrowed to int.
                            int monedaId = (int) ((Long) data.get("MonedaId")).longValue();
                            String monedaDescripcion = (String) data.get("MonedaDescripcion");
                            String monedaSimbolo = (String) data.get("MonedaSimbolo");
                            Address m = new Address();
                            m.id = monedaId;
                            m.descripcion = monedaDescripcion;
                            m.simbolo = monedaSimbolo;
                            m.fsId = docId;
                            FinanzasDataBase dataBase = FinanzasDataBase.getInstance(activity);
                            // Upsert by numeric id: an id with no local row goes to insert, and an
                            // id already present goes to update. Repeating the download therefore
                            // takes the update path for known currencies.
                            Address mm = dataBase.getMonedaDao().getById(m.id);
                            if (mm == null) {
                                ProductInfo mPayload = new ProductInfo(m);
                                dataBase.getMonedaDao().insert(mPayload);
                            } else {
                                m.id = mm.id;
                                ProductInfo mPayload2 = new ProductInfo(m);
                                dataBase.getMonedaDao().update(mPayload2);
                            }

                            currencyList.add(m);
                        }
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents. getMonedas", task.getException());
                }

                // Reached after both success and failure.
                activity.onCurrenciesLoaded();
                return;
            case 2:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "se obtuvieron cuentas. " + ((QuerySnapshot) task.getResult()).size(), task.getException());
                    FinanzasDataBase db = FinanzasDataBase.getInstance(activity.getApplication());
                    // Status-1 accounts are cleared before importing. Steps 3, 4, 5, 7, 8, 9 and
                    // 10 follow the same delete-then-import order on their own tables.
                    db.getCuentaDao().deleteBySyncStatus(1);
                    AppUtils.syncAccountsFromFirestore(activity, task);
                    // The last-update entry is written only after the import returns, under key 2,
                    // with the date syncSettings holds for key 2.
                    SylaraUtils.saveLastUpdate(activity, 2, activity.session.syncSettings.getDate(2));
                    // Accounts lead to syncImages, the same stage step 0 reaches when the account
                    // download is skipped.
                    activity.syncImages();
                } else {
                    Toast.makeText(activity, "Error getting accounts info", Toast.LENGTH_SHORT).show();
                }
                return;
            case 3:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "se obtuvieron categorias. " + ((QuerySnapshot) task.getResult()).size(), task.getException());
                    FinanzasDataBase db = FinanzasDataBase.getInstance(activity.getApplication());
                    // Status-1 categories are deleted first, then the subcategory DAO's delete
                    // statement runs. Both happen before any category from this result is read.
                    db.getCategoriaDao().deleteBySyncStatus(1);
                    SubCategoryDao subCategoryDao = db.getSubcategoriaDao();
                    // Bind status 1 to the DAO statement and run it inside a transaction
                    H0.p_2 database = subCategoryDao.database;
                    database.b();
                    H0.x_2 statement = subCategoryDao.deleteStatement;
                    M0.j_2 sqlStatement = statement.a();
                    sqlStatement.v(1, 1);
                    // The nested finally blocks run j() on the database and then d() on the
                    // statement on every path, even when e() throws.
                    try {
                        database.c();
                        try {
                            sqlStatement.e();
                            database.n();
                        } finally {
                            database.j();
                        }
                    } finally {
                        statement.d(sqlStatement);
                    }
                    // The size of the list returned by d_2.z drives both the progress split below
                    // and the completion count kept by NestedLoadListener.
                    ArrayList categories = d_2.z(activity, task);
                    int pos = 0;

                    for (Payee cat : (ArrayList<Payee>) categories) {
                        ++pos;
                        int progress = activity.session.progress;
                        int size = categories.size();
                        // Spreads 10 points of progress over the categories using integer
                        // division. Nothing in the loop changes session.progress, so each call
                        // measures from the same base. Example with 4 categories: pos 1 to 4 give
                        // +2, +5, +7 and +10. With an empty list the loop body never runs, so no
                        // nested fetch starts and this step never reaches syncFiles.
                        int increase = size == 0 ? 0 : 10 * pos / size;
                        activity.updateProgress(progress + increase);
                        // One subcategory fetch per category. Each listener receives its 1-based
                        // pos and the whole list. The stage ends in the callback that completes
                        // last, in any order.
                        d_2.t(activity.session.syncKey, cat.fsId,
                                new NestedLoadListener(activity, cat, pos, categories, 0));
                    }
                } else {
                    Toast.makeText(activity, "Error getting categories info", Toast.LENGTH_SHORT).show();
                }
                return;
            case 4:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "se obtuvieron etiquetas.", task.getException());
                    // Labels follow the same order of clearing, importing and recording, here
                    // under key 4, then hand off to onLabelsLoaded.
                    FinanzasDataBase.getInstance(activity.getApplication()).getEtiquetaDao().deleteBySyncStatus(1);
                    AccountRepository.importLabels(activity, task);
                    SylaraUtils.saveLastUpdate(activity, 4, activity.session.syncSettings.getDate(4));
                    activity.onLabelsLoaded();
                } else {
                    Toast.makeText(activity, "Error getting labels info", Toast.LENGTH_SHORT).show();
                }

                return;
            case 5:
                if (task.isSuccessful()) {
                    SyncViewModel session = activity.session;
                    // Progress is raised by 10 and shown before the local delete and parsing. The
                    // bar has therefore already moved if those later calls throw.
                    session.progress = session.progress + 10;
                    activity.updateProgress(activity.session.progress);

                    Log.w("LOGTEST", "Se trajeron movimientos programados success", task.getException());
                    FinanzasDataBase database = FinanzasDataBase.getInstance(activity);
                    database.getMovimientoProgramadoDao().deleteBySyncStatus(1);
                    // The parsed scheduled movements go straight to loadExclusions. Their
                    // last-update entry is recorded under key 3 even though this is step 5.
                    ArrayList transactions = MovementUtils.parseScheduledMovements(activity, task);
                    SylaraUtils.saveLastUpdate(activity, 3, activity.session.syncSettings.getDate(3));
                    activity.loadExclusions(transactions);
                } else {
                    Toast.makeText(activity, "Error getting scheduled transactions info", Toast.LENGTH_SHORT).show();
                }

                return;
            case 6:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se insertratorn movimientos generados.", task.getException());
                    // Unlike the other download steps, this step stores the current UTC time from
                    // DateUtils rather than a date from syncSettings, and deletes no local rows
                    // first.
                    SylaraUtils.saveLastUpdate(activity, 10, DateUtils.getUtcNow());
                    activity.loadBudgets2();
                } else {
                    Toast.makeText(activity, "Error getting inserting scheduled transactions info", Toast.LENGTH_SHORT).show();
                }

                return;
            case 7:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajo presupuesto!.", task.getException());
                    FinanzasDataBase dataBase = FinanzasDataBase.getInstance(activity.getApplication());
                    dataBase.getPresupuestoDao().deleteBySyncStatus(1);
                    // The parsed budgets are kept on the session. A non-empty list starts
                    // deleteFlaggedBudgets with argument 0, while an empty list moves directly to
                    // loadBudgets and then loadAccounts2.
                    activity.session.budgets = BudgetHelper.parsePresupuestos(activity, task);
                    if (activity.session.budgets.size() != 0) {
                        activity.deleteFlaggedBudgets(0);
                    } else {
                        activity.loadBudgets();
                        activity.loadAccounts2();
                    }
                } else {
                    Toast.makeText(activity, "Error getting budgets info", Toast.LENGTH_SHORT).show();
                }

                return;
            case 8:
                if (task.isSuccessful()) {
                    FinanzasDataBase.getInstance(activity.getApplication()).getTransferenciaDao().deleteBySyncStatus(1);
                    android.support.v4.media.session.a_2.v(activity, task);
                    // The Task object itself, not a parsed list, is stored on the session.
                    activity.session.transfers = task;
                    SylaraUtils.saveLastUpdate(activity, 6, activity.session.syncSettings.getDate(6));
                    // Transfers are recorded under key 6 and lead to the exchange-rate stage.
                    activity.loadExchangeRates();
                } else {
                    Toast.makeText(activity, "Error getting transfers info", Toast.LENGTH_SHORT).show();
                }

                return;
            case 9:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron tipo de cambios!.", task.getException());
                    FinanzasDataBase dataBase = FinanzasDataBase.getInstance(activity.getApplication());
                    dataBase.getTipoCambioDao().deleteBySyncStatus(1);
                    android.support.v4.media.session.a_2.u(activity, task);
                    // Exchange rates are recorded under key 9. The next stage then runs on a new
                    // thread through LoadStepTask kind 1, so calculateIfNeeded and the
                    // recognition-fetch decision run off this callback's thread.
                    SylaraUtils.saveLastUpdate(activity, 9, activity.session.syncSettings.getDate(9));
                    (new Thread(new LoadStepTask(activity, 1))).start();
                } else {
                    Toast.makeText(activity, "Error getting exchanges info", Toast.LENGTH_SHORT).show();
                }

                return;
            case 10:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron reconocimientos success", task.getException());
                    FinanzasDataBase.getInstance(activity.getApplication()).getReconocimientoDao().deleteBySyncStatus(1);
                    // The list returned by the recognition import is kept in session.tickets and
                    // recorded under key 7, after which deleteFlaggedItems starts with argument 0.
                    activity.session.tickets = FirestoreRecognitionSync.downloadRecognitions(activity, task);

                    SylaraUtils.saveLastUpdate(activity, 7, activity.session.syncSettings.getDate(7));
                    activity.deleteFlaggedItems(0);
                } else {
                    Toast.makeText(activity, "Error getting tickets info", Toast.LENGTH_SHORT).show();
                }

                return;
            case 11:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST2", "Se subieron cuentas.", task.getException());
                    activity.onAccountsUploaded();
                } else {
                    Toast.makeText(activity, "Error uploading accounts info", Toast.LENGTH_SHORT).show();
                }
                return;
            case 12:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST2", "Se subieron categorias.", task.getException());
                    SyncViewModel session = activity.session;
                    // Upload steps raise progress by fixed amounts: 10 after categories, 20 after
                    // budgets and 10 after scheduled transactions. Steps 11, 13, 16 to 19 and the
                    // default branch leave progress unchanged.
                    session.progress += 10;
                    activity.updateProgress(activity.session.progress);
                    // Each upload success calls the next upload method. Categories are followed by
                    // syncTags.
                    activity.syncTags();
                } else {
                    Toast.makeText(activity, "Error uploading categories info", Toast.LENGTH_SHORT).show();
                }

                return;
            case 13:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST2", "Se subieron etiquetas documents.", task.getException());
                    activity.onLabelsUploaded();
                } else {
                    Toast.makeText(activity, "Error uploading labels info", Toast.LENGTH_SHORT).show();
                }

                return;
            case 14:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST2", "Se subieron presupuestos.", task.getException());
                    SyncViewModel session = activity.session;
                    session.progress += 20;
                    activity.updateProgress(activity.session.progress);
                    activity.onBudgetsUploaded();
                } else {
                    Toast.makeText(activity, "Error uploading budgets info", Toast.LENGTH_SHORT).show();
                }

                return;
            case 15:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST2", "Se subieron mov programados.", task.getException());
                    SyncViewModel session = activity.session;
                    session.progress += 10;
                    activity.updateProgress(activity.session.progress);
                    activity.syncMovements();
                } else {
                    Toast.makeText(activity, "Error uploading scheduled transactions info", Toast.LENGTH_SHORT).show();
                }

                return;
            case 16:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se subieron cierres.", task.getException());
                    // Steps 16 to 19 continue in turn with syncExclusions, uploadTransfers,
                    // uploadExchangeRates and onExchangesUploaded.
                    activity.syncExclusions();
                } else {
                    Toast.makeText(activity, "Error uploading card closings info", Toast.LENGTH_SHORT).show();
                }
                return;
            case 17:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se subieron exclusiones.", task.getException());
                    activity.uploadTransfers();
                } else {
                    Toast.makeText(activity, "Error uploading card closings info", Toast.LENGTH_SHORT).show();
                }
                return;
            case 18:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST2", "Se subieron transferencias.", task.getException());
                    activity.uploadExchangeRates();
                } else {
                    Toast.makeText(activity, "Error uploading transfers info", Toast.LENGTH_SHORT).show();
                }
                return;
            case 19:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se subieron cierres.", task.getException());
                    activity.onExchangesUploaded();
                } else {
                    Toast.makeText(activity, "Error uploading exchanges info", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                // Any step not matched above lands here. After a successful recognition upload, it
                // collects the recognition items whose ItemFSId is still NULL so they can be
                // uploaded next.
                if (task.isSuccessful()) {
                    Log.w("LOGTEST2", "Se subieron reconocimientos documents.", task.getException());
                    ReconocimientoItemDao reconocimientoItemDao = FinanzasDataBase.getInstance(activity.getApplication()).getReconocimientoItemDao();
                    // The inner join adds the parent's ReconocimientoFSId. The LEFT JOIN adds
                    // MovimientoFSId, which is NULL for items with no matching movement.
                    // ItemTempProductoOPrecio is selected as the constant 0.
                    H0.r query = H0.r.r(0,
                            "SELECT rItem.*, ReconocimientoFSId as ItemReconocimientoFSId, MovimientoFSId as ItemMovimientoFSId, 0 as ItemTempProductoOPrecio FROM ReconocimientoItem rItem  INNER JOIN Reconocimiento rec ON rec.ReconocimientoId = rItem.ItemReconocimientoId LEFT JOIN Movimiento m ON rItem.ItemMovimientoId = m.MovimientoId  WHERE ItemFSId IS NULL");
                    H0.p_2 database = reconocimientoItemDao.database;
                    database.b();
                    Cursor cursor = a.a_2.q(database, query, false);

                    ArrayList itemList;
                    try {
                        // Column indexes are looked up once, before iterating, rather than for
                        // each row.
                        int itemId = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemId");
                        int itemFSId = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemFSId");
                        int itemReconocimientoId = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoId");
                        int itemMovimientoId = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemMovimientoId");
                        int itemTexto = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTexto");
                        //Box
                        int itemBoxTopYCoord = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxTop");
                        int itemBoxBottomXCoord = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxBottom");
                        int itemBoxLeftYCoord = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxLeft");
                        int itemBoxRightYCoord = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxRight");

                        int itemPrecio = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemPrecio");
                        //Box Precio
                        int itemPrecioBoxTopYCoord = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioTop");
                        int itemPrecioBoxBottomXCoord = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioBottom");
                        int itemPrecioBoxLeftYCoord = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioLeft");
                        int itemPrecioBoxRightYCoord = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioRight");

                        int itemReconocimientoFSId = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoFSId");
                        int itemReconocimientoSubcategoriaId = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoSubcategoriaId");
                        int itemReconocimientoDate = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoDate");
                        int itemMovimientoFSId = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemMovimientoFSId");
                        int itemTempProductoOPrecio = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempProductoOPrecio");

                        // The list is pre-sized to the cursor's row count.
                        itemList = new ArrayList(cursor.getCount());

                        while (cursor.moveToNext()) {
                            LegacyTransaction item = new LegacyTransaction();
                            item.id = cursor.getInt(itemId);
                            // Nullable columns are checked with isNull and mapped to null. The box
                            // coordinates are read with getInt without that check.
                            item.fsId = cursor.isNull(itemFSId) ? null : cursor.getString(itemFSId);
                            item.reconocimientoId = cursor.isNull(itemReconocimientoId) ? null : cursor.getInt(itemReconocimientoId);
                            item.movimientoId = cursor.isNull(itemMovimientoId) ? null : cursor.getInt(itemMovimientoId);
                            item.texto = cursor.isNull(itemTexto) ?
                                    null : cursor.getString(itemTexto);

                            //Box
                            item.boxTop = cursor.getInt(itemBoxTopYCoord);
                            item.boxBottom = cursor.getInt(itemBoxBottomXCoord);
                            item.boxLeft = cursor.getInt(itemBoxLeftYCoord);
                            item.boxRight = cursor.getInt(itemBoxRightYCoord);


                            item.precio = cursor.isNull(itemPrecio) ?
                                    null : cursor.getString(itemPrecio);

                            //Box Precio
                            item.boxPrecioTop = cursor.getInt(itemPrecioBoxTopYCoord);
                            item.boxPrecioBottom = cursor.getInt(itemPrecioBoxBottomXCoord);
                            item.boxPrecioLeft = cursor.getInt(itemPrecioBoxLeftYCoord);
                            item.boxPrecioRight = cursor.getInt(itemPrecioBoxRightYCoord);

                            item.reconocimientoFSId = cursor.isNull(itemReconocimientoFSId) ? null :
                                    cursor.getString(itemReconocimientoFSId);
                            item.reconocimientoSubcategoriaId = cursor.isNull(itemReconocimientoSubcategoriaId) ?
                                    null : cursor.getInt(itemReconocimientoSubcategoriaId);
                            item.reconocimientoDate = FileExportUtils.longToDate(cursor.isNull(itemReconocimientoDate) ?
                                    null : cursor.getLong(itemReconocimientoDate));
                            item.movimientoFSId = cursor.isNull(itemMovimientoFSId) ? null : cursor.getString(itemMovimientoFSId);
                            // The SQL selects 0 for this column, so tempProductoOPrecio is false
                            // for every row returned.
                            item.tempProductoOPrecio = cursor.getInt(itemTempProductoOPrecio) != 0;
                            itemList.add(item);
                        }
                    } finally {
                        // Runs on every path, including an exception while reading rows, so the
                        // cursor is closed and the query released before itemList is used.
                        cursor.close();
                        query.release();
                    }

                    // A non-empty list is passed to uploadTicketItems with arguments 0 and 200.
                    // With no pending items, the chain goes straight to onTicketsUploaded.
                    if (itemList.size() > 0) {
                        activity.uploadTicketItems(itemList, 0, 200);
                    } else {
                        activity.onTicketsUploaded();
                    }
                } else {
                    Toast.makeText(activity, "Error uploading tickets info", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}
