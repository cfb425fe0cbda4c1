/*
 * Shows a form that creates an account or edits one, choosing create mode when the intent has no
 * nonzero "ParamCuenta" id, and keeps its form state in a DashboardViewModel. onCreate loads the
 * account, its currency and the color and icon arrays, fills the inputs and attaches listeners
 * that call back into the dialog, picker and calculator methods below. Deleting runs as a chain:
 * onConfirmResult, then deleteScheduledRecursive over recognitions, deleteAfterTransfers,
 * deleteRelatedRecursive over budgets, and finally deleteAccountFromCloud. That last step batches
 * Firestore deletes, deletes the account locally, updates the selected-account list and closes the
 * screen. Without a logged-in user, only the local delete and list update run before returning to
 * ActivityMain.
 */
package com.pelvabex.sylara.Actividades

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.maltaisn.calcdialog.e_2
import com.maltaisn.calcdialog.f_2
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import compat.ColorHelper
import app.helpers.AppUtils
import app.budget.BudgetHelper
import app.dates.SylaraUtils.buildCurrencyOptions
import app.dates.SylaraUtils.configureCalculator
import app.dates.SylaraUtils.formatAmount
import app.dates.DateUtils.getUtcNow
import app.dates.SylaraUtils.hasFeatureAccess
import app.dates.SylaraUtils.isLoggedIn
import app.recognition.Account
import app.recognition.BudgetRecordSnapshot
import app.recognition.GoalSnapshot
import app.recognition.Movement
import app.recognition.ScheduledMovementSnapshot
import app.dialogs.AccountSelectedListener
import app.dialogs.AccountSelectionListener
import app.dialogs.CalculatorResultListener
import app.dialogs.ConfirmDeleteDialogFragment
import app.listeners.AccountFormActionListener
import app.listeners.ActionClickListener
import app.listeners.CalculatorLaunchListener
import app.listeners.CompleteLogger
import app.listeners.CuentaSwitchListener
import app.listeners.DialogClickListener
import app.listeners.NumberPickerConfirmListener
import finance.AppSettings
import finance.Budget
import finance.Period
import finance.Recurrence
import app.firestore.sync.FirestoreRecognitionSync
import app.sylara.imports.MovementUtils
import app.finance.DashboardViewModel
import java.math.BigDecimal

/**
 * Implements several listener interfaces so that dialogs and helper listeners can report back
 * here; the override of v at the end receives calculator values.
 */
class ActivityAgregarCuenta : AppCompatActivity(), AccountSelectionListener, CalculatorResultListener, e_2, NumberPicker.OnValueChangeListener, AccountSelectedListener
{
    //region "Variables"
    lateinit var viewModel: DashboardViewModel

    // These views are bound in onCreate only on the normal path; when creation is redirected to
    // billing they are never assigned.
    lateinit var nameInput :EditText
    lateinit var initialAmountInput :EditText
    lateinit var headerLayout : RelativeLayout
    lateinit var titleText : TextView
    lateinit var headerCard : CardView
    lateinit var colorCard : CardView
    lateinit var accountIcon : ImageView
    // Shows the account currency as "name - code" in edit mode, and opens the option list built by
    // buildCurrencyOptions when tapped.
    lateinit var periodInput :EditText
    lateinit var switchCreditCard : Switch
    lateinit var switchAutomaticPayment : Switch
    lateinit var switchShowOptions : Switch
    lateinit var cardLayout : RelativeLayout
    lateinit var paymentDayInput : EditText
    lateinit var cutDayInput : EditText
    // Shows the name of the account chosen to pay this card, or a prompt when the card has none.
    lateinit var selectedAccountText : TextView
    lateinit var selectedAccountCard  : CardView
    lateinit var selectedAccountIcon : ImageView
    // Shows the card's credit limit; the calculator result for it is written back to
    // settings.creditLimit in v.
    lateinit var balanceInput : EditText
    lateinit var optionsLayout : RelativeLayout
    //endregion

