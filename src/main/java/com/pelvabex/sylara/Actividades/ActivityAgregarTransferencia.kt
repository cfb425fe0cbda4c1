/*
 * Drives the form for creating, editing, copying, deleting, scheduling and advancing a transfer
 * between two accounts, and keeps every edited value in a TransferViewModel. onCreate reads the
 * intent extras and, depending on the mode, fills the form from a stored transfer, a scheduled
 * movement or an exclusion record. The account pickers, the calculator and the date and time
 * pickers then update the view model and the on-screen text together. saveTransfer validates the
 * form and writes to the local database an outgoing movement (sign -1), an incoming movement (sign
 * 1) and a transfer row, or a scheduled movement with its generated occurrences, plus an
 * exchange-rate row. When AppUtils.isLoggedIn accepts the stored user id, the same records are
 * mirrored into the user's Firestore documents through one write batch, and the new document ids
 * are written back to the local rows.
 */
package com.pelvabex.sylara.Actividades

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.firestore.FirebaseFirestore
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import app.recognition.TipoCambioDao as ExchangeRateDao
import app.recognition.Movement as ExchangeRateEntity
import app.recognition.Movimiento as MovementEntity
import app.recognition.RowMapperTask as QueryCallable
import app.recognition.ExclusionDao as TransactionRecordDao
import app.recognition.ScheduledMovementSnapshot as TransactionRecordEntity
import app.recognition.Movement2 as TransferEntity
import app.dialogs.AccountSelectedListener as AccountPickerListener
import app.dialogs.TransferConfirmDialogFragment as ConfirmDialog
import app.dialogs.AccountSelectionListener as ConfirmDialogListener
import app.dialogs.ConfirmDeleteDialogFragment as QuestionDialog
import app.dialogs.DialogMarkerListener
import app.dialogs.ConfirmDialogFragment2 as ScheduledDeleteDialog
import app.dialogs.DialogResultListener as ScheduledDeleteListener
import app.dialogs.TransferDialogListener
import app.finance.model.Movement as MovementDocument
import app.finance.model.ScheduledMovement as ScheduledDocument
import app.finance.model.Transfer as TransferDocument
import app.ui2.r
import app.listeners.CalcDialogClickListener2 as AmountClickListener
import listeners.ExchangeRateObserver
import app.listeners.ChipGroupCheckedChangeListener as FrequencyChipListener
import app.listeners.SwitchCheckedChangeListener as ScheduleSwitchListener
import app.listeners.CompleteLogger as SyncCompleteListener
import app.listeners.TimePickerListener as TimeSetListener
import app.listeners.AgregarTransferenciaClickListener as TransferClickListener
import finance.AppSettings as Account
import finance.AccountBalance as ExchangeRate
import finance.Transaction2 as Movement
import finance.Recurrence
import finance.Budget as Transfer
import advance.AdvanceUtils as RecordHelper
import app.finance.helpers.FinanceHelper
import app.scheduled.MovementUtils as ScheduledSync
import app.dates.SylaraUtils as AppUtils
import app.dates.FileExportUtils as Converters
import app.dates.DateUtils
import app.finance.TransferViewModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.Date

/**
 * Receives the callbacks of the account picker, the date picker, the confirm and delete dialogs
 * and the calculator. Each callback either writes into the same viewModel that saveTransfer later
 * reads, or starts a save or delete directly.
 */
