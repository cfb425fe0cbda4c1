/*
 * Shows the recognition history for one month and the remaining scan credits. onCreate stores the
 * saved user id in viewModel.errorMessage. It then either opens ActivityAgregarReconocimiento with
 * ModoActivity 1 under request 3, or it shows the list, seeds viewModel.skipped and
 * viewModel.rowCount from the current date, wires four views to ReconocimientoClickListener and
 * calls cargarMovimientos. cargarMovimientos turns skipped and rowCount into a date range, puts
 * the DAO query for that range into the repository's quaternary slot, may start a Firestore fetch
 * and observes that slot. onResume redraws the credit counter each time the screen comes back to
 * the foreground.
 */
package com.pelvabex.sylara.Actividades

import T3.b_2
import app.adapter.HistoryAdapter
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import app.recognition.RecognitionDao
import app.dialogs.LayoutDialogFragment
import app.listeners.ReconocimientoClickListener
import app.listeners.ScreenDataObserver
import app.listeners.TaskResultHandler
import livedata.RoomLiveData
import finance.Schedule
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import rx.RxUtils
import app.firestore.sync.FirestoreRecognitionSync
import app.dates.DateUtils
import app.dates.SylaraUtils
import viewmodels.AdWatcherViewModel
import app.finance.ReconciliationViewModel
import java.util.Calendar
import java.util.Date

class ActivityReconocimiento : AppCompatActivity() {

    /**
     * Holds the selected period in skipped and rowCount and the user id in errorMessage;
     * cargarMovimientos reads all three, so they must be set before it runs.
     */
    lateinit var viewModel: ReconciliationViewModel

    lateinit var contenedorResultados: ConstraintLayout
    lateinit var scrollResultados: NestedScrollView
    lateinit var layoutVacio : RelativeLayout
    lateinit var layoutSinDatos : RelativeLayout
    /**
     * Read from the AbrirCamaraParam extra; when true, onCreate skips the list setup, so
     * textMonthYear is not assigned and cargarMovimientos is not called in that pass.
     */
    var abrirCamara : Boolean = false
    lateinit var textMonthYear : TextView
    lateinit var adapter : HistoryAdapter

    var disposable : b_2? = null



