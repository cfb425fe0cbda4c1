/*
 * Lists the user's accounts in a drag-to-reorder RecyclerView, fed by Room LiveData over the
 * cuenta table joined with moneda. onCreate wires the view model, the adapter, the ItemTouchHelper
 * and the live query, and for a logged-in user passes the user id and repository to A_2.u. A drag
 * sets orderChanged. onStop then writes positions 1..n to the local database and, for a logged-in
 * user, sends the same orders and a lastUpdateCuentas timestamp in one Firestore batch. The
 * options menu is inflated only while the free-use limits still hold.
 */
package com.pelvabex.sylara.Actividades

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import H0.RoomSQLiteQuery
import androidx.work.A_2
import com.google.android.gms.ads.AdView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.firestore.FirebaseFirestore
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import app.adapter.MovementAdapter
import app.adapter.MovementAdapterListener
import app.dispatch.ActionClickListener
import app.dates.SylaraUtils as AppUtils
import app.dates.ChartItemCallback
import app.dates.DateUtils
import app.dialogs.ConfirmListener
import app.dialogs.MessageDialogFragment
import finance.AppSettings
import app.finance.DashboardViewModel
import app.listeners.CompleteLogger
import app.listeners.CuentaListObserver
import app.listeners.TaskResultHandler
import app.adapter.DragStartListener as OnStartDragListener
import app.recognition.AccountDao
import app.recognition.AccountQuery
import java.util.ArrayList
import java.util.Date