class ActivityAgregarTransferencia : r(),
    AccountPickerListener,
    DatePickerDialog.OnDateSetListener,
    ConfirmDialogListener,
    DialogMarkerListener,
    com.maltaisn.calcdialog.e_2,
    ScheduledDeleteListener,
    TransferDialogListener {

    /**
     * The amount fields show AppUtils.formatAmount text, while the numbers live in
     * viewModel.originAmount and viewModel.destinationAmount. saveTransfer checks both: the text
     * must not be empty and the number must not be zero.
     */
    lateinit var originAmountInput: EditText
    lateinit var destinationAmountInput: EditText
    lateinit var dateText: TextView
    lateinit var originIcon: ImageView
    lateinit var destinationIcon: ImageView
    lateinit var originCard: CardView
    lateinit var destinationCard: CardView
    lateinit var timeText: TextView
    /**
     * Shows viewModel.rate. It starts at 1 in onCreate and is replaced by the rate of any loaded
     * transfer, scheduled movement or exclusion record.
     */
    lateinit var exchangeRateInput: EditText
    lateinit var confirmButton: Button
    lateinit var originAccountInput: EditText
    lateinit var destinationAccountInput: EditText
    lateinit var containerLayout: ConstraintLayout
    lateinit var scheduleLayout: RelativeLayout
    /**
     * Checked when the intent flags a scheduled transfer or when a scheduled movement is restored.
     * It stays visible only in modes 1, 3 and 4, and it is disabled while a stored scheduled
     * movement is edited.
     */
    lateinit var scheduledSwitch: Switch
    /**
     * saveTransfer parses this as the number of occurrences of the schedule. Empty or non-numeric
     * text counts as 0, which leaves the schedule without an end date.
     */
    lateinit var repetitionsInput: EditText
    /**
     * Frequency chips. onCreate checks the chip whose number equals the restored
     * viewModel.frequency; for example, frequency 7 checks chipCase7. A frequency with no chip
     * here leaves every chip unchecked.
     */
    lateinit var chipCase1: Chip
    lateinit var chipCase2: Chip
    lateinit var chipCase3: Chip
    lateinit var chipCase6: Chip
    lateinit var chipCase7: Chip
    lateinit var chipCase8: Chip
    lateinit var chipCase9: Chip
    lateinit var chipCase10: Chip
    lateinit var descriptionInput: EditText
    /**
     * Supplies the date and time format codes (both default to 1) and the user id under fsUserId,
     * all copied into viewModel in onCreate.
     */
    lateinit var preferences: SharedPreferences
    /**
     * Holds the form state shared by every method here. onCreate overwrites rate, frequency and
     * exchangeRate on each creation, but the new-transfer path keeps amounts that are already
     * non-null.
     */
    lateinit var viewModel: TransferViewModel
    /**
     * Local database singleton. Its DAOs supply accounts, transfers, movements, scheduled
     * movements, exclusions, subcategories and exchange rates.
     */
    lateinit var database: FinanzasDataBase

    /**
     * Reads the extras, wires every view to its listener, then branches. Modes 1 and 3 start an
     * empty transfer. Other modes load a stored one by movement id, transfer id or scheduled id,
     * and modes 5, 6 and 7 add their own setup afterwards. When the requested record is missing,
     * it opens another screen and finishes instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transferencia)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.n(true)
        window.statusBarColor = F.h_2.getColor(applicationContext, R.color.IntermediaBackgroundColor)
        supportActionBar?.l(ColorDrawable(resources.getColor(R.color.IntermediaBackgroundColor)))
        val intent = intent
        database = FinanzasDataBase.getInstance(this)
        viewModel = ViewModelProvider(this)[TransferViewModel::class.java]
        // The mode defaults to 1, the empty new-transfer form. The id extras default to 0, which
        // every later check treats as absent.
        viewModel.mode = intent.getIntExtra("TransferenciaModoParametro", 1)
        viewModel.movementId = intent.getIntExtra("TransferenciaMovimientoId", 0)
        viewModel.scheduledMovementId = intent.getIntExtra("MovimientoProgramadoId", 0)
        viewModel.transferId = intent.getIntExtra("TransferenciaIdParametro", 0)
        intent.getIntExtra("TransferenciaACopiarId", 0)
        intent.getIntExtra("TransferenciaEliminarId", 0)
        // The private MisFinanzasPref file holds FechaFormato and HoraFormato, which choose how
        // DateUtils.formatDate and formatTime render viewModel.date.
        preferences = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        viewModel.dateFormat = preferences.getInt("FechaFormato", 1)
        viewModel.timeFormat = preferences.getInt("HoraFormato", 1)
        viewModel.userId = preferences.getString("fsUserId", "")
        // A fresh exchange-rate holder. onOriginSelected and onDestinationSelected fill its
        // account ids and Firestore ids, and saveTransfer fills its id and fsId. Operation 2 is
        // the code the loaders read as multiplyRate = true.
        viewModel.exchangeRate = ExchangeRate()
        viewModel.exchangeRate.operation = 2
        // Advance-mode inputs: the scheduled movement to advance, the exclusion record to start
        // from, and the date of the occurrence being advanced. The date is parsed only when its
        // extra is present.
        viewModel.advanceScheduledId = intent.getIntExtra("TransferenciaMovProgIdAdelantar", 0)
        viewModel.exclusionId = intent.getIntExtra("TransferenciaMovProgExclusionId", 0)
        val date = intent.getStringExtra("TransferenciaMovProgDateAdelantar")
        if (date != null) viewModel.advanceDate = DateUtils.parseDate(date)
        // Origin and destination get separate calculator builders, configured by
        // AppUtils.configureCalculator with the same arguments. Each amount field is then wired to
        // its own builder.
        val calculatorSourceBuilder = com.maltaisn.calcdialog.f_2()
        AppUtils.configureCalculator(calculatorSourceBuilder.c, true, BigDecimal.ZERO)
        val calculatorDestinationBuilder = com.maltaisn.calcdialog.f_2()
        AppUtils.configureCalculator(calculatorDestinationBuilder.c, true, BigDecimal.ZERO)
        descriptionInput = findViewById<EditText>(R.id.descripcion_edit)
        originAccountInput = findViewById<EditText>(R.id.nombre_cuenta_origen_edit)
        destinationAccountInput = findViewById<EditText>(R.id.nombre_cuenta_destino_edit)
        originIcon = findViewById<ImageView>(R.id.cuenta_origen_icono)
        destinationIcon = findViewById<ImageView>(R.id.cuenta_destino_icono)
        originCard = findViewById<CardView>(R.id.card_img_icono_cuenta_origen_)
        destinationCard = findViewById<CardView>(R.id.card_img_icono_cuenta_destino_)
        val originSelector = findViewById<RelativeLayout>(R.id.rl_cuenta_origen)
        val destinationSelector = findViewById<RelativeLayout>(R.id.rl_cuenta_destino)
        containerLayout = findViewById<ConstraintLayout>(R.id.container)
        timeText = findViewById<TextView>(R.id.transferencia_hora)
        val mResources = resources
        // Paints the cards from the colour and icon resource ids already held in viewModel, so
        // after a recreation they show the accounts last chosen. onOriginSelected and
        // onDestinationSelected repeat the same image chain for later picks.
        originCard.setCardBackgroundColor(mResources.getColor(viewModel.originColorRes))
        destinationCard.setCardBackgroundColor(mResources.getColor(viewModel.destinationColorRes))
        com.bumptech.glide.b_2
            .b(this)
            .c(this)
            .j(viewModel.originIconRes)
            .a(V1.e_2.v(M1.A_2()))
            .C(originIcon)
        com.bumptech.glide.b_2
            .b(this)
            .c(this)
            .j(viewModel.destinationIconRes)
            .a(V1.e_2.v(M1.A_2()))
            .C(destinationIcon)
        originAmountInput = findViewById<EditText>(R.id.monto_origen_edit)
        destinationAmountInput = findViewById<EditText>(R.id.monto_destino_edit)
        // Each amount field passes its own builder and a distinct code: 0 for origin and 1 for
        // destination.
        originAmountInput.setOnClickListener(AmountClickListener(this, calculatorSourceBuilder, 0))
        destinationAmountInput.setOnClickListener(AmountClickListener(this,
            calculatorDestinationBuilder,
            1))
        // A rate of 1 makes recalculateAmount copy the origin amount. For example, origin 150.456
        // divided by 1 at scale 2 with HALF_UP gives 150.46, while multiplying keeps 150.456.
        viewModel.rate = BigDecimal(1)
        exchangeRateInput = findViewById<EditText>(R.id.tipo_cambio_edit)
        exchangeRateInput.setText(viewModel.rate.toString())
        // Each clickable view hands TransferClickListener this activity and its own code: 4 rate,
        // 5 and 6 origin field and row, 7 and 8 destination field and row, 9 date, 10 the
        // container, 0 time, 1 more options, 2 save, 3 schedule info.
        exchangeRateInput.setOnClickListener(TransferClickListener(this, 4))
        originAccountInput.setOnClickListener(TransferClickListener(this, 5))
        originSelector.setOnClickListener(TransferClickListener(this, 6))
        destinationAccountInput.setOnClickListener(TransferClickListener(this, 7))
        destinationSelector.setOnClickListener(TransferClickListener(this, 8))
        dateText = findViewById<TextView>(R.id.textview_mov_programado_fecha)
        dateText.setText(DateUtils.formatDate(viewModel.dateFormat, viewModel.date))
        // Input type 0 is InputType.TYPE_NULL, so the date field accepts no typing and changes
        // only through its click listener.
        dateText.setInputType(0)
        dateText.setOnClickListener(TransferClickListener(this, 9))
        containerLayout.setOnClickListener(TransferClickListener(this, 10))
        timeText.setText(DateUtils.formatTime(viewModel.timeFormat, viewModel.date))
        timeText.setOnClickListener(TransferClickListener(this, 0))
        findViewById<View>(R.id.mas_opciones_tranferencia_btn).setOnClickListener(TransferClickListener(this, 1))
        confirmButton = findViewById<Button>(R.id.boton_guardar_tranferencia)
        confirmButton.setOnClickListener(TransferClickListener(this, 2))
        scheduleLayout = findViewById<RelativeLayout>(R.id.transfer_schedule_layout)
        scheduledSwitch = findViewById<Switch>(R.id.transferencia_es_programada)
        // A scheduled extra checks the switch and reveals the schedule section. The switch
        // listener receives code 0.
        viewModel.scheduled = intent.getBooleanExtra("TransferenciaEsProgramado", false)
        if (viewModel.scheduled) {
            scheduledSwitch.setChecked(true)
            scheduleLayout.setVisibility(View.VISIBLE)
            viewModel.scheduled = true
        }
        scheduledSwitch.setOnCheckedChangeListener(ScheduleSwitchListener(this, 0))
        findViewById<View>(R.id.transferencia_info_programacion).setOnClickListener(TransferClickListener(
            this,
            3))
        // -1 means no frequency chosen. saveTransfer refuses a scheduled save while it stays -1,
        // and a restored scheduled movement replaces it.
        viewModel.frequency = -1
        repetitionsInput = findViewById<EditText>(R.id.transfer_schedule_repetitions_input)
        val chipGroup = findViewById<ChipGroup>(R.id.chipGroupTransferenciaProgramacion)
        // One listener on the whole group reports the chosen frequency chip.
        chipGroup.setOnCheckedChangeListener(FrequencyChipListener(this))
        chipCase1 = findViewById<Chip>(R.id.chip_unico_dia)
        chipCase6 = findViewById<Chip>(R.id.chip_cada_dos_semanas)
        chipCase8 = findViewById<Chip>(R.id.chip_cada_quincena)
        chipCase7 = findViewById<Chip>(R.id.chip_cada_semana)
        chipCase2 = findViewById<Chip>(R.id.chip_cada_mes)
        chipCase3 = findViewById<Chip>(R.id.chip_cada_dos_meses)
        chipCase10 = findViewById<Chip>(2131362218)
        chipCase9 = findViewById<Chip>(R.id.chip_cada_cuatro_meses)
        // Every mode except 1 and 3 loads stored data. Among those, only mode 4 keeps the schedule
        // switch visible.
        if (viewModel.mode != 1 && viewModel.mode != 3) {
            if (viewModel.mode != 4) {
                scheduledSwitch.setVisibility(View.GONE)
            }
            actionBar?.setTitle(R.string.add_dialog_title)
            // A movement id is resolved to the transfer that owns it. If no transfer owns the
            // movement, the movement opens in ActivityAgregarMovimiento under ParamMovimiento and
            // this screen finishes.
            if (viewModel.movementId != 0) {
                viewModel.transfer = database.transferDao().findDetailByMovimientoId(viewModel.movementId)
                val existingTransfer = viewModel.transfer
                if (existingTransfer != null) {
                    viewModel.transferId = existingTransfer.id
                    loadExistingTransfer()
                } else {
                    val newMovementIntent = Intent(this, ActivityAgregarMovimiento::class.java)
                    newMovementIntent.putExtra("ParamMovimiento",
                        viewModel.movementId)
                    startActivityForResult(newMovementIntent, 10)
                    finish()
                }
            } else {
                val scheduledId = viewModel.scheduledMovementId
                // With no scheduled id and no advance id, the transfer is read by
                // viewModel.transferId through a hand-written join. The join also brings the
                // Firestore ids of both movements.
                if (scheduledId == 0 && viewModel.advanceScheduledId == 0) {
                    // Carga de la transferencia por su id
                    val transferDao = database.transferDao()
                    // The query takes one argument. The two currency columns are selected as the
                    // literal 0, so a transfer read here always carries currency id 0 for both
                    // accounts; exchange rates are looked up from the Account objects instead.
                    val query = H0.r.r(1,
                        "SELECT *, movOrigen.MovimientoFSId as MovimientoOrigenFSId, movDestino.MovimientoFSId as MovimientoDestinoFSId,0 as CuentaOrigenMonedaId, 0 as CuentaDestinoMonedaId  FROM Transferencia t  LEFT JOIN Movimiento movOrigen ON movOrigen.MovimientoId = t.MovimientoOrigenId  LEFT JOIN Movimiento movDestino ON movDestino.MovimientoId = t.MovimientoDestinoId  WHERE TransferenciaId = ? LIMIT 1")
                    // Argument 1 is the transfer id, widened to long.
                    query.v(1, viewModel.transferId.toLong())
                    val db = transferDao.database
                    db.b()
                    val cursor = a.a_2.q(db, query, false)
                    val loadedTransfer: Transfer?
                    try {
                        // Column positions are resolved by name once, before the row is read.
                        val idIndex = Y5.b_2.l(cursor, "TransferenciaId")
                        val dateIndex = Y5.b_2.l(cursor, "TransferenciaFecha")
                        val descriptionIndex = Y5.b_2.l(cursor, "TransferenciaDescripcion")
                        val originAccountIndex = Y5.b_2.l(cursor, "CuentaOrigenId")
                        val destinationAccountIndex = Y5.b_2.l(cursor, "CuentaDestinoId")
                        val closingIndex = Y5.b_2.l(cursor, "TransferenciaCierreId")
                        val originMovementIndex = Y5.b_2.l(cursor, "MovimientoOrigenId")
                        val destinationMovementIndex = Y5.b_2.l(cursor, "MovimientoDestinoId")
                        val originAmountIndex = Y5.b_2.l(cursor, "MovimientoOrigenMonto")
                        val destinationAmountIndex = Y5.b_2.l(cursor, "MovimientoDestinoMonto")
                        val rateIndex = Y5.b_2.l(cursor, "MovimientoTipoCambioImp")
                        val rateOperationIndex = Y5.b_2.l(cursor, "MovimientoTipoCambioOperacion")
                        val scheduledIndex = Y5.b_2.l(cursor, "TransferenciaMovProgId")
                        val fsIdIndex = Y5.b_2.l(cursor, "TransferenciaFSId")
                        val stateIndex = Y5.b_2.l(cursor, "TransferenciaEstado")
                        val originMovementFsIdIndex = Y5.b_2.l(cursor, "MovimientoOrigenFSId")
                        val destinationMovementFsIdIndex = Y5.b_2.l(cursor, "MovimientoDestinoFSId")
                        val originCurrencyIndex = Y5.b_2.l(cursor, "CuentaOrigenMonedaId")
                        val destinationCurrencyIndex = Y5.b_2.l(cursor, "CuentaDestinoMonedaId")
                        // LIMIT 1 yields at most one row. An empty cursor leaves loadedTransfer
                        // null.
                        if (cursor.moveToFirst()) {
                            val row = Transfer()
                            row.id = cursor.getInt(idIndex)
                            // Nullable columns are tested with isNull first, so a NULL becomes
                            // Kotlin null rather than the 0 that Cursor getters return for NULL.
                            // The date column holds a long that Converters.longToDate turns into a
                            // Date.
                            row.date = Converters.longToDate(if (cursor.isNull(dateIndex)) null else cursor.getLong(dateIndex))
                            row.description = if (cursor.isNull(descriptionIndex)) null else cursor.getString(descriptionIndex)
                            row.cuentaOrigenId = cursor.getInt(originAccountIndex)
                            row.cuentaDestinoId = cursor.getInt(destinationAccountIndex)
                            row.cierreId = if (cursor.isNull(closingIndex)) null else cursor.getInt(closingIndex)
                            row.movimientoOrigenId = cursor.getInt(originMovementIndex)
                            row.movimientoDestinoId = cursor.getInt(destinationMovementIndex)
                            // The amounts and the rate are stored as text and become BigDecimal
                            // through Converters.toBigDecimal, which also receives null for NULL
                            // columns.
                            row.originAmount = Converters.toBigDecimal(if (cursor.isNull(originAmountIndex)) null else cursor.getString(originAmountIndex))
                            row.destinationAmount = Converters.toBigDecimal(if (cursor.isNull(destinationAmountIndex)) null else cursor.getString(destinationAmountIndex))
                            row.exchangeRate = Converters.toBigDecimal(if (cursor.isNull(rateIndex)) null else cursor.getString(rateIndex))
                            row.exchangeOperation = cursor.getInt(rateOperationIndex)
                            row.movProgId = if (cursor.isNull(scheduledIndex)) null else cursor.getInt(scheduledIndex)
                            row.fsId = if (cursor.isNull(fsIdIndex)) null else cursor.getString(fsIdIndex)
                            row.estado = cursor.getInt(stateIndex)
                            row.originMovementFsId = if (cursor.isNull(originMovementFsIdIndex)) null else cursor.getString(originMovementFsIdIndex)
                            row.destinationMovementFsId = if (cursor.isNull(destinationMovementFsIdIndex)) null else cursor.getString(destinationMovementFsIdIndex)
                            row.cuentaOrigenMonedaId = cursor.getInt(originCurrencyIndex)
                            row.cuentaDestinoMonedaId = cursor.getInt(destinationCurrencyIndex)
                            loadedTransfer = row
                        } else {
                            loadedTransfer = null
                        }
                    } finally {
                        // The cursor and the query are released in finally, so a failed read still
                        // frees both.
                        cursor.close()
                        query.release()
                    }
                    viewModel.transfer = loadedTransfer
                    if (viewModel.transfer != null) {
                        loadExistingTransfer()
                    } else {
                        // A transfer id that matches no row opens ActivityTransferencia and closes
                        // this form.
                        startActivityForResult(Intent(this, ActivityTransferencia::class.java), 10)
                        finish()
                    }
                } else {
                    // The scheduled id wins over the advance id. For example, scheduledMovementId
                    // 12 with advanceScheduledId 40 loads 12; the advance id is used only when the
                    // scheduled id is 0.
                    viewModel.scheduledMovement =
                        database.recurrenceDao().findById(if (scheduledId != 0) viewModel.scheduledMovementId else viewModel.advanceScheduledId)
                    val recurrence = viewModel.scheduledMovement
                    if (recurrence != null) {
                        // Keeps the accounts stored in the scheduled movement. The advance path of
                        // saveTransfer compares them with the transfer's accounts to decide
                        // whether it can record the advance.
                        viewModel.originalOriginAccountId = recurrence.accountId
                        viewModel.originalDestinationAccountId = recurrence.destinationAccountId
                        // Blank movements and a blank transfer, which saveTransfer fills from the
                        // form.
                        viewModel.originMovement = Movement()
                        viewModel.destinationMovement = Movement()
                        viewModel.transfer = Transfer()
                        viewModel.scheduled = true
                        descriptionInput.setText(recurrence.description)
                        onOriginSelected(database.accountDao().getById(viewModel.scheduledMovement.accountId))
                        onDestinationSelected(database.accountDao().getById(viewModel.scheduledMovement.destinationAccountId))
                        viewModel.rate = viewModel.scheduledMovement.exchangeRate
                        viewModel.originAmount = viewModel.scheduledMovement.originAmount
                        viewModel.destinationAmount = viewModel.scheduledMovement.destinationAmount
                        originAmountInput.setText(AppUtils.formatAmount(viewModel.originAmount))
                        destinationAmountInput.setText(AppUtils.formatAmount(viewModel.destinationAmount))
                        // An advance takes the advance day with the scheduled time; for example, a
                        // scheduled time of 08:30 gives the advance day at 08:30. The switch is
                        // cleared and frequency reset to -1, so the save is not treated as a new
                        // schedule.
                        if (viewModel.advanceScheduledId != 0) {
                            viewModel.date = viewModel.advanceDate
                            viewModel.date = DateUtils.withTime(DateUtils.hour(viewModel.scheduledMovement.date),
                                DateUtils.minute(viewModel.scheduledMovement.date),
                                viewModel.date)
                            scheduledSwitch.setChecked(false)
                            viewModel.frequency = -1
                        } else {
                            // Otherwise the date is rebuilt from the stored year, month and day
                            // (the same triple saveTransfer writes) with the time of the stored
                            // date. The stored frequency is restored and the switch is checked.
                            viewModel.date = DateUtils.buildDate(viewModel.scheduledMovement.year,
                                viewModel.scheduledMovement.month, viewModel.scheduledMovement.day)
                            viewModel.date = DateUtils.withTime(DateUtils.hour(viewModel.scheduledMovement.date),
                                DateUtils.minute(viewModel.scheduledMovement.date),
                                viewModel.date)
                            scheduledSwitch.setChecked(true)
                            viewModel.frequency = viewModel.scheduledMovement.frequency
                        }
                        // The hour and minute are cached so onDateSet can keep the time when only
                        // the day changes.
                        viewModel.hour = DateUtils.hour(viewModel.date)
                        viewModel.minute = DateUtils.minute(viewModel.date)
                        dateText.setText(DateUtils.formatDate(viewModel.dateFormat, viewModel.date))
                        timeText.setText(DateUtils.formatTime(viewModel.timeFormat, viewModel.date))
                        exchangeRateInput.setText(viewModel.rate.toString())
                        // Operation 2 means multiply by the rate; any other value means divide.
                        viewModel.multiplyRate = viewModel.scheduledMovement.exchangeOperation == 2
                        val currentCase = viewModel.frequency
                        // The switch is locked so a loaded schedule cannot be turned off here.
                        scheduledSwitch.setEnabled(false)
                        when (currentCase) {
                            1 -> chipCase1.setChecked(true)
                            2 -> chipCase2.setChecked(true)
                            3 -> chipCase3.setChecked(true)
                            6 -> chipCase6.setChecked(true)
                            7 -> chipCase7.setChecked(true)
                            8 -> chipCase8.setChecked(true)
                            9 -> chipCase9.setChecked(true)
                            10 -> chipCase10.setChecked(true)
                        }
                    } else {
                        // A scheduled id that matches nothing opens ActivityMovimientoProgramado
                        // and finishes.
                        startActivityForResult(Intent(this, ActivityMovimientoProgramado::class.java),
                            10)
                        finish()
                    }
                }
            }
            // A redirect branch above may already have called finish() without loading a transfer.
            // Returning here keeps the mode handling below from using it.
            if (isFinishing) return
            val currentMode = viewModel.mode
            // Copy mode clears the ids and the Firestore id of the loaded transfer and its
            // movements, then switches to mode 1. As a result saveTransfer inserts new rows and
            // creates new cloud documents instead of updating the originals.
            if (currentMode == 5) {
                val copiedTransfer = viewModel.transfer
                copiedTransfer.id = 0
                copiedTransfer.fsId = null
                viewModel.originMovement.id = 0
                viewModel.destinationMovement.id = 0
                viewModel.mode = 1
            } else if (currentMode == 6) {
                // Delete mode opens the delete options as soon as the form is filled.
                showDeleteOptions()
            } else if (currentMode == 7) {
                // Advance mode relabels the save button with R.string.continuar and recolours it.
                confirmButton.setText(R.string.continuar)
                val color = F.h_2.getColor(this, R.color.InitialGradientColor)
                confirmButton.setBackgroundColor(color)
                if (viewModel.exclusionId != 0) {
                    val record = database.exclusionDao().getById(viewModel.exclusionId)
                    viewModel.exclusionKey = record.fsId
                    // An exclusion record with accion 3 supplies its own accounts, time, amounts,
                    // text and rate. Any other accion falls back to the scheduled movement loaded
                    // above, so this mode needs a scheduled or advance id as well as the exclusion
                    // id.
                    val cuentaOrigenId: Int
                    val cuentaDestinoId: Int
                    val fecha: Date?
                    val montoOrigen: BigDecimal?
                    val monto: BigDecimal?
                    val concepto: String?
                    val operacion: Int
                    val imp: BigDecimal?
                    if (record.accion == 3) {
                        cuentaOrigenId = record.cuentaId
                        cuentaDestinoId = record.transfCuentaDestinoId
                        fecha = record.hora
                        montoOrigen = record.importe
                        monto = record.transfImporteDestino
                        concepto = record.descripcion
                        operacion = record.tipoCambioOperacion
                        imp = record.tipoCambioImp
                    } else {
                        cuentaOrigenId = viewModel.scheduledMovement.accountId
                        cuentaDestinoId = viewModel.scheduledMovement.destinationAccountId
                        fecha = viewModel.scheduledMovement.date
                        montoOrigen = viewModel.scheduledMovement.amount
                        monto = viewModel.scheduledMovement.destinationAmount
                        concepto = viewModel.scheduledMovement.name
                        operacion = viewModel.scheduledMovement.exchangeOperation
                        imp = viewModel.scheduledMovement.exchangeRate
                    }
                    // loadFromTransfer shows these values and rebuilds the rate holder from
                    // operacion and imp.
                    loadFromTransfer(cuentaOrigenId,
                        cuentaDestinoId,
                        fecha,
                        montoOrigen,
                        monto,
                        concepto,
                        operacion,
                        imp)
                }
            }
        } else {
            // For a new transfer, a non-empty MontoOrigenParametro seeds both amounts with the
            // same value; otherwise both start at zero. Neither amount is overwritten if viewModel
            // already holds one, so a recreated activity keeps the entered amounts.
            val montoOrigen = intent.getStringExtra("MontoOrigenParametro")
            if (montoOrigen != null && montoOrigen.compareTo("") != 0) {
                val montoOrigenBD = BigDecimal(montoOrigen)
                val montoDestinoBD = BigDecimal(montoOrigen)
                if (viewModel.originAmount == null) viewModel.originAmount = montoOrigenBD
                if (viewModel.destinationAmount == null) viewModel.destinationAmount = montoDestinoBD
            } else {
                if (viewModel.originAmount == null) viewModel.originAmount = BigDecimal.ZERO
                if (viewModel.destinationAmount == null) viewModel.destinationAmount = BigDecimal.ZERO
            }
            // The hour and minute come from the view model's current date and are kept for
            // onDateSet.
            originAmountInput.setText(AppUtils.formatAmount(viewModel.originAmount))
            destinationAmountInput.setText(AppUtils.formatAmount(viewModel.destinationAmount))
            viewModel.hour = DateUtils.hour(viewModel.date)
            viewModel.minute = DateUtils.minute(viewModel.date)
        }
        // These extras apply in every mode after the branch above, so a preselected account or
        // closing id overrides whatever was loaded.
        viewModel.originAccountId = intent.getIntExtra("CuentaOrigenIdParametro", 0)
        viewModel.destinationAccountId = intent.getIntExtra("CuentaDestinoIdParametro", 0)
        viewModel.destinationAmountText = intent.getStringExtra("MontoDestinoParametro")
        viewModel.closingId = intent.getIntExtra("CierreIdParametro", 0)
        if (viewModel.originAccountId != 0) {
            onOriginSelected(database.accountDao().getById(viewModel.originAccountId))
        }
        if (viewModel.destinationAccountId != 0) {
            onDestinationSelected(database.accountDao().getById(viewModel.destinationAccountId))
        }
        // A non-zero MontoDestinoParametro, rounded to 2 places with HALF_UP, becomes both
        // amounts; for example, "12.345" shows 12.35 in both fields. recalculate is set to false
        // and rates are loaded for the chosen accounts. A zero value changes nothing.
        if (viewModel.destinationAmountText != null) {
            viewModel.destinationAmountValue = BigDecimal(viewModel.destinationAmountText)
            val destinationValue = viewModel.destinationAmountValue
            if (destinationValue != null && destinationValue.compareTo(BigDecimal.ZERO) != 0) {
                viewModel.recalculate = false
                viewModel.destinationAmount = viewModel.destinationAmountValue.setScale(2, RoundingMode.HALF_UP)
                viewModel.originAmount = viewModel.destinationAmount
                originAmountInput.setText(AppUtils.formatAmount(viewModel.destinationAmount))
                destinationAmountInput.setText(AppUtils.formatAmount(viewModel.destinationAmount))
                loadExchangeRates(viewModel.originAccount, viewModel.destinationAccount)
            }
        }
        // A non-zero closing id is stored on the transfer being edited, and saveTransfer then
        // writes it.
        if (viewModel.closingId != 0) {
            viewModel.transfer.cierreId = viewModel.closingId
        }
    }

    /**
     * Fills the form from viewModel.transfer in this order: accounts, date, then the two movement
     * rows. The displayed amounts come from those movement rows, not from the transfer's own
     * amount fields.
     */
    fun loadExistingTransfer() {
        onOriginSelected(database.accountDao().getById(viewModel.transfer.cuentaOrigenId))
        onDestinationSelected(database.accountDao().getById(viewModel.transfer.cuentaDestinoId))
        viewModel.date = viewModel.transfer.date
        viewModel.hour = DateUtils.hour(viewModel.date)
        viewModel.minute = DateUtils.minute(viewModel.date)
        // The two movements are fetched by the ids stored in the transfer. In mode 2, saveTransfer
        // later updates these same objects.
        viewModel.originMovement = database.movementDao().getMovimientoByMovimientoId(viewModel.transfer.movimientoOrigenId)
        viewModel.destinationMovement = database.movementDao().getMovimientoByMovimientoId(viewModel.transfer.movimientoDestinoId)
        descriptionInput.setText(viewModel.transfer.description)
        viewModel.rate = viewModel.transfer.exchangeRate
        // The DAO reads the amounts into the Movimiento column field (importe).
        viewModel.originAmount = viewModel.originMovement.importe
        viewModel.destinationAmount = viewModel.destinationMovement.importe
        originAmountInput.setText(AppUtils.formatAmount(viewModel.originAmount))
        destinationAmountInput.setText(AppUtils.formatAmount(viewModel.destinationMovement.importe))
        dateText.setText(DateUtils.formatDate(viewModel.dateFormat, viewModel.transfer.date))
        exchangeRateInput.setText(viewModel.rate.toString())
        timeText.setText(DateUtils.formatTime(viewModel.timeFormat, viewModel.transfer.date))
        // Restores the operation: 2 means multiply, any other value means divide.
        viewModel.multiplyRate = viewModel.transfer.exchangeOperation == 2
    }

    /**
     * Fills the form from separate values, as advance mode does with an exclusion record or a
     * scheduled movement. fecha drives the date text, the time text and the cached hour and
     * minute.
     */
    fun loadFromTransfer(cuentaOrigenId: Int,
                         cuentaDestinoId: Int,
                         fecha: Date?,
                         montoOrigen: BigDecimal?,
                         monto: BigDecimal?,
                         concepto: String?,
                         operacion: Int,
                         imp: BigDecimal?) {

        val origen = database.accountDao().getById(cuentaOrigenId)
        onOriginSelected(origen)
        val destino = database.accountDao().getById(cuentaDestinoId)
        onDestinationSelected(destino)
        descriptionInput.setText(concepto)
        viewModel.rate = viewModel.transfer.exchangeRate
        viewModel.originAmount = montoOrigen
        viewModel.destinationAmount = monto
        originAmountInput.setText(AppUtils.formatAmount(montoOrigen))
        destinationAmountInput.setText(AppUtils.formatAmount(monto))
        viewModel.date = fecha
        viewModel.hour = DateUtils.hour(viewModel.date)
        viewModel.minute = DateUtils.minute(viewModel.date)
        dateText.setText(DateUtils.formatDate(viewModel.dateFormat, fecha))
        timeText.setText(DateUtils.formatTime(viewModel.timeFormat, fecha))
        // Replaces viewModel.exchangeRate with a new holder built from operacion and imp.
        val tempTipoCambio = ExchangeRate()
        tempTipoCambio.operation = operacion
        tempTipoCambio.amount = imp
        viewModel.exchangeRate = tempTipoCambio
        viewModel.multiplyRate = operacion == 2
        viewModel.rate = imp
        exchangeRateInput.setText(imp.toString())
        viewModel.multiplyRate = operacion == 2
    }

    /**
     * Chooses the menu from what is being edited. A new transfer (no transfer id, no scheduled id,
     * not mode 7) gets the add menu with the mark-processed item hidden. Mode 7 gets the
     * edit-transfer menu. Anything else, including a stored transfer or scheduled movement, gets
     * the add menu with that item shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        if (viewModel.transferId == 0 &&
            viewModel.scheduledMovementId == 0 && viewModel.mode != 7) {
            inflater.inflate(R.menu.menu_add_movimiento, menu)
            val item = menu.findItem(R.id.marcar_procesado_mov_programado)
            item.setVisible(false)
        } else if (viewModel.mode == 7) {
            inflater.inflate(R.menu.menu_editar_transferencia, menu)
        } else {
            inflater.inflate(R.menu.menu_add_movimiento, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Marking a scheduled movement as processed and deleting a transfer both open the same
        // delete options.
        if (id == R.id.marcar_procesado_mov_programado) {
            showDeleteOptions()
        }
        if (id == R.id.delete_transferencia) {
            showDeleteOptions()
        }
        // Duplicating asks for confirmation first. Setting removeScheduled to false makes
        // onConfirmResult save without deleting exclusions.
        if (id == R.id.duplicar_transferencia) {
            val title = resources.getString(R.string.duplicar_transferencia_dialog_message)
            val message = resources.getString(R.string.duplicar_transferencia_dialog_submessage)
            val cancelText = resources.getString(R.string.cancelar_text)
            viewModel.removeScheduled = false
            val duplicateAlert =
                QuestionDialog(0, title, message, resources.getString(R.string.duplicar_transferencia))
            duplicateAlert.show(supportFragmentManager, "Confirmar")
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A stored scheduled movement gets the scheduled-movement delete dialog; anything else gets a
     * ConfirmDialog. Both are shown under the tag "Confirmar".
     */
    fun showDeleteOptions() {
        val fragment: androidx.fragment.app.s_2
        if (viewModel.scheduledMovementId != 0) {
            val message = resources.getString(R.string.eliminar_mov_programado_dialog_message)
            val neutralButton =
                resources.getString(R.string.eliminar_mov_programado_dialog_sub_message)
            val buttonText = resources.getString(R.string.cancelar_text)
            fragment = ScheduledDeleteDialog(message, neutralButton, buttonText)
        } else {
            var acceptText = resources.getString(2131953480)
            var buttonText = resources.getString(R.string.cancelar_text)
            val message: String
            // Mode 7 replaces the message and both button texts. Other modes set only the message
            // and keep the cancel text.
            if (viewModel.mode == 7) {
                message = resources.getString(2131951966)
                acceptText = resources.getString(2131951869)
                buttonText = resources.getString(2131951868)
            } else {
                message = resources.getString(2131952688)
            }
            val dialog = ConfirmDialog()
            fragment = dialog
            dialog.message = message
            dialog.positiveText = acceptText
            dialog.negativeText = buttonText
        }
        fragment.show(supportFragmentManager, "Confirmar")
    }

    /**
     * On true, the exclusion data of the scheduled movement is gathered before the local delete
     * runs, then handed to the cloud delete if the user is logged in. The screen returns RESULT_OK
     * once the local delete is done, whether or not the user is logged in.
     */
    override fun onResult(whichValue: Boolean) {
        if (whichValue) {
            val affectedAccountIds =
                database.exclusionDao().getByMovimientoProgramadoId(viewModel.scheduledMovement.id)
            ScheduledSync.deleteScheduledMovement(this, viewModel.scheduledMovement.id, whichValue)
            if (AppUtils.isLoggedIn(viewModel.userId)) {
                ScheduledSync.deleteScheduledMovementInCloud(viewModel.userId,
                    viewModel.scheduledMovement,
                    affectedAccountIds,
                    SyncCompleteListener(24))
            }
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * A positive answer saves with false; in remove-scheduled mode, the scheduled movement's
     * exclusions are deleted through the sync repository first. Passing false means the main save
     * branch always runs, because saveTransfer skips it only for mode 7 with true.
     */
    override fun onConfirmResult(keyId: Int, isShare: Boolean) {
        if (isShare) {
            if (viewModel.removeScheduled) {
                val userId = viewModel.userId
                viewModel.syncRepository.deleteExclusions(viewModel.scheduledMovementId, userId)
                saveTransfer(false)
            } else saveTransfer(false)
        }
    }

    /**
     * Calculator result; viewModel.editingOrigin picks which amount it sets. For the origin, it
     * fills an empty destination field with the same value, then recalculateAmount replaces the
     * destination from the rate unless the rate is zero. A destination result is stored as is and
     * never changes the origin or the rate.
     */
    override fun v(identificador: Int, keyResult: BigDecimal) {
        if (viewModel.editingOrigin) {
            viewModel.originAmount = keyResult
            originAmountInput.setText(
                AppUtils.formatAmount(
                    keyResult
                )
            )
            if (destinationAmountInput.getText().toString().compareTo("") == 0) {
                destinationAmountInput.setText(
                    AppUtils.formatAmount(
                        keyResult
                    )
                )
            }
            recalculateAmount()
        } else {
            viewModel.destinationAmount = keyResult
            destinationAmountInput.setText(
                AppUtils.formatAmount(
                    keyResult
                )
            )
        }
    }

    /**
     * Derives the destination from the origin and the rate. Multiplying keeps the full scale (5.5
     * × 3 = 16.5); dividing rounds to 2 places with HALF_UP (100 ÷ 3 = 33.33). A zero rate returns
     * first, since BigDecimal division by zero throws ArithmeticException, and the destination
     * keeps its previous value.
     */
    fun recalculateAmount() {
        if (viewModel.rate.compareTo(BigDecimal.ZERO) == 0) return
        viewModel.destinationAmount =
            if (viewModel.multiplyRate) viewModel.originAmount.multiply(viewModel.rate) else viewModel.originAmount.divide(
                viewModel.rate,
                2,
                RoundingMode.HALF_UP
            )
        destinationAmountInput.setText(
            AppUtils.formatAmount(
                viewModel.destinationAmount
            )
        )
    }

    /**
     * accountTarget 1 routes the pick to the origin and any other value to the destination. Rates
     * are then reloaded for the pair; loadExchangeRates does nothing until both accounts are set.
     */
    override fun onAccountSelected(cuenta: Account) {

        // Si Ingreso de Cuenta Origen
        if (viewModel.accountTarget == 1) onOriginSelected(cuenta) else onDestinationSelected(cuenta)
        loadExchangeRates(viewModel.originAccount, viewModel.destinationAccount)
    }

    /**
     * Shows "name - description" and resolves the account's icon and colour names to resource ids
     * by name, using colorLight for accounts with iconColorful. It then repaints the card and
     * copies the account id and Firestore id into the exchange-rate holder that saveTransfer uses.
     * getIdentifier returns 0 for a name with no matching resource.
     */
    fun onDestinationSelected(cuenta: Account) {
        val mResources = resources
        viewModel.destinationAccount = cuenta
        destinationAccountInput.setText("${cuenta.name} - ${cuenta.description}")
        viewModel.destinationIconRes =
            mResources.getIdentifier(cuenta.icon, "drawable", packageName)
        com.bumptech.glide.b_2
            .b(this)
            .c(this)
            .j(viewModel.destinationIconRes)
            .a(V1.e_2.v(M1.A_2()))
            .C(destinationIcon)
        viewModel.destinationColorRes = mResources.getIdentifier(if (cuenta.iconColorful) cuenta.colorLight else cuenta.color,
            "color",
            packageName)
        destinationCard.setCardBackgroundColor(mResources.getColor(viewModel.destinationColorRes))
        viewModel.exchangeRate.accountIdDestination = cuenta.id
        viewModel.exchangeRate.accountFsIdDestination = cuenta.fsId
        if (AppUtils.isLoggedIn(viewModel.userId)) viewModel.exchangeRate.accountFsIdDestination =
            viewModel.destinationAccount.fsId
    }

    /**
     * The origin-side counterpart of onDestinationSelected. It writes the origin fields of the
     * view model and of the exchange-rate holder.
     */
    fun onOriginSelected(cuenta: Account) {
        val mResources = resources
        viewModel.originAccount = cuenta
        originAccountInput.setText("${cuenta.name} - ${cuenta.description}")
        viewModel.originIconRes =
            mResources.getIdentifier(cuenta.icon, "drawable", packageName)
        com.bumptech.glide.b_2
            .b(this)
            .c(this)
            .j(viewModel.originIconRes)
            .a(V1.e_2.v(M1.A_2()))
            .C(originIcon)
        viewModel.originColorRes = mResources.getIdentifier(if (cuenta.iconColorful) cuenta.colorLight else cuenta.color,
            "color",
            packageName)
        originCard.setCardBackgroundColor(mResources.getColor(viewModel.originColorRes))
        viewModel.exchangeRate.accountIdOrigin = cuenta.id
        viewModel.exchangeRate.accountFsIdOrigin = cuenta.fsId
        if (AppUtils.isLoggedIn(viewModel.userId)) viewModel.exchangeRate.accountFsIdOrigin =
            viewModel.originAccount.fsId
    }

    /**
     * Rates are matched by the two accounts' currencies, not by the accounts, so any pair with the
     * same currencies shares them; ordering by TipoCambioId DESC puts the newest rate first. The
     * observer is tied to this activity's lifecycle and receives origen and destino with each
     * result. Nothing happens while either account is null.
     */
    fun loadExchangeRates(origen: Account?, destino: Account?) {
        if (origen != null && destino != null) {
            val repository = viewModel.syncRepository
            val monedaOrigenId = origen.currencyId
            val monedaDestinoId = destino.currencyId
            val exchangeRateDao = database.exchangeRateDao()
            val query = H0.r.r(2,
                "SELECT *, cuentaOrig.CuentaFSId as CuentaOrigenFSId, cuentaDest.CuentaFSId as CuentaDestinoFSId, cuentaOrig.CuentaMonedaId as MonedaIdOrigen, cuentaDest.CuentaMonedaId as MonedaIdDestino FROM TipoCambio tp  LEFT JOIN Cuenta cuentaOrig ON cuentaOrig.CuentaId = tp.CuentaIdOrigen LEFT JOIN Cuenta cuentaDest ON cuentaDest.CuentaId = tp.CuentaIdDestino WHERE cuentaOrig.CuentaMonedaId = ? AND cuentaDest.CuentaMonedaId = ? ORDER BY TipoCambioId DESC")
            // Argument 1 is the origin currency; argument 2 is the destination currency.
            query.v(1, monedaOrigenId.toLong())
            query.v(2, monedaDestinoId.toLong())
            // LiveData que se actualiza al cambiar las tablas TipoCambio o Cuenta
            exchangeRateDao.database.e.b(arrayOf("TipoCambio", "Cuenta"), false, QueryCallable(exchangeRateDao, query, 5))
                .observe(this,
                    ExchangeRateObserver(this, origen, destino))
        }
    }

    /**
     * Keeps the hour and minute cached in viewModel and replaces only the day. DatePicker months
     * are 0-based like Calendar's, so month passes straight through, and seconds are zeroed.
     * Setting dateChanged turns on the past-date check that saveTransfer runs when a scheduled
     * movement is edited.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val hour = viewModel.hour
        val minute = viewModel.minute

        val outFormat = DateUtils.dateFormat
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth, 0, 0)
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        viewModel.date = calendar.time

        // Muestra la fecha formateada
        dateText.text =
            DateUtils.formatDate(viewModel.dateFormat, viewModel.date)
        viewModel.dateChanged = true
    }

    fun showTimePicker() {
        // Use the current time as the default values for the picker
        val c = Calendar.getInstance()
        // The picker opens at the current clock time rather than at viewModel's time, in 24-hour
        // form. The chosen time reaches TimeSetListener with code 1.
        val hour = c[Calendar.HOUR_OF_DAY]
        val minute = c[Calendar.MINUTE]

        // Create a new instance of TimePickerDialog and show it
        val timePickerDialog = TimePickerDialog(this, TimeSetListener(this, 1), hour, minute, true)
        timePickerDialog.setTitle("Select Time")
        timePickerDialog.show()
    }

    /**
     * Validates the form and copies it into the two movements and the transfer. It then takes one
     * of three paths: create or update a scheduled movement with its occurrences; store a single
     * transfer (update in mode 2, insert otherwise); or, only in mode 7 with
     * adelantarTransferencia true, record an advance of the scheduled movement. Every path that
     * writes ends with RESULT_OK and finish().
     */
    fun saveTransfer(adelantarTransferencia: Boolean) {
        // The user id serves as the creator of each movement and as the key of the Firestore user
        // document.
        val currentUser =
            viewModel.userId
        viewModel.originMovement.usuarioCreador = currentUser
        viewModel.destinationMovement.usuarioCreador = currentUser
        // Field text is read once here. Advance saves never schedule, and a frequency-9 schedule
        // whose date is not after now is saved as a plain transfer.
        val amount = originAmountInput.getText().toString()
        val amount_destination = destinationAmountInput.getText().toString()
        // Comprobar si el movimiento será agendado o cancelado
        if (viewModel.advanceScheduledId != 0) viewModel.scheduled = false
        else if (viewModel.scheduled && viewModel.frequency == 9
            && DateUtils.compareDates(viewModel.date,
                Calendar.getInstance().time) <= 0) viewModel.scheduled = false
        // When a scheduled movement is edited and its date changed, a date at or before the start
        // of today is refused with a toast, before any other check.
        val today = DateUtils.startOfDay(Calendar.getInstance().time)
        if ((viewModel.scheduledMovementId != 0) && viewModel.dateChanged) {
            if (DateUtils.compareDates(viewModel.date, today) <= 0
            ) {
                Toast.makeText(this, resources.getString(R.string.fecha_no_valida_movimiento_programado),
                    Toast.LENGTH_SHORT).show()
                return
            }
        }

        /*************   Validación de los Datos de un Movimiento *************/
        if (viewModel.destinationAccount == null || viewModel.originAccount == null) {
            // Checks run in this order: both accounts, origin text, origin value, destination text
            // or value, distinct accounts, and a frequency when scheduled. The first failure shows
            // a toast and returns without writing anything.
            Toast.makeText(this, R.string.add_dialog_no_account_selected, Toast.LENGTH_SHORT).show()
            return
        }
        if (amount.compareTo("") == 0) {
            Toast.makeText(this, R.string.add_dialog_no_monto_origen, Toast.LENGTH_SHORT).show()
            return
        }
        // An entered amount equal to zero is refused just like an empty one.
        if (viewModel.originAmount.compareTo(BigDecimal.ZERO) == 0) {
            Toast.makeText(this, R.string.add_dialog_no_monto_origen, Toast.LENGTH_SHORT).show()
            return
        }
        if (amount_destination.compareTo("") == 0 || viewModel.destinationAmount.compareTo(BigDecimal.ZERO) == 0) {
            Toast.makeText(this, R.string.add_dialog_no_monto_destino, Toast.LENGTH_SHORT).show()
            return
        }
        // The accounts are compared by local id.
        if (viewModel.destinationAccount.id == viewModel.originAccount.id) {
            Toast.makeText(this,
                R.string.cuenta_origen_destino_deben_ser_diferetes,
                Toast.LENGTH_SHORT).show()
            return
        }
        // A scheduled save needs a chosen chip; -1 is the unset value from onCreate.
        if (viewModel.scheduled && viewModel.frequency == -1) {
            Toast.makeText(this, 2131951629, Toast.LENGTH_LONG).show()
            return
        }

        val confirmView = findViewById<Button>(R.id.boton_guardar_tranferencia)
        viewModel.originMovement.accountFsId = viewModel.originAccount.fsId
        viewModel.destinationMovement.accountFsId = viewModel.destinationAccount.fsId
        val description = descriptionInput.getText().toString()
        viewModel.originMovement.accountId = viewModel.originAccount.id
        // The outgoing movement gets sign -1 and isIncome false; the incoming one gets sign 1 and
        // isIncome true. Both share the date, creator, text and subcategory, so the pair differs
        // only in account, amount and direction.
        viewModel.originMovement.setSign(-1)
        viewModel.originMovement.amount = viewModel.originAmount
        viewModel.originMovement.date = viewModel.date
        viewModel.originMovement.usuarioCreador = currentUser
        viewModel.originMovement.description = description
        viewModel.originMovement.concept = description
        // The creation time is now, separate from the chosen transfer date.
        viewModel.originMovement.setCreatedDate(Calendar.getInstance().time)
        viewModel.originMovement.isIncome = false
        viewModel.destinationMovement.accountId = viewModel.destinationAccount.id
        viewModel.destinationMovement.setSign(1)
        viewModel.destinationMovement.amount = viewModel.destinationAmount
        viewModel.destinationMovement.date = viewModel.date
        viewModel.destinationMovement.usuarioCreador = currentUser
        viewModel.destinationMovement.description = description
        viewModel.destinationMovement.concept = description
        viewModel.destinationMovement.setCreatedDate(Calendar.getInstance().time)
        viewModel.destinationMovement.isIncome = true
        // Both movements belong to the transfers subcategory, the first of category type 1, as
        // the scheduled transfers' movements do.
        val transferSubcategory = database.getSubCategoriaDao().findFirstOfTypeOne()
        viewModel.originMovement.setSubCategoryId(transferSubcategory.id)
        viewModel.destinationMovement.setSubCategoryId(transferSubcategory.id)
        // The movements' documents name the subcategory by its Firestore id.
        viewModel.originMovement.subCategoryFsId = transferSubcategory.fsId
        viewModel.destinationMovement.subCategoryFsId = transferSubcategory.fsId
        // Besides the amounts, the transfer row also copies each account's name, description,
        // detail text and Firestore id.
        viewModel.transfer.description = description
        viewModel.transfer.date = viewModel.date
        viewModel.transfer.exchangeRate = viewModel.rate
        // Operation code 2 stands for multiply and 1 for divide, the same mapping the loaders read
        // back.
        viewModel.transfer.exchangeOperation = if (viewModel.multiplyRate) 2 else 1
        viewModel.transfer.cuentaOrigenId = viewModel.originAccount.id
        viewModel.transfer.originAmount = viewModel.originAmount
        viewModel.transfer.originDetail = viewModel.originAccount.detailText
        viewModel.transfer.originLabel = viewModel.originAccount.name
        viewModel.transfer.cuentaOrigenDescripcion = viewModel.originAccount.description
        viewModel.transfer.originAccountFsId = viewModel.originAccount.fsId
        viewModel.transfer.cuentaDestinoId = viewModel.destinationAccount.id
        viewModel.transfer.destinationAmount = viewModel.destinationAmount
        viewModel.transfer.destinationLabel = viewModel.destinationAccount.name
        viewModel.transfer.cuentaDestinoDescripcion = viewModel.destinationAccount.description
        viewModel.transfer.destinationAccountFsId = viewModel.destinationAccount.fsId
        // This branch runs unless mode is 7 and adelantarTransferencia is true.
        if (viewModel.mode != 7 || !adelantarTransferencia) {
            // The save button loses its listener before any write, so a second tap cannot start a
            // second save.
            confirmView.setOnClickListener(null)
            // A new transfer becomes a schedule when the switch is on and a frequency is chosen.
            // An edited scheduled movement always takes this path.
            if (viewModel.transferId == 0 &&
                (viewModel.scheduled && viewModel.frequency != -1 || viewModel.scheduledMovementId != 0)) {
                // Modes 1 and 3 start a new Recurrence; other modes overwrite the scheduled
                // movement loaded in onCreate.
                if (viewModel.mode == 1 ||
                    viewModel.mode == 3
                ) viewModel.scheduledMovement =
                    Recurrence()
                viewModel.scheduledMovement.accountId = viewModel.originAccount.id
                viewModel.scheduledMovement.accountFsId = viewModel.originAccount.fsId
                viewModel.scheduledMovement.destinationAccountId = viewModel.destinationAccount.id
                viewModel.scheduledMovement.destAccountFsId = viewModel.destinationAccount.fsId
                viewModel.scheduledMovement.description = descriptionInput.getText().toString()
                viewModel.scheduledMovement.name = descriptionInput.getText().toString()
                val author = viewModel.userId
                viewModel.scheduledMovement.userId = author
                viewModel.scheduledMovement.userFsId = author
                // The month is written as DateUtils.month + 1. onCreate rebuilds the date from
                // this same triple with DateUtils.buildDate, so both sides share that convention;
                // nextDate is built the same way.
                viewModel.scheduledMovement.year = DateUtils.year(viewModel.date)
                viewModel.scheduledMovement.month = DateUtils.month(viewModel.date) + 1
                viewModel.scheduledMovement.status = 1
                viewModel.scheduledMovement.day = DateUtils.dayOfMonth(viewModel.date)
                viewModel.scheduledMovement.date = viewModel.date
                viewModel.scheduledMovement.frequency = viewModel.frequency
                viewModel.scheduledMovement.isTransfer = true
                // A scheduled transfer is stored from the origin side, with sign -1, both amounts
                // and the rate.
                viewModel.scheduledMovement.sign = -1
                val currentTime = Calendar.getInstance().time
                viewModel.scheduledMovement.creationDate = currentTime
                val nextDate = DateUtils.buildDate(viewModel.scheduledMovement.year,
                    viewModel.scheduledMovement.month,
                    viewModel.scheduledMovement.day)
                viewModel.scheduledMovement.nextDate = nextDate
                viewModel.scheduledMovement.amount = viewModel.originAmount
                viewModel.scheduledMovement.originAmount = viewModel.originAmount
                viewModel.scheduledMovement.destinationAmount = viewModel.destinationAmount
                viewModel.scheduledMovement.exchangeRate = viewModel.rate
                viewModel.scheduledMovement.exchangeOperation = viewModel.transfer.exchangeOperation
                // For example, 3 repetitions give an end date two periods of the chosen frequency
                // after the start, because the start itself is the first occurrence. 0, empty or
                // unreadable text gives no end date.
                try {
                    viewModel.repetitions =
                        Integer.valueOf(repetitionsInput.getText().toString())
                } catch (ex: Exception) {
                    viewModel.repetitions = 0
                }

                if (viewModel.repetitions > 0) {
                    val endDate = DateUtils.addPeriods(viewModel.repetitions - 1,
                        viewModel.frequency,
                        viewModel.date)
                    viewModel.scheduledMovement.endDate = endDate
                } else viewModel.scheduledMovement.endDate = null
                // The counters start at zero on every save, including when an existing schedule is
                // overwritten.
                viewModel.scheduledMovement.generatedCount = 0
                viewModel.scheduledMovement.pendingCount = 0
                viewModel.scheduledMovement.skippedCount = 0

                // The id returned by FinanceHelper.saveScheduledMovement is stored first. It is
                // then used to look up the latest movement of the schedule, which sets
                // lastMovementDate.
                val recurrenceId = FinanceHelper.saveScheduledMovement(this, null, viewModel.scheduledMovement)
                viewModel.scheduledMovement.id = recurrenceId
                val lastMovement = database.movementDao().findLatestByScheduledId(viewModel.scheduledMovement.id)
                if (lastMovement != null) viewModel.scheduledMovement.lastMovementDate = lastMovement.date
                var generated: ArrayList<Movement>? = null
                // Only modes 1 and 3 generate the upcoming occurrences and store them locally;
                // other modes generate none here.
                if (viewModel.mode == 1 || viewModel.mode == 3) {
                    generated = FinanceHelper.getNextOccurrences(this, viewModel.scheduledMovement)
                    FinanceHelper.saveOccurrences(this, generated, viewModel.scheduledMovement)
                }
                // finish() only asks the system to close the screen, so the cloud upload below
                // still runs within this call.
                setResult(RESULT_OK)
                finish()
                if (AppUtils.isLoggedIn(viewModel.userId)) {
                    val modo = viewModel.mode
                    val scheduledMovement = viewModel.scheduledMovement
                    // The upload list holds just the scheduled movement. Its lastMovementDate is
                    // first moved to the last generated occurrence.
                    val toUpload = ArrayList<Recurrence>()
                    if (generated != null && generated.size > 0) {
                        scheduledMovement.lastMovementDate = generated[generated.size - 1].date
                    }
                    toUpload.add(scheduledMovement)
                    val userId = viewModel.userId
                    val listener = SyncCompleteListener(22)
                    val firestore = FirebaseFirestore.getInstance()
                    val globalDb = FinanzasDataBase.getInstance(this)
                    // All writes go into one batch that is committed at the end. The batch also
                    // sets lastUpdateMovProg and lastUpdateMovimientos to the same time on the
                    // user document.
                    val responseBatch = firestore.batch()
                    val document = firestore.collection("usuarios").document(userId)
                    val updateDate = DateUtils.now()
                    var scheduledFsId = ""
                    responseBatch.update(document, "lastUpdateMovProg", updateDate)
                    responseBatch.update(document, "lastUpdateMovimientos", updateDate)
                    // Modes 1 and 3 upload the schedule under a new generated document id and
                    // store that id locally. Modes 4 and 5 overwrite the document named by the
                    // schedule's existing fsId. Any other mode uploads no schedule document.
                    if (modo != 4 && modo != 5) {
                        if (modo == 1 || modo == 3) {
                            for (pending in toUpload) {
                                val scheduledDocument = ScheduledDocument(pending)
                                val scheduledReference = document.collection("movimientos_programados")
                                    .document()
                                responseBatch.set(scheduledReference, scheduledDocument.toMap())
                                scheduledFsId = scheduledReference.id
                                globalDb.recurrenceDao().updateFsIdById(pending.id, scheduledFsId)
                            }
                        }
                    } else {
                        for (pending in toUpload) {
                            val scheduledDocument = ScheduledDocument(pending)
                            val scheduledReference = document.collection("movimientos_programados")
                                .document(scheduledDocument.fsId)
                            responseBatch.set(scheduledReference, scheduledDocument.toMap())
                            scheduledFsId = scheduledReference.id
                        }
                    }
                    // Each generated occurrence becomes three documents: a transfer and two
                    // movements, all built from that occurrence. They are linked through fresh
                    // document ids, which are also written back to the local transfer and movement
                    // rows. In mode 5, each occurrence keeps the scheduled fsId it already
                    // carries.
                    if (generated != null && generated.size > 0) {
                        responseBatch.update(document, "lastUpdateTransferencia", DateUtils.now())
                        for (movement in generated) {
                            if (modo == 5) {
                                scheduledFsId = movement.movimientoProgramadoFsId
                            }
                            movement.movimientoProgramadoFsId = scheduledFsId
                            val transferReference = document.collection("transferencias")
                                .document()
                            val transferDocument = TransferDocument()
                            transferDocument.fsId = movement.transferFsId
                            transferDocument.date = movement.date
                            transferDocument.description = movement.description
                            transferDocument.originAccountId = movement.accountId
                            transferDocument.destinationAccountId = movement.transferAccountId
                            transferDocument.originAmount = movement.originAmount
                            transferDocument.destinationAmount = movement.destinationAmount
                            transferDocument.originAccountFsId = movement.accountFsId
                            transferDocument.destinationAccountFsId = movement.transferAccountFsId
                            transferDocument.movProgFsId = movement.movimientoProgramadoFsId
                            val originReference = document.collection("movimientos")
                                .document()
                            val destinationReference = document.collection("movimientos")
                                .document()
                            val originDocument = MovementDocument(movement)
                            val destinationDocument = MovementDocument(movement)
                            originDocument.transferOtherAccountFsId = transferDocument.destinationAccountFsId
                            originDocument.transferIsDestination = false
                            destinationDocument.transferOtherAccountFsId = transferDocument.originAccountFsId
                            destinationDocument.transferIsDestination = true
                            originDocument.transferFsId = transferReference.id
                            destinationDocument.transferFsId = transferReference.id
                            // The two movement documents differ in sign, amount, side flag and the
                            // other account's fsId. The destination one also takes
                            // transferAccountFsId as its own account.
                            originDocument.sign = -1
                            destinationDocument.sign = 1
                            originDocument.amount = movement.originAmount
                            destinationDocument.amount = movement.destinationAmount
                            destinationDocument.accountFsId = movement.transferAccountFsId
                            responseBatch.set(originReference, originDocument.toMap())
                            responseBatch.set(destinationReference, destinationDocument.toMap())
                            transferDocument.originMovementFsId = originReference.id
                            transferDocument.destinationMovementFsId = destinationReference.id
                            globalDb.transferDao().updateFsId(movement.transferId, transferReference.id)
                            globalDb.movementDao().updateFsId(movement.originMovementId, originReference.id)
                            globalDb.movementDao().updateFsId(movement.destinationMovementId, destinationReference.id)
                            responseBatch.set(transferReference, transferDocument.toMap())
                        }
                    }
                    // The batch commits with listener code 22. Mode 7 additionally syncs the
                    // advance record, passing id 0.
                    responseBatch.commit().addOnCompleteListener(listener)
                    if (modo == 7) {
                        RecordHelper.syncAdvance(this, viewModel.userId, viewModel.transactionRecord, 0, SyncCompleteListener(23))
                    }
                    val scheduledMovementFsId = scheduledMovement.fsId
                    setResult(RESULT_OK)
                    finish()
                }
                return
            }
            // Single-transfer path: database entities are built from the two movements and the
            // transfer.
            val modo = viewModel.mode
            val transfer = viewModel.transfer
            val exchangeRate = viewModel.exchangeRate
            val originMovement = viewModel.originMovement
            val destinationMovement = viewModel.destinationMovement
            val originEntity = MovementEntity(originMovement)
            val destinationEntity = MovementEntity(destinationMovement)
            val keyTransferenciaId: Int
            // Mode 2 updates the stored rows in place and keeps the transfer's existing id.
            if (modo == 2) {
                database.movementDao().update(originEntity)
                database.movementDao().update(destinationEntity)
                val transferEntity = TransferEntity(transfer)
                database.transferDao().update(transferEntity)
                keyTransferenciaId = transferEntity.id
            } else {
                // Mode 7 tags both movements and the transfer with the local id and fsId of the
                // advanced scheduled movement and marks them as advances. createTransactionRecord
                // stores an advance record of type 1 for it.
                if (modo == 7) {
                    originEntity.movimientoProgramadoId = viewModel.advanceScheduledId
                    originEntity.adelantoMovProg = true
                    destinationEntity.movimientoProgramadoId = viewModel.advanceScheduledId
                    destinationEntity.adelantoMovProg = true
                    val advanceId = viewModel.advanceScheduledId
                    transfer.movProgId = advanceId
                    transfer.movProgFsId = viewModel.scheduledMovement.fsId
                    createTransactionRecord(advanceId, 1)
                    val scheduledFsId = viewModel.scheduledMovement.fsId
                    originMovement.movimientoProgramadoFsId = scheduledFsId
                    originMovement.adelantoMovProg = true
                    destinationMovement.movimientoProgramadoFsId = scheduledFsId
                    destinationMovement.adelantoMovProg = true
                }
                // The movements are inserted first because the transfer row stores their new ids.
                val originMovementId = database.movementDao().insertMovimiento(originEntity).toInt()
                val destinationMovementId = database.movementDao().insertMovimiento(destinationEntity).toInt()
                transfer.movimientoOrigenId = originMovementId
                transfer.movimientoDestinoId = destinationMovementId
                originMovement.id = originMovementId
                destinationMovement.id = destinationMovementId
                val transferEntity = TransferEntity(transfer)
                keyTransferenciaId = database.transferDao().insert(transferEntity).toInt()
            }
            transfer.id = keyTransferenciaId
            // Outside mode 7, the rate is saved for the accounts' currency pair. The newest stored
            // rate for those currencies is updated in place, keeping its fsId; otherwise a new row
            // is inserted, and either way exchangeRate receives the id used by the cloud step. The
            // fields are used as named: typeId takes the origin account id, periodId the
            // destination account id, statusId the operation and title the fsId.
            if (viewModel.mode != 7) {
                val cuentaOrigenId = viewModel.originAccount.id
                val cuentaDestinoId = viewModel.destinationAccount.id
                val tipoCambio = viewModel.rate
                val tipoCambioOperacion =
                    if (viewModel.multiplyRate) 2 else 1
                val instanceTipoCambio = ExchangeRateEntity()
                instanceTipoCambio.typeId = cuentaOrigenId
                instanceTipoCambio.periodId = cuentaDestinoId
                instanceTipoCambio.amount = tipoCambio
                instanceTipoCambio.statusId = tipoCambioOperacion
                val localAccountsExchangeRate =
                    database.exchangeRateDao().findLatestByCurrencies(viewModel.originAccount.currencyId,
                        viewModel.destinationAccount.currencyId)
                if (localAccountsExchangeRate != null) {
                    instanceTipoCambio.id =
                        localAccountsExchangeRate.id
                    instanceTipoCambio.title =
                        localAccountsExchangeRate.fsId
                    exchangeRate.id = instanceTipoCambio.id
                    exchangeRate.fsId = instanceTipoCambio.title
                    database.exchangeRateDao().update(instanceTipoCambio)
                } else {
                    exchangeRate.id =
                        database.exchangeRateDao().insert(instanceTipoCambio).toInt()
                }
            }
            // Cloud copy of the same save, built from the objects just written locally and sent as
            // one batch.
            if (AppUtils.isLoggedIn(viewModel.userId)) {
                val userId = viewModel.userId
                val listener = SyncCompleteListener(19)
                // Crear una instancia del adaptador de la Base de Datos Global
                val globalDb =
                    FinanzasDataBase.getInstance(this)
                val currentTransferCode =
                    TransferDocument(transfer)
                // Each movement document records the other account's fsId and which side of the
                // transfer it is on.
                val originExpenseCode =
                    MovementDocument(originMovement, transfer)
                originExpenseCode.transferOtherAccountFsId = destinationMovement.accountFsId
                originExpenseCode.transferIsDestination = false
                val originIncomeCode =
                    MovementDocument(destinationMovement, transfer)
                originIncomeCode.transferOtherAccountFsId = originMovement.accountFsId
                originIncomeCode.transferIsDestination = true
                val currentTransferCurrencyExchangeCode
                        = exchangeRate.fsId
                val transferenciaCuentaOrigenIdFs
                        = exchangeRate.accountFsIdOrigin
                val transferenciaCuentaDestinoIdFs
                        = exchangeRate.accountFsIdDestination
                val currencyExchangeImport
                        = viewModel.rate
                val currencyExchangeOperation =
                    if (viewModel.multiplyRate) 2 else 1
                val firestore = FirebaseFirestore.getInstance()
                val responseBatch = firestore.batch()
                val document =
                    firestore.collection("usuarios").document(userId)
                // Mode 2 overwrites the three existing documents, but only when all three already
                // have Firestore ids. Otherwise only the timestamps and the rate below are
                // written.
                if (modo == 2) {
                    if (currentTransferCode.fsId != null && originMovement.fsId != null &&
                        destinationMovement.fsId != null) {
                        // 1. Registrar la Transferencia
                        responseBatch.set(document.collection("transferencias")
                            .document(currentTransferCode.fsId),
                            currentTransferCode.toMap())
                        // 2. Registrar el Movimiento de Egreso
                        responseBatch.set(document.collection("movimientos")
                            .document(originMovement.fsId),
                            originExpenseCode.toMap())
                        // 3. Registrar el Movimiento de Ingreso
                        responseBatch.set(document.collection("movimientos")
                            .document(destinationMovement.fsId),
                            originIncomeCode.toMap())
                    }
                } else if (modo == 1 || modo == 7) {
                    // Modes 1 and 7 reserve three new document ids, cross-link the transfer with
                    // both movements before serializing, and write the ids back to the local rows.
                    // Other modes, such as 3, add no transfer or movement documents here.
                    val egresoFsId =
                        document.collection("movimientos").document()
                    val ingresoFsId =
                        document.collection("movimientos").document()
                    val transferenciaFsId =
                        document.collection("transferencias").document()
                    currentTransferCode.originMovementFsId = egresoFsId.id
                    currentTransferCode.destinationMovementFsId = ingresoFsId.id
                    originMovement.transferFsId = transferenciaFsId.id
                    destinationMovement.transferFsId = transferenciaFsId.id
                    originExpenseCode.transferFsId = transferenciaFsId.id
                    originIncomeCode.transferFsId = transferenciaFsId.id
                    // 1. Registrar la Transferencia
                    responseBatch.set(transferenciaFsId, currentTransferCode.toMap())
                    // 2. Registrar el Movimiento de Ingreso
                    responseBatch.set(ingresoFsId, originIncomeCode.toMap())
                    // 3. Registrar el Movimiento de Egreso
                    responseBatch.set(egresoFsId, originExpenseCode.toMap())
                    // UPDATE FirestoreId en el Origen de los Datos
                    globalDb.transferDao().updateFsId(transfer.id,
                        transferenciaFsId.id)
                    globalDb.movementDao().updateFsId(originMovement.id,
                        egresoFsId.id)
                    globalDb.movementDao().updateFsId(destinationMovement.id,
                        ingresoFsId.id)
                }
                // 4. Actualizar la fecha de actualización para la Transferencia y los Movimientos
                val updateDate = DateUtils.now()
                // The same timestamp is set for transfers and movements on the user document.
                responseBatch.update(document, "lastUpdateTransferencia", updateDate)
                responseBatch.update(document, "lastUpdateMovimientos", updateDate)
                // The rate goes to the cloud only outside mode 7 and only when both account fsIds
                // are non-empty. A known rate fsId updates that document; otherwise a new document
                // is created and its id is stored locally. In both cases lastUpdateTipoCambio is
                // stamped.
                if (modo != 7) {
                    if (transferenciaCuentaOrigenIdFs != null
                        && transferenciaCuentaOrigenIdFs.compareTo("") != 0
                        && transferenciaCuentaDestinoIdFs != null
                        && transferenciaCuentaDestinoIdFs.compareTo("") != 0) {
                        // UPDATE SI YA EXISTE UN TIPO DE CAMBIO -----
                        if (currentTransferCurrencyExchangeCode != null &&
                            currentTransferCurrencyExchangeCode.compareTo("") != 0) {
                            val transferTipoCambioSnapshot =
                                document.collection("tipocambio")
                                    .document(currentTransferCurrencyExchangeCode)
                            val newTransferTipoCambio =
                                HashMap<String,
                                        Any?>()
                            newTransferTipoCambio["CuentaOrigenFSId"] =
                                transferenciaCuentaOrigenIdFs
                            newTransferTipoCambio["CuentaDestinoFSId"] =
                                transferenciaCuentaDestinoIdFs
                            newTransferTipoCambio["TipoCambioImp"] =
                                currencyExchangeImport.toString()
                            newTransferTipoCambio["TipoCambioOperacion"] =
                                currencyExchangeOperation
                            responseBatch.update(transferTipoCambioSnapshot,
                                newTransferTipoCambio)
                        } else {  // ADD SI NO EXISTE UN TIPO DE CAMBIO -----
                            val tipoCambioSnapshot =
                                document.collection("tipocambio").document()
                            globalDb.exchangeRateDao().updateFsId(exchangeRate.id,
                                tipoCambioSnapshot.id)
                            val newTipoCambio = HashMap<String, Any?>()
                            newTipoCambio["CuentaOrigenFSId"] =
                                transferenciaCuentaOrigenIdFs
                            newTipoCambio["CuentaDestinoFSId"] =
                                transferenciaCuentaDestinoIdFs
                            newTipoCambio["TipoCambioImp"] = currencyExchangeImport.toString()
                            newTipoCambio["TipoCambioOperacion"] = currencyExchangeOperation
                            responseBatch.set(tipoCambioSnapshot, newTipoCambio)
                        }
                        // Actualizar la última fecha de sincronización del Tipo de Cambio
                        responseBatch.update(document,
                            "lastUpdateTipoCambio",
                            updateDate)
                    }
                }
                // Ejecución del batch con un listener OnComplete
                responseBatch.commit().addOnCompleteListener(listener)
                // Mode 7 also syncs the advance record by its id, with listener code 20.
                if (modo == 7) {
                    RecordHelper.syncAdvance(this,
                        viewModel.userId,
                        viewModel.transactionRecord,
                        viewModel.transactionRecord.id,
                        SyncCompleteListener(20)
                    )
                }
            }
            // Widgets are refreshed and RESULT_OK returned whether or not the user is logged in.
            AppUtils.updateWidgets(this)
            setResult(RESULT_OK)
            finish()
            return
        }

        // Transferencia alterna con las mismas cuentas del movimiento programado
        if (viewModel.transfer.cuentaOrigenId == viewModel.originalOriginAccountId &&
            viewModel.transfer.cuentaDestinoId == viewModel.originalDestinationAccountId) {
            // Advance of a scheduled transfer whose accounts match the schedule. Two advance
            // records, type 4 then type 3, are created from the same values and each is persisted
            // and synced in turn, so viewModel.transactionRecord ends up holding the type 3
            // record. Any other account pair only shows a toast and writes nothing.
            confirmView.setOnClickListener(null)
            val exclusionId = viewModel.exclusionId
            val exclusionKey = viewModel.exclusionKey
            val scheduledId = viewModel.scheduledMovement.id
            val scheduledFsId = viewModel.scheduledMovement.fsId
            val fechaAProgramar = viewModel.advanceDate
            val fecha = viewModel.date
            val origin = viewModel.originAccount
            val originAmount = viewModel.originAmount
            val concepto = descriptionInput.getText().toString()
            val destination = viewModel.destinationAccount
            viewModel.transactionRecord = RecordHelper.createAdvance(4, exclusionId, exclusionKey, scheduledId, scheduledFsId,
                fechaAProgramar, fecha, 0, null, origin.id, origin.fsId, originAmount, concepto,
                destination.id, destination.fsId, viewModel.destinationAmount, if (viewModel.multiplyRate) 2 else 1,
                viewModel.rate)
            persistTransactionId()
            if (AppUtils.isLoggedIn(viewModel.userId)) RecordHelper.syncAdvance(this,
                viewModel.userId,
                viewModel.transactionRecord, viewModel.transactionRecord.id,
                SyncCompleteListener(25)
            )

            viewModel.transactionRecord = RecordHelper.createAdvance(3, exclusionId, exclusionKey, scheduledId, scheduledFsId,
                fechaAProgramar, fecha, 0, null, origin.id, origin.fsId, originAmount, concepto,
                destination.id, destination.fsId, viewModel.destinationAmount, if (viewModel.multiplyRate) 2 else 1,
                viewModel.rate)
            persistTransactionId()
            if (AppUtils.isLoggedIn(viewModel.userId)) RecordHelper.syncAdvance(this,
                viewModel.userId,
                viewModel.transactionRecord, viewModel.transactionRecord.id,
                SyncCompleteListener(25)
            )

            setResult(RESULT_OK)
            finish()
            return
        }
        Toast.makeText(this, resources.getString(2131952682), Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds an advance record that carries only link data: the exclusion id and key, the given
     * scheduled id, the schedule's fsId, the advanced day at start of day and the chosen date. Its
     * account, amount and text fields are zero, empty or null. persistTransactionId then stores
     * it.
     */
    fun createTransactionRecord(transactionId: Int,
                                originType: Int) {
        // transferenciaId holds the exclusion id and estado holds the exclusion key.
        val transferenciaId = viewModel.exclusionId
        val estado = viewModel.exclusionKey
        val recurrenciaId = viewModel.scheduledMovement.fsId
        val fechaAProgramar = DateUtils.startOfDay(viewModel.advanceDate)
        val fecha = viewModel.date
        val zero = BigDecimal.ZERO
        viewModel.transactionRecord =
            RecordHelper.createAdvance(originType,
                transferenciaId,
                estado,
                transactionId,
                recurrenciaId,
                fechaAProgramar,
                fecha,
                0,
                "",
                0,
                "",
                zero,
                "",
                0,
                null,
                zero,
                0,
                zero)
        persistTransactionId()
    }

    /**
     * Stores viewModel.transactionRecord, but only in mode 7. Id 0 inserts it through the
     * repository's insertAdapter, used as a TransactionRecordDao, and keeps the new id; any other
     * id updates the existing row.
     */
    fun persistTransactionId() {
        if (viewModel.mode == 7) {
            val record = viewModel.transactionRecord
            if (record.id == 0) {
                val repository = viewModel.syncRepository
                val entity = TransactionRecordEntity(record)
                val idTransaction = (repository.insertAdapter as TransactionRecordDao).insert(entity)
                    .toInt()
                viewModel.transactionRecord.id = idTransaction
            } else {
                val scheduledRepository = viewModel.syncRepository
                val entity = TransactionRecordEntity(record)
                (scheduledRepository.insertAdapter as TransactionRecordDao).update(entity)
                viewModel.transactionRecord.id = viewModel.transactionRecord.id
            }
        }
    }

    /**
     * 0 is the id value that the id checks above treat as absent.
     */
    companion object {
        const val DEFAULT_ID: Int = 0
    }
}
