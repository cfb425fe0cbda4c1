/*
 * Shows one saved goal and lets the user change it in place. onCreate binds the views and fills
 * GoalViewModel from shared preferences and the intent, then observes the loaded goal. The date
 * picker callback, the v callback and the confirm dialog each change ViewModel state and then call
 * saveCurrentGoal, which copies that state into goalDetails.goal and hands it to saveGoal.
 * viewModel.count decides which options menu appears. The edit item opens ActivityAgregarObjetivo
 * with request code 1, and a matching result closes this screen.
 */
package com.pelvabex.sylara.Actividades

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.a_2
import com.maltaisn.calcdialog.e_2
import com.maltaisn.calcdialog.f_2
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.pelvabex.sylara.R
import app.dates.DateUtils
import app.dates.SylaraUtils
import app.dialogs.AccountSelectionListener
import app.finance.GoalViewModel
import app.listeners.ObjectiveActionListener
import app.listeners.ScreenDataObserver
import java.math.BigDecimal
import java.util.Date

/**
 * Implements three callbacks: the date picker's onDateSet, e_2's v and AccountSelectionListener's
 * onConfirmResult.
 */
class ActivityVisualizarObjetivo : AppCompatActivity(),
    DatePickerDialog.OnDateSetListener,
    e_2,
    AccountSelectionListener {

    // ── UI refs ───────────────────────────────────────────────────────────────
    lateinit var textName:   TextView
    lateinit var textTitle:  TextView
    lateinit var textAmount: TextView
    lateinit var textDate:   TextView
    lateinit var textSaved:  TextView

    lateinit var layoutRoot:    RelativeLayout
    lateinit var cardView:      CardView
    lateinit var progressCircle: CircularProgressBar
    lateinit var imageIcon:     ImageView
    lateinit var buttonEdit:    Button
    lateinit var buttonDelete:  Button

    // ── ViewModel ─────────────────────────────────────────────────────────────
    lateinit var viewModel: GoalViewModel

    /**
     * bindViews must run before any listener is attached or any lateinit view is read, and the
     * ViewModel must be set up before loadGoal is observed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visualizar_objetivo)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The !! relies on the toolbar set two lines above; without it this throws.
        supportActionBar!!.elevation = 0f
        title = ""

        bindViews()

        // ── ViewModel setup ────────────────────────────────────────────────
        viewModel = ViewModelProvider(this)[GoalViewModel::class.java]
        viewModel.isSignedIn = true
        val pref = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        viewModel.userId    = pref.getString("fsUserId", "")
        // goalIndex comes from the FechaFormato preference, with a default of 1, and is the style
        // onDateSet passes to DateUtils.formatDateStyle.
        viewModel.goalIndex = pref.getInt("FechaFormato", 1)

        // ── Load goal ──────────────────────────────────────────────────────
        if (intent.hasExtra("ObjetivoId")) {
            val id = intent.getIntExtra("ObjetivoId", -1)
            // progress holds the goal id, and onOptionsItemSelected sends it back as the
            // ObjetivoId extra when it opens the edit screen.
            viewModel.progress  = id
            // count 2 makes onCreateOptionsMenu inflate the full menu. Without an "ObjetivoId"
            // extra, the ViewModel keeps its own value.
            viewModel.count = 2
            viewModel.loadGoal(id).observe(this, ScreenDataObserver(this, 6))
        }

        // ── Calculator ─────────────────────────────────────────────────────
        val calc: f_2 = f_2()
        SylaraUtils.configureCalculator(calc.c, true, BigDecimal.ZERO)

        // An input type of 0 (TYPE_NULL) opens no soft keyboard, so a tap reaches only the click
        // listener.
        textDate.inputType = 0
        textDate.setOnClickListener(ObjectiveActionListener(this, 0))
        buttonDelete.setOnClickListener(
            a_2(1, this, calc)
        )
        buttonEdit.setOnClickListener(ObjectiveActionListener(this, 1))

        SylaraUtils.applyStatusBarColor(
            R.color.transparente, R.color.transparente,
            window, supportActionBar, applicationContext
        )
    }

    /**
     * Assigns every lateinit view; reading one of them before this runs throws
     * UninitializedPropertyAccessException.
     */
    private fun bindViews() {
        textTitle    = findViewById(R.id.titulo_reporte)
        textName     = findViewById(R.id.texto_nombre_objetivo)
        textDate     = findViewById(R.id.texto_fecha_objetivo)
        textAmount   = findViewById(R.id.texto_total_objetivo)
        layoutRoot   = findViewById(R.id.layout_principal)
        cardView     = findViewById(R.id.cuadro_objetivo)
        textSaved    = findViewById(R.id.texto_total_ahorrado)
        // looked up but not used
        findViewById<TextView>(2131362897)
        progressCircle = findViewById(R.id.circleProgressView)
        imageIcon    = findViewById(R.id.iconCategoria_objetivo)
        buttonDelete = findViewById(R.id.boton_eliminar_objetivo)
        buttonEdit   = findViewById(R.id.boton_editar_objetivo)
        // looked up but not used
        findViewById<TextView>(2131363348)
    }

    // ── Date picker callback ──────────────────────────────────────────────────
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months start at 0, so choosing March gives month 2, which is passed on as 3.
        viewModel.goalDate = DateUtils.makeNoonDate(dayOfMonth, month + 1, year)
        textDate.text = DateUtils.formatDateStyle(viewModel.goalIndex, viewModel.goalDate)
        // Each date change is saved at once, with no separate save step.
        saveCurrentGoal()
    }

    // ── Calculator callback ───────────────────────────────────────────────────
    override fun v(requestCode: Int, result: BigDecimal?) {
        // A null result returns early, so nothing is shown or saved.
        if (result == null) return
        // With savedAmount 100 and result 25, the label shows 125, targetAmount becomes 100 and
        // savedAmount becomes 125.
        textSaved.text = SylaraUtils.formatAmount(viewModel.savedAmount.add(result))
        viewModel.targetAmount = viewModel.savedAmount
        viewModel.savedAmount  = viewModel.targetAmount.add(result)
        saveCurrentGoal()
    }

    // ── Dialog callbacks ──────────────────────────────────────────────────────
    override fun onConfirmResult(requestCode: Int, positive: Boolean) {
        // A negative answer does nothing. A positive one saves before calling finish, so type 2 is
        // written before the screen closes.
        if (positive) {
            viewModel.goalDetails.goal.type = 2
            saveCurrentGoal()
            finish()
        }
    }

    // ── ViewModel helpers ─────────────────────────────────────────────────────
    fun saveCurrentGoal() {
        // Copies the shown name into category, the account id into repeatCount, goalDate into
        // endDate, the current time into nextDate and savedAmount into limit, then saves.
        viewModel.goalDetails.goal.category = textName.text.toString()
        // repeatCount changes only when an account is selected; otherwise it keeps its previous
        // value.
        viewModel.account?.let { viewModel.goalDetails.goal.repeatCount = it.id }
        viewModel.goalDetails.goal.endDate   = viewModel.goalDate
        viewModel.goalDetails.goal.nextDate  = Date()
        viewModel.goalDetails.goal.limit     = viewModel.savedAmount
        viewModel.saveGoal(viewModel.goalDetails.goal, viewModel.account)
    }

    // ── Options menu ──────────────────────────────────────────────────────────
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.run {
            // Only count 1 and 2 inflate a menu; any other value leaves it empty.
            when (viewModel.count) {
                1 -> {
                    inflate(R.menu.menu_principal, menu)
                    // Count 1 shows the same menu as count 2, but with the guardarGasto item
                    // hidden.
                    menu.findItem(R.id.guardarGasto).isVisible = false
                }
                2 -> inflate(R.menu.menu_principal, menu)
            }
        }
        // Returning true shows the menu even when nothing was inflated.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Request code 1 is the one onActivityResult checks.
        if (item.itemId == R.id.modificarGasto) {
            startActivityForResult(
                Intent(this, ActivityAgregarObjetivo::class.java)
                    .putExtra("ObjetivoId", viewModel.progress),
                1
            )
        }
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The screen closes only if all four conditions hold. For example, an objetoEliminado of 5
        // closes it, while a missing extra reads as 0 and keeps it open.
        if (requestCode == 1 && resultCode == RESULT_OK &&
            data != null && data.getIntExtra("objetoEliminado", DEFAULT_CODE) != DEFAULT_CODE
        ) {
            finish()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
