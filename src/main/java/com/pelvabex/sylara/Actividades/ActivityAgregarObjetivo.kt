/*
 * Shows a form for creating or editing a savings goal, and deletes an existing goal. GoalViewModel
 * holds all shared state: the chosen account, amounts, date, icon/color ids and the loaded goal.
 * Each edit flows back through a callback: calculator results arrive in v(), dates in onDateSet,
 * accounts in onAccountSelected, and icon/color picks in onIconColorSelected. An "ObjetivoId"
 * extra switches to edit mode, which loads the goal and shows the delete action. Confirming the
 * delete dialog queues a local write and, for signed-in users, removes the remote document.
 */
package com.pelvabex.sylara.Actividades

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.bumptech.glide.b_2
import com.google.android.gms.internal.firebase_auth_api.a_2
import com.google.firebase.firestore.FirebaseFirestore
import com.maltaisn.calcdialog.e_2
import com.maltaisn.calcdialog.f_2
import com.pelvabex.sylara.R

import app.finance.GoalViewModel

import app.listeners.CalcDialogClickListener
import app.listeners.ObjetivoClickListener
import app.listeners.ScreenDataObserver

import app.dialogs.AccountSelectedListener
import app.dialogs.AccountSelectionListener
import app.dialogs.ConfirmDeleteDialogFragment
import app.dialogs.OnSelectionListener

import app.dates.DateUtils
import app.dates.SylaraUtils

import app.sync.WriteTaskRunnable

import finance.AppSettings

import java.math.BigDecimal
import java.util.concurrent.ExecutorService

import M1.A_2

class ActivityAgregarObjetivo : AppCompatActivity(),
    DatePickerDialog.OnDateSetListener,
    e_2,
    AccountSelectedListener,
    OnSelectionListener,
    AccountSelectionListener
{
   
// Assigned at the start of onCreate, so every callback here assumes onCreate has already run.
// Reading it earlier throws UninitializedPropertyAccessException.
lateinit var viewModel: GoalViewModel
/*** Declaracion de la clase y los editText/Textview utilizados*/
@JvmField
var editName: EditText? = null
// With @JvmField, Java code reads and writes this as a public field, without getters.
@JvmField
var editNotes: EditText? = null
var editDate: EditText? = null
var textDate: TextView? = null
var textName: TextView? = null
var textAmount: TextView? = null
var textOtherAmount: TextView? = null
var layoutDate: RelativeLayout? = null
var layoutExtra: RelativeLayout? = null
@JvmField
var switchActive: Switch? = null
var buttonSave: Button? = null
var cardColor: CardView? = null
var imageIcon: ImageView? = null
var cardIcon: CardView? = null

// Stores the picked account and redraws the account row from it.
override fun onAccountSelected(category: AppSettings) {


viewModel.account = category
refreshUi()

}


// Requires viewModel.account to be set, or the !! calls throw. Icon and color are looked up by
// resource name. An unknown name makes getIdentifier return 0, and getColor(0) then throws
// Resources.NotFoundException.
fun refreshUi() {
val categoryColor = findViewById<ImageView>(R.id.iconoCategoria)

textName!!.setText(viewModel.account!!.name)
val resources = resources
val id = resources.getIdentifier(viewModel.account!!.icon, "drawable", packageName)

b_2.b(this).c(this).j(id).a(V1.e_2.v(A_2())).C(categoryColor)


cardColor!!.setCardBackgroundColor(
    resources.getColor(
        resources.getIdentifier(
            viewModel.account!!.colorName(),
            "color",
            packageName
        )
    )
)

// The account's description and name are joined with " - ". For example, description "Bank" and
// name "Savings" give "Bank - Savings".
editDate!!.setText( viewModel.account!!.description + " - " + viewModel.account!!.name)

}


  override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The view model is obtained before setContentView and before any listener is registered,
        // because those listeners and callbacks read it.
        viewModel = androidx.lifecycle.ViewModelProvider(this)[GoalViewModel::class.java]
        setContentView(R.layout.activity_agregar_objetivo2)
        val toolbar = findViewById<Toolbar>(R.id.toolBarVenSinc)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setElevation(0f)


        title = ""
        /**---------------------------------------------------------------------------------------+
         * Instancio las variables de la aplicación                                               |
         */
        editName = findViewById(R.id.nombreCategoria)
        editNotes = findViewById(R.id.comentarioCat)
        editDate = findViewById(R.id.fechaHora)
        textDate = findViewById(R.id.textoFecha)
        textAmount = findViewById(R.id.textoMonto)
        layoutDate = findViewById(R.id.Fon_Sel_Fecha)
        textOtherAmount = findViewById(R.id.textOtroMonto)
        layoutExtra = findViewById(R.id.Fon_Sel_Monto_Unico)
        val gridIcons = findViewById<EditText>(R.id.grilla)
        textName = findViewById(R.id.textItem_nombre)
        switchActive = findViewById(R.id.SwitchActivo)
        val progressBar = findViewById<ProgressBar>(R.id.circularProgress)
        val undo_accion = findViewById<ImageView>(R.id.iconoCategoria)
        cardColor = findViewById(R.id.cardBackCategoria)
        imageIcon = findViewById(R.id.iconoObjetivo)
        cardIcon = findViewById(R.id.cardIconColor)


        buttonSave = findViewById(R.id.Gua_Nue_Objeto)

        val deleteButton = findViewById<Button>(R.id.button_eliminar_cat)
        val textView_account = findViewById<TextView>(R.id.grilla)

        // Every launch of this screen marks the user as signed in. The real check is
        // SylaraUtils.isLoggedIn in onConfirmResult.
        viewModel.isSignedIn = true
        val misPreferencias = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)