    /**
     * The DAO result is stored in repository.quaternary and then read back from the same object,
     * since cryptoContract and cryptoPage are one reference, so the assignment has to come before
     * the observe call.
     */
    fun cargarMovimientos() {

        val financeViewModel = viewModel

        val notificationSchedule = Schedule()
        // Range start: makeNoonDate receives 1, skipped + 1 and rowCount, and startOfDay truncates
        // the result; for example, skipped 2 passes 3 as the second argument.
        val startOfDay: Date = DateUtils.startOfDay(
            DateUtils.makeNoonDate(
                1,
                financeViewModel.skipped + 1,
                financeViewModel.rowCount)
        )
        // Range end: getPeriodEnd gives an end date for startOfDay, addDays is applied with 1, and
        // startOfDay truncates it, so the upper bound falls on a day start.
        val endDate = DateUtils.startOfDay(
            DateUtils.addDays(
                1,
                DateUtils.getPeriodEnd(this, startOfDay)
            )
        )
        notificationSchedule.startDate = startOfDay
        notificationSchedule.endDate = endDate
        // errorMessage holds the fsUserId preference copied in onCreate, and here it serves as the
        // user id for the login check and the remote fetch.
        notificationSchedule.userId = financeViewModel.errorMessage

        notificationSchedule.sync = true


        val cryptoContract = financeViewModel.repository

        val cryptoPage = cryptoContract

        // primary must be a RecognitionDao, or this cast throws.
        val recognitionDao = cryptoPage.primary as RecognitionDao
        cryptoPage.quaternary =
            recognitionDao.findBetweenDates(notificationSchedule.startDate, notificationSchedule.endDate)

        // sync is set to true just above, so only isLoggedIn decides whether the remote fetch
        // runs.
        if (notificationSchedule.sync) {
            if (SylaraUtils.isLoggedIn(notificationSchedule.userId)) {
                val subcategory = notificationSchedule.userId
                // TaskResultHandler is built with code 10 and gets the same repository and
                // schedule that the local query used.
                FirestoreRecognitionSync.fetchRecognitions(
                    subcategory,
                    TaskResultHandler(
                        10,
                        cryptoPage,
                        notificationSchedule
                    ) as com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot>
                )
            }
        }
        val observedCell = cryptoContract.quaternary as RoomLiveData<*>

        // With this activity as lifecycle owner, updates follow its lifecycle; ScreenDataObserver
        // receives the activity and code 3.
        observedCell.observe(this, ScreenDataObserver(this, 3))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_reconocimiento)
        val myToolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.my_toolbar)
        setSupportActionBar(myToolbar)

        val intent1 = intent
        val finalizarActividad = intent1.getBooleanExtra("ReconocimientoFinalizarActivity", false)
        // finish() only requests closing; the rest of onCreate still runs after it.
        if (finalizarActividad) {
            finish()
        }


        // Taken from this activity's ViewModelStore, so the instance survives configuration
        // changes, but onCreate writes errorMessage again on every creation.
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[ReconciliationViewModel::class.java]

        val adWatcherViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[AdWatcherViewModel::class.java]

        val settings = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        abrirCamara = intent1.getBooleanExtra("AbrirCamaraParam", false)

        FinanzasDataBase.getInstance(this)

        val userId = settings.getString("fsUserId", "")



        viewModel.errorMessage = userId

        layoutVacio = findViewById<RelativeLayout>(R.id.reconocimiento_simple_para_layout_vacio)
        layoutSinDatos = findViewById<RelativeLayout>(R.id.reconocimiento_layoutSinDatos)
        contenedorResultados = findViewById(R.id.contenedor_resultados_historicos)
        scrollResultados = findViewById(R.id.scroll_resultados)


        // Mostrar la ayuda de la actividad la primera vez
        val isFirstRun = settings.getBoolean("FirstRunReconocimiento", true)
        // The flag is written as false before the help screen starts, so the help appears only on
        // the first run.
        if (isFirstRun) {
            val settings3 = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
            val editor2 = settings3.edit()
            editor2.putBoolean("FirstRunReconocimiento", false)
            editor2.apply()
            val intent22 = Intent(this, ActivityReconocimientoHelp::class.java)
            startActivityForResult(intent22, 0)
        }


        if (abrirCamara) {

            // Camera mode opens the add screen under request code 3 and leaves the month list
            // unset.
            val intent3 = Intent(this, ActivityAgregarReconocimiento::class.java)
            intent3.putExtra("ModoActivity", 1)
            startActivityForResult(intent3, 3)
        } else {


            val cargandoDatosProgressBar: ProgressBar = findViewById(R.id.reconocimiento_progressBar)

            // Starts with only the results container and the scroll view visible.
            layoutSinDatos.visibility = View.GONE
            layoutVacio.visibility = View.GONE
            cargandoDatosProgressBar.visibility = View.GONE
            contenedorResultados.visibility = View.VISIBLE
            scrollResultados.visibility = View.VISIBLE


            val fechaActual = Calendar.getInstance().time
            // Seeds the period from the current date; skipped is passed on as skipped + 1 here and
            // in cargarMovimientos.
            viewModel.skipped = DateUtils.getMonth(fechaActual)
            viewModel.rowCount = DateUtils.getYear(fechaActual)

            textMonthYear = findViewById(R.id.mes_anio_str)
            val mesStr = DateUtils.getMonthName(viewModel.skipped + 1)
            textMonthYear.setText(mesStr + " " + viewModel.rowCount)


            val fechaMesAnterior: RelativeLayout = findViewById(R.id.fecha_mes_anterior)
            // One listener class serves the previous-month row, the month title, the add button
            // and the counter, told apart by codes 0 to 3.
            fechaMesAnterior.setOnClickListener(ReconocimientoClickListener(this, 0))

            textMonthYear.setOnClickListener(ReconocimientoClickListener(this, 1))


            val fabAgregarReconocimiento = findViewById<ExtendedFloatingActionButton>(R.id.fabAgregarReconocimiento)
            fabAgregarReconocimiento.setOnClickListener(ReconocimientoClickListener(this, 2))

            supportActionBar!!.n(true)

            // Runs only after skipped, rowCount and errorMessage are set, because it reads them.
            cargarMovimientos();


            SylaraUtils.applyStatusBarColor(
                R.color.md_theme_surface,
                R.color.md_theme_surface,
                window,
                supportActionBar,
                applicationContext
            );

            // Runs before onResume, which reads the credits from the same preferences with
            // getScanCredits.
            ActivityAgregarReconocimiento.refreshMonthlyCredits(
                settings,
                SylaraUtils.hasActiveSubscription(this)
            )

            val contadorReconocimiento: TextView = findViewById(R.id.reconocimiento_contador)

            contadorReconocimiento.setOnClickListener(ReconocimientoClickListener(this, 3))


            // Mostrar fragment al entrar a la actividad
            val sharedPreferences = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
            val showHelp = sharedPreferences.getBoolean("showSmartScanHelp", true)

            // The flag is cleared before the dialog is shown, so the dialog appears only once.
            if (showHelp) {
                // Guardar para no repetir
                sharedPreferences.edit().putBoolean("showSmartScanHelp", false).apply()


                // Mostrar el dialog
                val dialog = LayoutDialogFragment()
                dialog.show(getSupportFragmentManager(), "missiles")

            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only when disposable is non-null and its c() returns false.
        if (disposable != null) {
            if (!disposable!!.c()) {
                RxUtils.dispose(disposable!!)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main_menu_reconocimiento, menu)
        return true
    }

    /**
     * The three checks are separate ifs, and every path ends in the superclass call.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        if (item.itemId == R.id.action_ayuda_reconocimiento) {
            val intent = Intent(this, ActivityReconocimientoHelp::class.java)
            startActivityForResult(intent, 0)
        }

        if (item.itemId == R.id.ayuda_scan_recon) {
            val intent2 = Intent(this, ActivityConfiguracionRec::class.java)
            startActivityForResult(intent2, 0)
        }


        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val settings = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)

        // Recomputed on every resume, so returning from any launched screen redraws it; for
        // example, 5 credits shows as "5 " followed by the escaneos string.
        val creditos2 = ActivityAgregarReconocimiento.getScanCredits(
            settings,
            SylaraUtils.hasActiveSubscription(this)
        )
        val contadorReconocimiento: TextView = findViewById(R.id.reconocimiento_contador)
        contadorReconocimiento.setText(creditos2.toString() + " " + getString(R.string.escaneos))
    }

    companion object {

        const val DEFAULT_REQUEST_CODE = 0

        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