open class ActivityCuenta : AppCompatActivity(), OnStartDragListener, MovementAdapterListener,
    ConfirmListener, app.adapter.AccountHost {
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: MovementAdapter
    lateinit var viewModel: DashboardViewModel
    lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * This list is given to the adapter at creation, and onStop persists the order in which it
     * iterates this list.
     */
    lateinit var cuentas: MutableList<AppSettings>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cuenta)
        val toolbar = findViewById<Toolbar>(R.id.ExtrasAccountToolbar)
        setSupportActionBar(toolbar)
        viewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        // Only onStartDrag sets this flag back to true, so onStop writes orders only after a drag
        // has started on this screen.
        viewModel.orderChanged = false
        val pref = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        viewModel.userId = pref.getString("fsUserId", "")
        val fab = findViewById<ExtendedFloatingActionButton>(R.id.floatingActionButton)
        fab.setOnClickListener(ActionClickListener(this, 10))
        val actionBar = supportActionBar
        actionBar?.n(true)

        recyclerView = findViewById(R.id.list)
        cuentas = ArrayList()
        adapter = MovementAdapter(this, cuentas, this)
        // The activity acts as the adapter's listener and also as its state object.
        adapter.state = this
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // The callback wraps the adapter, so moves made by the ItemTouchHelper go through it.
        val onItemTouchCallback =
            ChartItemCallback(adapter)
        itemTouchHelper = ItemTouchHelper(onItemTouchCallback)
        itemTouchHelper.attachToRecyclerView(recyclerView)

        // Accounts joined with their currency, refreshed whenever either table changes
        val currentUser = viewModel.userId
        val repository = viewModel.messageRepository
        val accountDao = repository.accountDao as AccountDao
        // The query has 0 bind arguments. CuentaCantMovimientos, CuentaBalance and CuentaSaldo are
        // literal 0 in the SQL, so these rows always carry zero for them. The inner join leaves
        // out any account whose CuentaMonedaId matches no moneda row, and rows come sorted by the
        // CuentaOrden values that onStop writes.
        val query = RoomSQLiteQuery.r(
            0,
            "SELECT c.*, m.MonedaFSId as CuentaMonedaFSId, m.MonedaSimbolo as CuentaMonedaSimbolo, m.MonedaDescripcion as CuentaMonedaDescripcion, m.MonedaCodigo as CuentaMonedaCodigo,0 as CuentaCantMovimientos, 0 as CuentaBalance,0 as CuentaSaldo FROM cuenta c INNER JOIN moneda m ON c.CuentaMonedaId = m.MonedaId ORDER BY CuentaOrden ASC"
        )
        // Room's InvalidationTracker re-runs the AccountQuery whenever cuenta or moneda changes;
        // false means the query does not run inside a transaction.
        repository.cuentas = (accountDao.database as H0.p_2).invalidationTracker.createLiveData(
            arrayOf("cuenta", "moneda"),
            false,
            AccountQuery(accountDao, query, 0)
        )
        // The remote call is made only when AppUtils.isLoggedIn accepts the stored user id.
        if (AppUtils.isLoggedIn(currentUser)) {
            A_2.u(currentUser, TaskResultHandler(4, repository, currentUser))
        }
        // The view model shares the same LiveData instance that was just stored in the repository.
        viewModel.cuentas = repository.cuentas
        viewModel.cuentas.observe(this, CuentaListObserver(this, 0))

        val mAdView = findViewById<AdView>(R.id.adView)
        AppUtils.showAd(this, mAdView)

        AppUtils.applyStatusBarColor(
            R.color.BackgroundStatusBarColor,
            R.color.BackgroundStatusBarColor,
            window,
            supportActionBar,
            applicationContext
        )
    }

    override fun onConfirm() {
        /* do nothing here */
    }

    /**
     * The flag is set when a drag starts, so even a drag that drops the row back in place makes
     * onStop rewrite every order.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        viewModel.orderChanged = true
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onStop() {
        if (viewModel.orderChanged) {
            // Persist the new order of the accounts
            val cuentaDao = FinanzasDataBase.getInstance(this).cuentaDao()
            // Positions start at 1 and follow list order: three accounts get 1, 2 and 3.
            var newOrder = 1
            for (cuenta in cuentas) {
                val cuentaId = cuenta.id
                val database = cuentaDao.database as H0.p_2
                database.b()
                val statement = cuentaDao.updateOrderStatement as f1.h_2
                val stmt = statement.a()
                // Parameter 1 is the new order and parameter 2 is the account id.
                stmt.bindLong(1, newOrder.toLong())
                stmt.bindLong(2, cuentaId.toLong())
                // Because of the nested finally blocks, database.j() runs even if stmt.e() throws,
                // and the statement is always passed back to statement.release.
                try {
                    database.c()
                    try {
                        stmt.e()
                        database.n()
                    } finally {
                        database.j()
                    }
                } finally {
                    statement.release(stmt)
                }
                // The in-memory order is updated so the Firestore batch below sends the same
                // numbers that were stored locally.
                cuenta.order = newOrder
                newOrder++
            }
            // Local orders are written for every user; Firestore is updated only for a logged-in
            // one.
            if (AppUtils.isLoggedIn(viewModel.userId)) {
                val userId = viewModel.userId

                val error = CompleteLogger(26)

                val db: FirebaseFirestore = FirebaseFirestore.getInstance()
                val batch = db.batch()
                val docRef = db.collection("usuarios").document(
                    userId!!
                )
                for (cuenta in cuentas) {
                    val accountFsId = cuenta.fsId
                    // Accounts without a Firestore id are reordered locally but left out of the
                    // remote batch.
                    if (accountFsId != null) {
                        val accountDocRef =
                            docRef.collection("cuentas")
                                .document(accountFsId)
                        // A Firestore batch is atomic, and update fails for a missing document, so
                        // one missing account document makes the whole commit fail.
                        batch.update(accountDocRef, "CuentaOrden", cuenta.order)
                    }
                }
                // One timestamp is both saved locally under key 2 and written to the user
                // document, so the two values match.
                val lastUpdateValue: Date = DateUtils.getUtcNow()
                AppUtils.saveLastUpdate(
                    this,
                    2,
                    lastUpdateValue
                )
                batch.update(docRef, "lastUpdateCuentas", lastUpdateValue)
                // The commit is asynchronous; onStop does not wait, and the result goes only to
                // the CompleteLogger.
                batch.commit().addOnCompleteListener(error)
            }
        }
        super.onStop()
    }

    /**
     * The menu is inflated only with fewer than 30 movements, no feature access and at most 2
     * accounts: 29 movements and 2 accounts inflate it, but a third account does not. The method
     * returns true either way, so otherwise the menu is shown empty.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Check if the user has not reached the limit for the free configuration
        if (FinanzasDataBase.getInstance(this).getMovimientoDao().getAll().size < 30
            && !AppUtils.hasFeatureAccess(this, "")
            && FinanzasDataBase.getInstance(this).cuentaDao().getAll().size <= 2
        ) {
            menuInflater.inflate(R.menu.menu_budget, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // finish() does not return here, so the home item still reaches
        // super.onOptionsItemSelected below.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        if (id == R.id.action_settings_buy) {
            val title = resources.getString(R.string.RecognitionMax3Accounts)
            // The message is formatted with 30, the same number as the movement limit in
            // onCreateOptionsMenu.
            val message =
                java.lang.String.format(
                    resources.getString(R.string.BudgetCostAlertMessage),
                    30
                )
            val alert = MessageDialogFragment(title, message)
            alert.show(supportFragmentManager, "missiles")
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val defaultOption = 0
    }
}