// Falls back to "" when no user id is stored. That value reaches isLoggedIn and the Firestore
// path.
viewModel.userId = misPreferencias.getString("fsUserId", "")
// Read here because onDateSet passes it to DateUtils.formatDateStyle. A missing preference gives
// 1.
viewModel.goalIndex   = misPreferencias.getInt("FechaFormato",1)
// Only this branch sets count, so a new goal keeps whatever count the view model starts with.
if (intent.hasExtra("ObjetivoId")) {
        /** Accion Editar
         *
         * Si la actividad es llamada con un intent adicional, asumo que se trata
         * de una edición y cargo los datos del objetivo */
        val receivedId: Int = intent.getIntExtra("ObjetivoId", -1)
        viewModel.progress = receivedId
        // A count of 2 makes onCreateOptionsMenu inflate the menu with the delete action visible.
        viewModel.count = 2
        viewModel.loadGoal(receivedId).observe(this, ScreenDataObserver(this, 0))

}
        /**----------------------------------------------------------------------------------------
         * Asigno eventos a variables                                                              |
         */
        val objectCalcul = f_2()
        // The same calculator instance is shared by all four listeners. Codes 0–3 tell each
        // listener which field it belongs to.
        val calculatorSettings = objectCalcul.c
        SylaraUtils.configureCalculator(calculatorSettings, true, BigDecimal.ZERO)
        textAmount!!.setOnClickListener(CalcDialogClickListener(this, objectCalcul, 0))
        layoutDate!!.setOnClickListener(CalcDialogClickListener(this, objectCalcul, 1))
        textOtherAmount!!.setOnClickListener(CalcDialogClickListener(this, objectCalcul, 2))
        layoutExtra!!.setOnClickListener(CalcDialogClickListener(this, objectCalcul, 3))
        // TYPE_NULL keeps the soft keyboard closed, so a tap only reaches the
        // ObjetivoClickListener registered below with code 0.
        textDate!!.inputType = InputType.TYPE_NULL
        textDate!!.setOnClickListener(
            ObjetivoClickListener(
                this,
                0
                )
        )
        buttonSave!!.setOnClickListener(
            ObjetivoClickListener(
                this,
                1
                )
        )
        editDate!!.setOnClickListener(
            ObjetivoClickListener(
                 this,
                2
                )
        )
        cardIcon!!.setOnClickListener(
            ObjetivoClickListener(
                this,
                3
            )
        )


SylaraUtils.applyStatusBarColor(R.color.white,R.color.white,window,supportActionBar,applicationContext)
}


companion object {

const val DEFAULT_VALUE = 0

/**
 * A static helper, also callable from Java as a static method. colorId must be a color resource id
 * and iconId a drawable resource id; both are used directly, with no name lookup.
 */
@JvmStatic
fun setIconAndColor(
        context: Context,
        imageView: ImageView,
        card: CardView,
        colorId: Int,
        iconId: Int,
        )
    {
        val current_resources = context.resources
        b_2
            .b(context)
            .b(context)
            .j(iconId)
            .a(V1.e_2.v(A_2()))
            .C(imageView)
        card.setCardBackgroundColor(current_resources.getColor(colorId))
    }
}

// A count of 1 inflates the menu but hides delete. A count of 2 shows delete. Any other count
// leaves the menu empty. Returning true still displays the (possibly empty) menu.
override fun onCreateOptionsMenu( menu: Menu?): Boolean {
val menuInflater = menuInflater

        if (viewModel.count == 1) {
        menuInflater.inflate(R.menu.menu_delete, menu)
        val delete_accion = menu!!.findItem(R.id.delete_accion)

        delete_accion.isVisible = false
        }   else
        if (viewModel.count == 2) {
        menuInflater.inflate(R.menu.menu_delete, menu)

        }


    return true
    }