    //region "Eventos"
    /**
     * Método que se ejecuta al crear la vista.
     */
    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nueva_cuenta)

        var toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        window.setSoftInputMode(//ocultar teclado al entrar
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // ViewModelProvider hands back the same instance after a configuration change, which is
        // why the database load further down is guarded by initialized.
        viewModel = ViewModelProvider(this)[DashboardViewModel::class.java]
        viewModel.database = FinanzasDataBase.getInstance(this)
        // Every currency is read here because buildCurrencyOptions needs the full list for the
        // currency option list.
        viewModel.currencies = FinanzasDataBase.getInstance(this).getCurrencyDao().getAll()
        viewModel.resources = resources
        val preferences = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        viewModel.darkMode = preferences.getBoolean("DarkMode",false)
        // The stored user id is later passed to isLoggedIn to choose between the cloud deletion
        // chain and a purely local delete.
        viewModel.userId = preferences.getString("fsUserId","")

        val intent: Intent = intent
        // A missing extra yields 0, and 0 selects create mode below.
        viewModel.accountId = intent.getIntExtra("ParamCuenta", 0)
        // Two separate instances, each configured with identical arguments: calculator is launched
        // from initialAmountInput with target 1, and bgUpdateCalculator from balanceInput with
        // target 0.
        val calculator = f_2()
        configureCalculator(calculator.c,false,BigDecimal.ZERO)
        val bgUpdateCalculator = f_2()
        configureCalculator(bgUpdateCalculator.c,false,BigDecimal.ZERO)
        // These are the account defaults; edit mode replaces iconArray with the card icon set when
        // the stored account is a card.
        viewModel.iconArray = viewModel.resources.obtainTypedArray(R.array.iconos_cuenta)
        viewModel.colorArray = viewModel.resources.obtainTypedArray(R.array.colores_cuenta)
        viewModel.tintArray = viewModel.resources.obtainTypedArray(R.array.colores_cuenta_light)

        if (viewModel.accountId != 0)
        {
            viewModel.mode = 2 //editar
        }
        else
        {
            viewModel.mode = 1 //crear
        }
        val hasAccess = hasFeatureAccess(this,"FeatureAccountsPro")

        // Creating a new account requires FeatureAccountsPro access. Without it, the user is sent
        // to billing and this activity finishes before any view is bound. The edit path performs
        // no access check.
        if (viewModel.mode == 1 && !hasAccess)
        {
            val billingIntent = Intent(this, ActivityBilling::class.java)
            startActivity(billingIntent)
            finish()
        }
        else
        { //Ejecucion normal

            // These are the defaults for create mode; edit mode overwrites them with the resources
            // named in the stored account.
            viewModel.colorRes = R.color.colorPrimary
            viewModel.colorResLight = R.color.colorLight
            viewModel.iconRes = R.drawable.ic_wallet

            //TextBoxes
            nameInput = findViewById(R.id.textNombre)
            initialAmountInput = findViewById(R.id.textMonto)
            headerLayout = findViewById(R.id.headerAccount)
            titleText = findViewById(R.id.titulo)
            headerCard = findViewById(R.id.cardTitulo)
            colorCard = findViewById(R.id.cardColor)
            switchShowOptions = findViewById(R.id.switchShowOptions)
            optionsLayout = findViewById(R.id.layoutOpciones)
            switchAutomaticPayment = findViewById(R.id.switchPagoAutomatico)
            paymentDayInput = findViewById(R.id.textDiaPago)
            cutDayInput = findViewById(R.id.textDiaCorte)
            switchCreditCard = findViewById(R.id.switchTarjetaCredito)
            // This listener is attached before the stored state is restored, so setChecked(true)
            // further down in edit mode reaches it with code 2.
            switchCreditCard.setOnCheckedChangeListener(CuentaSwitchListener(this,2))
            cardLayout = findViewById(R.id.layoutTarjetaCredito)
            selectedAccountText = findViewById(R.id.CuentaSeleccionada)
            selectedAccountCard = findViewById(R.id.cardCuentaSeleccionada)
            selectedAccountIcon = findViewById(R.id.iconCuentaSeleccionada)
            balanceInput = findViewById(R.id.textSaldo)
            balanceInput.setOnClickListener (CalculatorLaunchListener(this,bgUpdateCalculator,0))
            // Each AccountFormActionListener receives a distinct code (0, 1, 2, 3, and 4 for the
            // color card) so that one listener class can tell which control was tapped.
            paymentDayInput.setOnClickListener (AccountFormActionListener(this,0))
            cutDayInput.setOnClickListener (AccountFormActionListener(this,1))
            selectedAccountText.setOnClickListener (AccountFormActionListener(this,2))
            val btnCancel: Button = findViewById(R.id.btnCancelar)
            btnCancel.setOnClickListener(AccountFormActionListener(this,3))
            initialAmountInput.setOnClickListener (CalculatorLaunchListener(this,calculator,1))
            periodInput = findViewById(R.id.textPeriodo)
            val result = buildCurrencyOptions(viewModel.currencies)
            periodInput.setOnClickListener (ActionClickListener(0,this,result))
            accountIcon = findViewById(R.id.iconCuenta)
            // Reset here and overwritten from settings.card in edit mode.
            viewModel.creditCard = false

            if (viewModel.mode == 1)
            {
                getSupportActionBar()!!.setTitle(R.string.nueva_cuenta)
                accountIcon.setImageResource(viewModel.iconRes)
                colorCard.setCardBackgroundColor(viewModel.resources.getColor(viewModel.colorRes))
                // A new account starts with an initial amount of zero, both in the ViewModel and
                // in the field.
                viewModel.initialAmount = BigDecimal.ZERO
                initialAmountInput.setText(BigDecimal.ZERO.toString())
            }
            else
            {
                // The database is read only on the first creation. After recreation, settings,
                // address and initialAmount already sit in the ViewModel, so edits such as a
                // calculator result are not overwritten.
                if (!viewModel.initialized)
                {
                    viewModel.initialized = true
                    viewModel.settings = viewModel.database.getCuentaDao().getById(viewModel.accountId)
                    viewModel.address = viewModel.database.getCurrencyDao().getById(viewModel.settings.currencyId)
                    viewModel.initialAmount = viewModel.settings.initialBalance
                }

                // Stored color and icon names are resolved to resource ids by name; getIdentifier
                // returns 0 when no resource has that name.
                viewModel.colorRes = resources.getIdentifier(viewModel.settings.color,"color",this.packageName)
                viewModel.colorResLight = resources.getIdentifier(viewModel.settings.colorLight,"color",this.packageName)
                viewModel.iconRes = resources.getIdentifier(viewModel.settings.icon,"drawable",this.packageName)

                if (viewModel.settings.card)
                {
                    viewModel.iconArray = viewModel.resources.obtainTypedArray(R.array.iconos_tarjeta)
                }

                // Linear search for the stored color's position in colorArray; if nothing matches,
                // the index stays 0, the first entry. For example, if colorRes equals the resource
                // at position 3, colorIndex becomes 3 and the loop stops.
                viewModel.colorIndex = 0
                for (index in 0 until viewModel.colorArray.length())
                {
                    if (viewModel.colorArray.getResourceId(index,0) == viewModel.colorRes)
                    {
                        viewModel.colorIndex = index
                        break
                    }
                }

                // Same search for the icon, run against whichever icon array was chosen above
                // (card or account).
                viewModel.iconIndex = 0
                for (index in 0 until viewModel.iconArray.length())
                {
                    if (viewModel.iconArray.getResourceId(index,0) == viewModel.iconRes)
                    {
                        viewModel.iconIndex = index
                        break
                    }
                }

                nameInput.setText(viewModel.settings.name)
                // The field shows formatted text, while the ViewModel keeps the BigDecimal value.
                initialAmountInput.setText(formatAmount(viewModel.initialAmount))

                val address = viewModel.address
                periodInput.setText(address.name + " - " + address.code)

                viewModel.creditCard = viewModel.settings.card
                // Days are shown as plain integers; showDayPicker later starts its wheel from
                // these same settings values.
                paymentDayInput.setText(viewModel.settings.paymentDay.toString())
                cutDayInput.setText(viewModel.settings.closingDay.toString())

                balanceInput.setText(formatAmount(viewModel.settings.creditLimit))
                if (viewModel.settings.card)
                {
                    switchCreditCard.setChecked(true)

                    // A stored payment account goes through showSelectedAccount, so it is
                    // displayed only if its currency matches this account's currency; otherwise a
                    // toast appears instead.
                    if (viewModel.settings.paymentAccountId != null)
                    {
                        showSelectedAccount(viewModel.database.getCuentaDao().getById(viewModel.settings.paymentAccountId!!))
                    }
                    else
                    {
                        // A card without a payment account shows this prompt instead of an account
                        // name.
                        selectedAccountText.setText("Seleccione una cuenta")
                    }
                }

                // The extra options section is hidden by default and is revealed only when the
                // account was saved with showOptions.
                if (viewModel.settings.showOptions)
                {
                    optionsLayout.setVisibility(View.VISIBLE)
                    switchShowOptions.setChecked(true)
                }

                if (viewModel.settings.autoPayment)
                {
                    switchAutomaticPayment.setChecked(true)
                }
            }

            // Runs for both modes: the default wallet icon in create mode, or the stored icon in
            // edit mode.
            accountIcon.setImageResource(viewModel.iconRes)

            // For a card, the color swatch uses the light variant; for any other account it uses
            // the main color. applyColors repeats this same choice.
            if (viewModel.settings.card)
            {
                colorCard.setCardBackgroundColor (viewModel.resources.getColor(viewModel.colorResLight))
            }
            else
            {
                colorCard.setCardBackgroundColor (viewModel.resources.getColor(viewModel.colorRes))
            }

            colorCard.setOnClickListener (AccountFormActionListener(this,4))

            applyColors()

            // These two listeners are attached only after their switches were set from the stored
            // account, so restoring the saved state does not trigger them.
            switchShowOptions.setOnCheckedChangeListener(CuentaSwitchListener(this,0))
            switchAutomaticPayment.setOnCheckedChangeListener(CuentaSwitchListener(this,1))
        }
    }

    /**
     * Método que se ejecuta al crear el menú de opciones.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean
    { // Inflate the menu; this adds items to the action bar if it is present.
        // The delete item is hidden in create mode, since no stored account exists yet.
        menuInflater.inflate(R.menu.menu_detalle, menu)
        val deleteItem = menu.findItem(R.id.itemEliminar)

        if (viewModel.mode == 1)
        {
            deleteItem.setVisible(false)
        }

        return true
    }

    /**
     * Método que se ejecuta al seleccionar una opción del menú.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        val id = item.getItemId()

        if (item.getItemId() == android.R.id.home)
        {
            finish()
        }

        if (item.getItemId() == R.id.itemDefault)
        {
            // In edit mode this stores the account id as the default account under
            // "CuentaDefecto"; in create mode the item simply hides itself.
            if (viewModel.mode == 2)
            {
                val preferences = getSharedPreferences("MisFinanzasPref", 0).edit()
                preferences.putInt("CuentaDefecto", viewModel.accountId)
                preferences.apply()
                Toast.makeText(this, R.string.guardado_cuenta_defecto, Toast.LENGTH_SHORT).show()
            }
            else
            {
                item.setVisible(false)
            }
        }

        if (id == R.id.itemEliminar)
        {
            val title = resources.getString(R.string.confirmar_mensaje)
            var actionMessage = resources.getString(R.string.mensaje_eliminar_cuenta)

            // Cantidad de movimientos registrados en la cuenta
            val movimientoDao = viewModel.database.getMovimientoDao()
            // Counts the movements recorded on this account with a raw SQL count whose single
            // argument, the account id, is bound at position 1.
            val query = H0.r.r(1, "SELECT count(*) FROM Movimiento mov  WHERE MovimientoCuentaId = ?")
            query.v(1, viewModel.settings.id.toLong())
            val db = movimientoDao.db
            db.b()
            val cursor = a.a_2.q(db, query, false)
            // Reads the first column of the first row, or 0 when the cursor is empty; the finally
            // block closes the cursor and releases the query even if reading throws.
            val relatedCount = try
            {
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            }
            finally
            {
                cursor.close()
                query.release()
            }

            // The last remaining account cannot be deleted: with one or fewer accounts, only an
            // informational dialog appears and no confirmation is offered.
            if (viewModel.database.getCuentaDao().countAccounts() <= 1)
            {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("")
                builder.setMessage(R.string.mensaje_eliminar_ultima_cuenta)
                builder.setPositiveButton(android.R.string.yes, DialogClickListener(0))
                builder.show()
            }
            else
            {
                val confirmButton: String
                // With 5 movements, the message becomes the first text + " 5. " + the second text
                // + " " + the base message, and the button uses the delete-all label. With 0
                // movements, the base message and the delete-with-history label are used.
                if (relatedCount > 0)
                {
                    actionMessage = listOf(
                        resources.getString(R.string.mensaje_eliminar_cuenta_1) + " " + relatedCount.toString() + ". " + resources.getString(R.string.mensaje_eliminar_cuenta_2),
                        " ",
                        actionMessage
                    ).joinToString("")
                    confirmButton = resources.getString(R.string.action_deleteall)
                }
                else
                {
                    confirmButton = resources.getString(R.string.action_deletewithhistory)
                }

                ConfirmDeleteDialogFragment(0,title,actionMessage,confirmButton).show(supportFragmentManager,"Confirmar")
            }
        }

        return super.onOptionsItemSelected(item)
    }
    //endregion

    //region "Métodos"
    fun applyColors ()
    {
        // Paints the amount field, header, title and status bar with the main color and the action
        // bar with its drawable, so colorRes and colorResLight must already be resolved when this
        // runs.
        initialAmountInput.setBackgroundColor (resources.getColor(viewModel.colorRes))
        headerLayout.setBackgroundColor(resources.getColor(viewModel.colorRes))
        titleText.setBackgroundColor (resources.getColor(viewModel.colorRes))
        headerCard.setCardBackgroundColor (resources.getColor(viewModel.colorRes))

        if (viewModel.settings.card)
        {
            colorCard.setCardBackgroundColor (viewModel.resources.getColor(viewModel.colorResLight))
        }
        else
        {
            colorCard.setCardBackgroundColor (viewModel.resources.getColor(viewModel.colorRes))
        }

        // The status bar color is resolved through ColorHelper from the application context rather
        // than through resources.
        val color = ColorHelper.getColor(applicationContext,viewModel.colorRes)
        window.statusBarColor = color

        val actionBar = supportActionBar
        if (actionBar != null)
        {
            val actionBarBgColor = resources.getColor(viewModel.colorRes)
            val colorDrawable = ColorDrawable(actionBarBgColor)
            actionBar.setBackgroundDrawable(colorDrawable)
        }
    }

    // Deletes the account locally through AppUtils, then removes its id from the application's
    // selected-account list. For example, [3, 7, 9] with id 7 becomes [3, 9], saved with 3 as the
    // first entry. If the list was only [7], it is replaced by the first account that getAll
    // returns, which is read after deleteAccount has run.
    fun removeSelectedAccount ()
    {
        val accountId = viewModel.settings.id
        AppUtils.deleteAccount(this, viewModel.settings)
        val selectedAccounts = (application as ContextoAplicacion).getCuentasSeleccionadas()

        // The list is rewritten only when it actually contains the deleted id.
        var contains = false
        for (item in selectedAccounts)
        {
            if (item == accountId)
            {
                contains = true
                break
            }
        }

        if (contains)
        {
            var newArray: IntArray
            if (selectedAccounts.size > 1)
            {
                newArray = IntArray(selectedAccounts.size - 1)
                var index = 0
                for (item in selectedAccounts)
                {
                    if (item == accountId)
                    {
                        continue
                    }

                    newArray[index] = item
                    index ++
                }
            }
            else
            {
                newArray = IntArray(1)
                newArray[0] = (viewModel.database.getCuentaDao().getAll()[0] as AppSettings).id
            }

            (application as ContextoAplicacion).guardarCuentasSeleccionadas(newArray, newArray[0], false)
        }
    }

    // Last step of the deletion chain. It sends remote deletes for the account's movements, then
    // builds one Firestore batch that covers transfers, exchange rates, scheduled movements with
    // their exclusions, card closings, accounts that pay from this one, and the account document.
    fun deleteAccountFromCloud ()
    {
        var cuentas = IntArray(1)
        cuentas[0] = viewModel.settings.id
        // Only non-pending movements of this single account are passed for remote deletion.
        val movimientos = viewModel.database.getMovimientoDao().getNonPendingByAccountIds(cuentas)
        MovementUtils.deleteRemoteMovements(viewModel.userId,movimientos,CompleteLogger(3))
        val userId = viewModel.userId
        val account = viewModel.settings
        val then = CompleteLogger(4)
        val database = FinanzasDataBase.getInstance(this)
        val firestore = FirebaseFirestore.getInstance()
        val batch = firestore.batch()
        val userRef = firestore.collection("usuarios").document(userId)
        val now = getUtcNow()

        // For each synced transfer, the transfer document is deleted. Only the movement on this
        // account's side is flagged deleted with the same timestamp: the origin movement when this
        // account is the origin, otherwise the destination movement.
        for (transfer in database.getTransferDao().findByCuentaId(account.id) as java.util.ArrayList<Budget>)
        {
            if (transfer.fsId != null)
            {
                batch.delete(userRef.collection("transferencias").document(transfer.fsId!!))
                val updateMap = hashMapOf("movimientoEliminado" to true, "movimientoFechaActualizacion" to now)

                if (transfer.cuentaOrigenId == account.id)
                {
                    batch.update(userRef.collection("movimientos").document(transfer.movimientoOrigenFsId),updateMap as kotlin.collections.Map<String, Any?>)
                }
                else
                {
                    batch.update(userRef.collection("movimientos").document(transfer.movimientoDestinoFsId),updateMap as kotlin.collections.Map<String, Any?>)
                }
            }
        }

        for (movement in database.getExchangeRateDao().findByAccount(account.id) as java.util.ArrayList<Movement>)
        {
            if (movement.title != null)
            {
                batch.delete(userRef.collection("tipocambio").document(movement.title!!))
            }
        }

        // Exclusions are visited for every scheduled movement of the account, including ones that
        // have no fsId themselves.
        for (scheduledMovement in database.getScheduledMovementDao().getByAccountId(account.id) as java.util.ArrayList<Recurrence>)
        {
            if (scheduledMovement.fsId != null)
            {
                batch.delete(userRef.collection("movimientos_programados").document(scheduledMovement.fsId!!))
            }

            for (groupSnapshot in database.getExclusionDao().getByMovimientoProgramadoId(scheduledMovement.id) as java.util.ArrayList<ScheduledMovementSnapshot>)
            {
                if (groupSnapshot.name != null)
                {
                    batch.delete(userRef.collection("exclusiones").document(groupSnapshot.name!!))
                }
            }
        }

        // Card closings are stored under their owning account's document, so both ids are needed
        // to build the path.
        for (movement in database.getCardClosingDao().findByAccountId(account.id) as java.util.ArrayList<Period>)
        {
            if (movement.accountFsId != null && movement.fsId != null)
            {
                batch.delete(userRef.collection("cuentas").document(movement.accountFsId!!).collection("tarjetaCierres").document(movement.fsId!!))
            }
        }

        // Accounts that auto-pay from this one lose the link. The local update happens right away,
        // and the remote fields are updated only for accounts that have an fsId.
        for (affectedAccount in database.getCuentaDao().findByCuentaPagoId(account.id) as java.util.ArrayList<Account>)
        {
            affectedAccount.autoPayment = false
            affectedAccount.paymentAccountId = null as Int?
            database.getCuentaDao().update(affectedAccount)

            if (affectedAccount.fsId != null)
            {
                val accountFsRef = userRef.collection("cuentas").document(affectedAccount.fsId!!)
                batch.update(accountFsRef, "CuentaPagoAutomatico", false)
                batch.update(accountFsRef, "CuentaCuentaPagoFSId", null as String?)
            }
        }

        if (account.fsId != null)
        {
            batch.delete(userRef.collection("cuentas").document(account.fsId!!))
        }

        // Both sync timestamps receive the same now value as the deleted-movement updates.
        batch.update(userRef, "lastUpdateCuentas", now)
        batch.update(userRef, "lastUpdateMovimientos", now)
        // The commit completes asynchronously and reports only to the CompleteLogger. The local
        // removal, the RESULT_OK and finish run right away without waiting for it.
        batch.commit().addOnCompleteListener(then)
        removeSelectedAccount()
        setResult(RESULT_OK)
        finish()
    }

    // Walks the budgets one position at a time. For each budget, it reads the budget's groups and
    // items and issues a batch delete, then recurses on the next position. Once the position
    // passes the end, deleteAccountFromCloud runs exactly once. With 2 budgets the calls go 0, 1,
    // 2, and position 2 starts the account delete.
    fun deleteRelatedRecursive (position: Int, items: ArrayList<*>)
    {
        if (position < items.size)
        {
            val budgetMovements = viewModel.database.getBudgetDao().findGroupsByBudgetId((items[position] as GoalSnapshot).id)
            val budgetLogMovements = viewModel.database.getBudgetItemDao().getBudgetItems((items[position] as GoalSnapshot).id)
            BudgetHelper.batchDeletePresupuesto(viewModel.userId,(items[position] as GoalSnapshot).fsId,budgetMovements,budgetLogMovements,CompleteLogger(2))
            deleteRelatedRecursive(position + 1,items)

            // This line runs only after the deeper calls return, so the log lines appear from the
            // last budget back to the first.
            Log.d("LOGMISFINANZAS","Se ejecuto correctamente")
        }
        else
        {
            deleteAccountFromCloud()
        }
    }

    // Budgets tied to the account are removed first when there are any; either way the chain ends
    // in deleteAccountFromCloud.
    fun deleteAfterTransfers ()
    {
        val presupuestos = viewModel.database.getBudgetDao().findByAccount(viewModel.settings.id)
        if (presupuestos.size > 0)
        {
            deleteRelatedRecursive(0,presupuestos)
        }
        else
        {
            deleteAccountFromCloud()
        }
    }

    // Same position-by-position pattern over recognitions: each one's generated items and
    // temporary exclusions are passed to deleteRecognition, and after the last one the chain moves
    // on to deleteAfterTransfers.
    fun deleteScheduledRecursive (position: Int, items: ArrayList<*>)
    {
        if (position < items.size)
        {
            val movimientosGenerados = viewModel.database.getReconocimientoItemDao().getByReconocimientoId((items[position] as BudgetRecordSnapshot).id)
            val exclusionesReconocimiento = viewModel.database.getReconocimientoItemTempDao().findItemsByRecognition((items[position] as BudgetRecordSnapshot).id)
            FirestoreRecognitionSync.deleteRecognition(viewModel.userId,(items[position] as BudgetRecordSnapshot).fsId,movimientosGenerados,exclusionesReconocimiento,true,CompleteLogger(1))
            deleteScheduledRecursive(position + 1,items)

            Log.d("LOGMISFINANZAS","Se ejecuto correctamente")
        }
        else
        {
            deleteAfterTransfers()
        }
    }

    // Accepts a payment account only when this account's currency is known and matches. Otherwise
    // it shows a toast and keeps the previous choice. On success, it updates the name, icon and
    // swatch and writes the chosen id and fsId into settings.
    fun showSelectedAccount (account: AppSettings)
    {
        if (viewModel.address == null)
        {
            Toast.makeText(this,R.string.error_seleccionar_historial,Toast.LENGTH_SHORT).show()
            return
        }

        // For example, an account in currency 2 is rejected for a card whose currency id is 1.
        if (account.currencyId != viewModel.address.id)
        {
            Toast.makeText(this,R.string.error_misma_historial,Toast.LENGTH_SHORT).show()
            return
        }

        viewModel.selectedAccountItem = account
        selectedAccountText.text = viewModel.selectedAccountItem.name
        viewModel.settings.paymentAccountId = viewModel.selectedAccountItem.id
        viewModel.settings.paymentAccountFsId = viewModel.selectedAccountItem.fsId
        selectedAccountIcon.setImageResource(resources.getIdentifier(viewModel.selectedAccountItem.icon,"drawable",this.packageName))
        // The swatch color is looked up by the name returned from colorName(), and the icon by its
        // stored drawable name.
        selectedAccountCard.setCardBackgroundColor(resources.getColor(resources.getIdentifier(viewModel.selectedAccountItem.colorName(),"color",this.packageName)))
    }

    // Accounts picked from the selection dialog pass through the same currency checks as the
    // stored payment account.
    override fun onAccountSelected (account: AppSettings)
    {
        showSelectedAccount(account)
    }

    // The picker's value is read only when confirm is pressed, through
    // NumberPickerConfirmListener, so intermediate changes need no handling here.
    override fun onValueChange (numberPicker: NumberPicker, oldVal: Int, newVal: Int)
    {
    }

    // A reference of 1 starts the wheel at paymentDay, and any other value starts it at
    // closingDay. The range is 1 to 31 without wrap-around, and confirming is handed to
    // NumberPickerConfirmListener with the same reference.
    fun showDayPicker (reference: Int)
    {
        val dialog = Dialog(this)
        val title = getResources().getString(R.string.periodo_dias)
        dialog.setTitle(title)
        dialog.setContentView(R.layout.dialogo_dias)
        val button = dialog.findViewById(R.id.btnConfirmar) as Button
        val dayPicker = dialog.findViewById(R.id.number_picker) as NumberPicker
        dayPicker.setMaxValue(31)
        dayPicker.setMinValue(1)
        dayPicker.setValue(if(reference == 1) viewModel.settings.paymentDay else viewModel.settings.closingDay)
        dayPicker.setWrapSelectorWheel(false)
        dayPicker.setOnValueChangedListener(this)
        button.setOnClickListener(NumberPickerConfirmListener(this,reference,dayPicker,dialog))
        dialog.show()
    }

    // requestCode is not inspected; only a confirmation triggers deletion. A logged-in user goes
    // through the cloud chain, starting with recognitions when any exist. Otherwise, the account
    // is deleted locally and ActivityMain is started with FLAG_ACTIVITY_CLEAR_TOP before this
    // screen finishes.
    override fun onConfirmResult(requestCode: Int, confirmed: Boolean)
    {
        if (confirmed)
        {
            if (isLoggedIn(viewModel.userId))
            {
                val reconocimientosAsociados = viewModel.database.getRecognitionDao().findByAccountId(viewModel.settings.id)

                if (reconocimientosAsociados.size > 0)
                {
                    deleteScheduledRecursive(0,reconocimientosAsociados)
                }
                else
                {
                    deleteAfterTransfers()
                }
            }
            else
            {
                removeSelectedAccount()
                val intent = Intent(applicationContext, ActivityMain::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
        }
    }

    // The initial amount is held in the ViewModel field, while the credit limit is written
    // straight into settings; both fields display formatAmount's text.
    override fun v(id: Int, value: BigDecimal)
    {
        // calcTarget decides which field receives the result. 1 sets the initial amount; any other
        // value sets the card's credit limit.
        if (viewModel.calcTarget == 1)
        {
            viewModel.initialAmount = value
            initialAmountInput.setText(formatAmount(value))
        }
        else
        {
            balanceInput.setText(formatAmount(value))
            viewModel.settings.creditLimit = value
        }
    }

    //endregion
}