override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
// DatePicker months start at 0, hence the +1. For example, picking March arrives as 2 and is
// stored as month 3.
viewModel.goalDate = DateUtils.makeNoonDate(dayOfMonth, month + 1, year)
//Setup new selected date in textView
textDate!!.text = DateUtils.formatDateStyle(viewModel.goalIndex, viewModel.goalDate)
    }


override fun onOptionsItemSelected( item: MenuItem): Boolean {
     

// The dialog's answer arrives in onConfirmResult. Its first argument, 0, is the whichButton value
// that method receives.
if ((item.itemId == R.id.delete_accion)) {
val titulo = resources.getString(R.string.warning_eliminar_objetivo)
val mensaje = resources.getString(R.string.advert_eliminar_objetivo)
val botonPositivo = resources.getString(R.string.Boton_Eliminar)

        val dialogo = ConfirmDeleteDialogFragment(0,titulo,mensaje,botonPositivo)
        dialogo.show(supportFragmentManager, "Confirmar")


        }

        if (item.itemId == android.R.id.home) {
        finish()
        }




    // Falls through to super even after handling an item, so nothing here consumes the event.
    return super.onOptionsItemSelected(item)

    }

// This is the calculator result. A null value changes nothing. The isLoading flag, not valueId,
// decides whether it goes to targetAmount or savedAmount.
override fun v(valueId: Int, value: BigDecimal?) {
if (value == null) return

val amountText = SylaraUtils.formatAmount(value)


        if (viewModel.isLoading) {
        viewModel.targetAmount = value


        textAmount!!.text = amountText
        } else {
        viewModel.savedAmount = value
        textOtherAmount!!.text = amountText
        }

    }

fun validateForm(): Boolean {

        // Trims every character up to ' ', which covers spaces and control characters.
        val goalName = editName!!.text.toString().trim { it <= ' ' }
        val goalAmount = textAmount!!.text.toString().trim { it <= ' ' }

        // The name is checked first, so at most one toast is shown. For the amount, only an empty
        // text or the exact text "0" is rejected.
        val messageId = when {
            goalName.isEmpty() -> R.string.error_message_goal_name
            goalAmount.isEmpty() || goalAmount == "0" -> R.string.error_message_goal_installments
            else -> return true
        }

        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()

        return false

    }


// The dialog reports the drawable id of the icon tapped in R.array.iconos_finanzas and the position
// in R.array.colores (-1 when that list was left untouched). They are kept as resource ids, limit
// for the icon and pageCount for the color, the pair that ScreenDataObserver loads and
// ObjetivoClickListener saves by entry name.
override fun onIconColorSelected(icon: Int, color: Int) {
        if (icon != -1) {
            viewModel.limit = icon
        }
        if (color != -1) {
            val colors = resources.obtainTypedArray(R.array.colores)
            // A position that holds no resource gives 0. That keeps pageCount at 0, so the check
            // below skips drawing.
            viewModel.pageCount = colors.getResourceId(color, 0)
            colors.recycle()
        }
        // Until both are known there is nothing to draw: setIconAndColor needs a valid color id.
        if (viewModel.limit != 0 && viewModel.pageCount != 0) {
            setIconAndColor(this, imageIcon!!, cardIcon!!, viewModel.pageCount, viewModel.limit)
        }
    }

// A negative answer does nothing and leaves the screen open.
override fun onConfirmResult( whichButton: Int, isPositiveResult: Boolean) {

        if (isPositiveResult)
        {


        // Uses the goal loaded in edit mode. The local delete is queued on the repository executor
        // and is not awaited before the toast and finish().
        val goal = viewModel.goalDetails.goal
        val isSignedIn = viewModel.isSignedIn
        val userId = viewModel.userId
        val repository = viewModel.repository
        (repository.executor as ExecutorService).execute(WriteTaskRunnable(repository, goal, 0))

        // Both conditions must hold: the view model flag and SylaraUtils.isLoggedIn for the stored
        // user id.
        val isLogged = isSignedIn && SylaraUtils.isLoggedIn(userId)


        // goal.notes is used as the remote document id, under usuarios/{userId}/objetivos. Without
        // it, only the local delete runs.
        if (isLogged && goal.notes != null) {

                a_2.h(repository.firestore as FirebaseFirestore, "usuarios", userId, "objetivos")
                    .document(goal.notes).delete()
                repository.syncGoals(userId)
        }
        Toast.makeText(this, "Objetivo eliminado", Toast.LENGTH_SHORT).show()

val returnIntent = Intent()

        // The caller receives the deleted goal's id under "objetoEliminado", together with
        // RESULT_OK.
        returnIntent.putExtra("objetoEliminado", viewModel.goalDetails.goal.id)
        setResult(RESULT_OK, returnIntent)

        finish()

        }

    }

}
