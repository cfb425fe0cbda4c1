/*
 * Runs the screen that creates, edits, copies or deletes one movement, and that edits a scheduled
 * movement or records an advance of one. onCreate picks a mode from the intent extras and stores
 * it in formViewModel.rowCount, and every later branch keys off that mode. All form state lives in
 * formViewModel, so it outlives the activity, while the fields here hold only views that onDestroy
 * drops. Dialog and listener callbacks update formViewModel and the views, then rerun
 * updateTotalsText on a background single. saveMovement branches on mode, schedule flag and repeat
 * value into a plain save task, a scheduled update thread, or advance snapshots stored locally
 * and, for logged-in users, in the cloud.
 */
package com.pelvabex.sylara.Actividades

import app.adapter.TransactionAdapter3 as AttachmentAdapter
import app.adapter.SummaryAdapter as TicketAdapter
import advance.AdvanceUtils
import android.Manifest
import android.app.DatePickerDialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dates.DateUtils
import app.dates.FileExportUtils
import app.dates.SylaraUtils
import app.dialogs.AccountSelectedListener as AccountPickListener
import app.dialogs.AttachmentSourceListener
import app.dialogs.ConfirmDeleteDialogFragment
import app.dialogs.ConfirmDialogFragment2
import app.dialogs.AccountSelectionListener as ConfirmDialogListener
import app.dialogs.ConfirmMovementDialogFragment
import app.dialogs.MovementDialogListener as DeleteDialogListener
import app.dialogs.DialogResultListener as ScheduledDeleteListener
import app.dialogs.ExpenseSelectionListener as SubcategoryPickListener
import app.dialogs.IncomeListFragment as SubcategoryPickerDialog
import app.dispatch.CallbackDispatcher
import app.finance.MovementFormViewModel
import app.finance.TagViewModel
import app.sylara.imports.StorageTransfer
import app.helpers.AppUtils
import app.listeners.MovementClickListener as ActionClickListener
import app.listeners.AdInitListener
import app.listeners.ActionClickListener as AmountClickListener
import app.listeners.BudgetLoader
import app.listeners.CompleteLogger
import app.listeners.DateChipListener
import app.listeners.DispatchRunnable
import app.listeners.ErrorLogListener as FailureLogger
import app.listeners.ImageDownloadListener
import app.listeners.ImageDownloadListener2
import app.listeners.InterstitialLoadListener
import app.listeners.MovementCheckListener
import app.listeners.ObserverDispatcher
import app.listeners.ChipCategoryListener as RepeatChipListener
import app.listeners.SaveMovementConsumer
import app.listeners.DocumentSuccessListener as SuccessLogger
import app.listeners.UploadPausedListener
import app.listeners.UploadProgressListener
import app.listeners.UploadSuccessListener
import app.recognition.ExclusionDao
import app.recognition.MovimientoDao
import app.recognition.MovimientoQueryTask
import app.recognition.ScheduledMovementSnapshot
import app.scheduled.MovementUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.maltaisn.calcdialog.CalcDialog
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.TiposDatos.DTEtiqueta
import cursorutil.CursorColumns
import finance.AppSettings as AccountEntity
import finance.Attachment
import finance.Payee as CategoryEntity
import finance.LegacyTransaction
import finance.SubCategoryEntity
import finance.Transaction2
import roomdb.BoundQuery
import rxdisposables.DisposeHelper
import rxinternal.DefaultHandlers
import rxio.BackgroundSchedulers
import rxmain.MainSchedulers
import rxobservers.ConsumerObserver
import rxsingle.CallableSingle
import tasks.MovementSaveTask
import workers.ScheduledUpdateRunnable
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * One activity serves as the callback for the date picker, the account, attachment-source and
 * subcategory pickers, the calculator, the confirm and delete dialogs and the tag search. Each
 * override below is entered from one of those dialogs and writes its result into formViewModel
 * before refreshing the views that show it.
 */
open class ActivityAgregarMovimiento : AppCompatActivity(), DatePickerDialog.OnDateSetListener,
    AccountPickListener, AttachmentSourceListener, SubcategoryPickListener,
    ScheduledDeleteListener, CalcDialog.CalcDialogCallback, DeleteDialogListener, ConfirmDialogListener,
    app.dialogs.TagSearchListener {

    @JvmField
    var subcategoryField: EditText? = null
    @JvmField
    var accountDetailsView: EditText? = null
    @JvmField
    var amountField: EditText? = null
    @JvmField
    var categoryCard: CardView? = null
    @JvmField
    var categoryIcon: ImageView? = null
    @JvmField
    var labelView: TextView? = null
    @JvmField
    var shortcutOneView: TextView? = null
    @JvmField
    var shortcutTwoView: TextView? = null
    @JvmField
    var shortcutThreeView: TextView? = null
    @JvmField
    var menuStatusText: TextView? = null
    @JvmField
    var accountCard: CardView? = null
    @JvmField
    var accountIcon: ImageView? = null
    @JvmField
    var tagChipGroup: ChipGroup? = null
    /**
     * Filled in once the interstitial finishes loading. saveMovement shows it only when
     * formViewModel.showInterstitial is set, and while it is still null the save just logs and
     * carries on.
     */
    @JvmField
    var interstitialAd: InterstitialAd? = null
    @JvmField
    var repeatChipGroup: ChipGroup? = null
    @JvmField
    var chipHome: Chip? = null
    @JvmField
    var chipTransport: Chip? = null
    @JvmField
    var chipHealth: Chip? = null
    @JvmField
    var chipLeisure: Chip? = null
    @JvmField
    var chipClothing: Chip? = null
    @JvmField
    var chipEducation: Chip? = null
    @JvmField
    var chipOther: Chip? = null
    @JvmField
    var chipLater: Chip? = null
    /**
     * Switches between a plain and a scheduled movement. In onCreate it is checked before its
     * listener is attached, so that first check does not reach MovementCheckListener.
     */
    @JvmField
    var scheduleSwitch: Switch? = null
    /**
     * Assigned in onCreate before any dialog can call back. Like the other lateinit fields,
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var database: FinanzasDataBase
    @JvmField
    var quantityField: EditText? = null
    @JvmField
    var descriptionField: EditText? = null
    @JvmField
    var extraInfoView: TextView? = null
    @JvmField
    var accountNameView: TextView? = null
    /**
     * Obtained from the activity's ViewModelStore, so the same instance and its form data come
     * back after a configuration change. The views above are rebuilt each time.
     */
    lateinit var formViewModel: MovementFormViewModel
    @JvmField
    var rootLayout: RelativeLayout? = null
    lateinit var recognitionViewModel: TagViewModel
    @JvmField
    var categoryGroup: ChipGroup? = null
    @JvmField
    var attachmentList: RecyclerView? = null
    @JvmField
    var chipToday: Chip? = null
    @JvmField
    var ticketList: RecyclerView? = null
    @JvmField
    var chipYesterday: Chip? = null
    /**
     * Holds the most recent subscription made by updateTotalsText, so that onDestroy can dispose
     * it if it is still running.
     */
    @JvmField
    var pendingLoad: ConsumerObserver? = null
    /**
     * Holds the subscription of the MovementSaveTask started by saveMovement, disposed in
     * onDestroy when still active.
     */
    @JvmField
    var pendingSave: ConsumerObserver? = null
    @JvmField
    var chipOtherDate: Chip? = null
    /**
     * Exists only after onCreateOptionsMenu finds the pending-status item, which happens in modes
     * 1 and 2. tintSwitchThumb does nothing while it is null.
     */
    @JvmField
    var switchMenu: Switch? = null
    @JvmField
    var dateView: TextView? = null
    @JvmField
    var timeView: TextView? = null
    @JvmField
    var scrollContainer: ConstraintLayout? = null
    @JvmField
    var subtitleView: TextView? = null
    /**
     * Set as the last step of onCreate, after the mode, the views and every listener are in place.
     */
    @JvmField
    var initialized = false

    companion object {
        @JvmField
        val DEFAULT_INT: Int = 0

        /**
         * Records the chosen attachment source, then limits attachments for users without feature
         * access. It counts movements with a non-empty path in any of their three attachment
         * columns. With 11 such movements it opens ActivityBilling and stops. With 10 or fewer, or
         * with access, it goes on to validateAttachmentCount, which caps the current movement at
         * three files.
         */
        @JvmStatic
        fun checkAttachmentQuota(activity: ActivityAgregarMovimiento, source: Int) {
            activity.formViewModel.attachSource = source
            if (!SylaraUtils.hasFeatureAccess(activity, "")) {
                val dao = activity.database.movimientoDao()
                // The query takes no arguments, hence the zero. The cursor is closed and the query
                // released in the finally block, so both happen even when reading the count
                // throws.
                val query = BoundQuery.acquire(
                    0,
                    "SELECT count(*) FROM Movimiento mov  WHERE (MovimientoAdjuntoPath NOT NULL AND MovimientoAdjuntoPath <> '')  OR (MovimientoAdjuntoPath2 NOT NULL AND MovimientoAdjuntoPath2 <> '')  OR (MovimientoAdjuntoPath3 NOT NULL AND MovimientoAdjuntoPath3 <> '')"
                )
                val db = dao.db
                db.b()
                val cursor = AppUtils.queryCursor(db, query, false)
                val attachedCount: Int
                try {
                    // An empty result counts as zero movements with attachments.
                    attachedCount = if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    cursor.close()
                    query.release()
                }
                // Free users can keep only a limited number of movements with attachments
                if (attachedCount > 10) {
                    // Request code 0 is not one that onActivityResult handles (it reacts only to 3
                    // and 4), so returning from billing does not resume the pick.
                    activity.startActivityForResult(Intent(activity.baseContext, ActivityBilling::class.java), 0)
                    return
                }
            }
            activity.validateAttachmentCount()
        }

        /**
         * Opens the picker on the form's current date, or on now when no date is set yet. Because
         * the activity is passed as the listener, the chosen day arrives in onDateSet.
         */
        @JvmStatic
        fun showDatePicker(activity: ActivityAgregarMovimiento) {
            val current = activity.formViewModel.selectedDate
            DateUtils.createDatePicker(activity, activity, current ?: Calendar.getInstance().time).show()
        }
    }

    /**
     * Runs only when the dialog answer is true. The exclusions are read before
     * deleteScheduledMovement so that the cloud deletion gets the list as it stood. The cloud call
     * is made only for a logged-in user. The screen closes through finishWithResult either way.
     */
    final override fun onResult(z: Boolean) {
        if (z) {
            val exclusions = database.exclusionDao().getByMovimientoProgramadoId(formViewModel.scheduleSettings.id)
            MovementUtils.deleteScheduledMovement(this, formViewModel.scheduleSettings.id, z)
            if (SylaraUtils.isLoggedIn(formViewModel.userId)) {
                val model = formViewModel
                MovementUtils.deleteScheduledMovementInCloud(model.userId, model.scheduleSettings, exclusions, CompleteLogger(9))
            }
            finishWithResult()
        }
    }

    /**
     * Stores both the picked account's id and the account object in the model. Icon and card
     * colour are looked up by resource name, so a name with no matching colour resource makes
     * getColor throw Resources.NotFoundException. The totals are then recomputed for the new
     * account.
     */
    final override fun onAccountSelected(account: AccountEntity) {
        val model = formViewModel
        model.movementId = account.id
        model.movement = account
        accountNameView!!.text = account.name
        accountIcon!!.setImageResource(
            resources.getIdentifier(formViewModel.movement.icon, "drawable", packageName)
        )
        accountCard!!.setCardBackgroundColor(
            resources.getColor(resources.getIdentifier(formViewModel.movement.colorName(), "color", packageName))
        )
        accountDetailsView!!.setText(formViewModel.movement.currencySymbol + " - " + formViewModel.movement.name)
        val current = formViewModel
        updateTotalsText(current.isRecurring, current.selectedDate, current.movement, current.transfer, current.attachment)
    }

    /**
     * Source 1 goes through the storage permission checks and then takePhoto. Any other value
     * opens the file chooser at once, without a permission check.
     */
    final override fun onSourceSelected(i: Int) {
        formViewModel.attachSource = i
        if (i == 1) {
            checkReadPermissionAndPick()
        } else {
            openFileBrowser()
        }
    }

    /**
     * A movement holds at most three attachments. With two, the picker opens. With three, a toast
     * shows a resource message with "3" appended and nothing opens.
     */
    fun validateAttachmentCount() {
        if (formViewModel.attachments.size < 3) {
            checkReadPermissionAndPick()
        } else {
            val message = resources.getString(2131953064)
            Toast.makeText(applicationContext, message + "3", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Opens the subcategory picker with the given value. onValueEntered passes movementType, so
     * the picker can follow the current sign.
     */
    fun showChoiceDialog(missiles: Int) {
        SubcategoryPickerDialog(missiles).show(supportFragmentManager, "missiles")
    }

    /**
     * Asks for any MIME type that can be opened as a stream. The chooser result comes back under
     * request code 3. If no app can handle it, the exception is only printed.
     */
    fun openFileBrowser() {
        val browse = Intent(Intent.ACTION_GET_CONTENT)
        browse.type = "*/*"
        browse.addCategory(Intent.CATEGORY_OPENABLE)
        try {
            startActivityForResult(Intent.createChooser(browse, resources.getString(2131951633)), 3)
        } catch (e: Exception) {
            println("browseClick :$e")
        }
    }

    /**
     * Builds the two adapters over the model's attachment and pending-ticket lists, enables the
     * form controls and makes Save visible. The bar title depends on isUnscheduledRecord. For a
     * logged-in user it then tries to read each attachment from the app folder and queues a
     * download for every file that is missing.
     */
    fun setupFormViews() {
        val model = formViewModel
        model.transactionAdapter = AttachmentAdapter(this, model.attachments)
        val current = formViewModel
        current.summaryAdapter = TicketAdapter(current.pendingItems, this, 4)
        val attachButton = findViewById<ImageButton>(2131361946)
        val typeButton = findViewById<Button>(2131362671)
        val saveButton = findViewById<Button>(2131362071)
        categoryIcon!!.isEnabled = true
        categoryCard!!.isEnabled = true
        dateView!!.isEnabled = true
        descriptionField!!.isEnabled = true
        subcategoryField!!.isEnabled = true
        typeButton.isEnabled = true
        chipOtherDate!!.isEnabled = true
        chipYesterday!!.isEnabled = true
        chipToday!!.isEnabled = true
        attachButton.isEnabled = true
        amountField!!.isEnabled = true
        accountNameView!!.isEnabled = true
        accountDetailsView!!.isEnabled = true
        // Counts every attachment, including those already on disk, so the index given to
        // ImageDownloadListener matches the item's position in the adapter.
        var index = 0
        saveButton.visibility = View.VISIBLE
        var barTitle = resources.getString(2131953398)
        if (isUnscheduledRecord()) {
            barTitle = resources.getString(2131953400)
        }
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = barTitle
        }
        val adapter = formViewModel.transactionAdapter
        adapter.showAmounts = true
        attachmentList!!.adapter = adapter
        ticketList!!.adapter = formViewModel.summaryAdapter
        if (SylaraUtils.isLoggedIn(formViewModel.userId)) {
            val list = formViewModel.attachments
            if (list != null) {
                for (item in list as ArrayList<Attachment>) {
                    val localPath = FileExportUtils.buildAppFilePath(this, "Attachs", item.fileName)
                    val capturedImageUri = Uri.fromFile(File(localPath))
                    try {
                        // Decoding serves only to probe whether the file is present and readable.
                        // The bitmap is thrown away, and an IOException is what triggers the
                        // download.
                        MediaStore.Images.Media.getBitmap(contentResolver, capturedImageUri)
                    } catch (e: IOException) {
                        // The file is not on this device yet, fetch it from storage
                        if (SylaraUtils.isNetworkAvailable(this)) {
                            StorageTransfer.downloadFile(
                                this, 1, item.fileName, "Attachs", formViewModel.userId,
                                ImageDownloadListener(this, index, capturedImageUri), FailureLogger(2)
                            )
                        }
                    }
                    index++
                }
            }
        }
    }

    /**
     * Redraws the account name, icon, card colour and the "symbol - name" line from
     * formViewModel.movement. Icon and colour are resolved by resource name, as in
     * onAccountSelected.
     */
    fun refreshAccountViews(res: Resources) {
        accountNameView!!.text = formViewModel.movement.name
        accountIcon!!.setImageResource(res.getIdentifier(formViewModel.movement.icon, "drawable", packageName))
        accountCard!!.setCardBackgroundColor(
            res.getColor(resources.getIdentifier(formViewModel.movement.colorName(), "color", packageName))
        )
        accountDetailsView!!.setText(formViewModel.movement.currencySymbol + " - " + formViewModel.movement.name)
    }

    /**
     * Does nothing when tempFSId is null. Otherwise item must also be non-null, since its boxes
     * are read through item!!. Both the text box and the price box coordinates are copied onto a
     * ticket attachment, which joins pendingItems, the ticket adapter's list. When the image file
     * is not local, it is downloaded only for a logged-in user with a network connection.
     */
    fun addTicketAttachment(item: LegacyTransaction?, itemRef: Int, tempFSId: String?) {
        if (tempFSId != null) {
            val path = FileExportUtils.buildAppFilePath(this, "Tickets", tempFSId)
            val capturedImageUri = Uri.fromFile(File(path))
            val newAttachment = Attachment(Uri.fromFile(File(path)), tempFSId)
            newAttachment.isTicket = true
            newAttachment.itemRef = itemRef
            newAttachment.top = item!!.boxTop
            newAttachment.bottom = item.boxBottom
            newAttachment.right = item.boxRight
            newAttachment.left = item.boxLeft
            newAttachment.top2 = item.priceBoxTop
            newAttachment.bottom2 = item.priceBoxBottom
            newAttachment.left2 = item.priceBoxLeft
            newAttachment.right2 = item.priceBoxRight
            formViewModel.pendingItems.add(newAttachment)
            try {
                MediaStore.Images.Media.getBitmap(contentResolver, capturedImageUri)
            } catch (e: IOException) {
                if (SylaraUtils.isLoggedIn(formViewModel.userId) && SylaraUtils.isNetworkAvailable(this)) {
                    StorageTransfer.downloadFile(
                        this, 2, tempFSId, "Tickets", formViewModel.userId,
                        ImageDownloadListener2(this, tempFSId, path, itemRef), FailureLogger(4)
                    )
                }
            }
        }
    }

    /**
     * Type 1 gets one colour set, button label and title pair. Every other value, -1 and 0
     * included, gets the other set. The title also depends on whether the mode is 2. With no
     * action bar the colours are still applied and only the title is skipped.
     */
    fun applyTypeTheme() {
        val optionsTitleView = supportActionBar
        val typeButton = findViewById<Button>(2131362671)
        // The menu switch thumb takes the expense tint exactly when movementType is -1.
        tintSwitchThumb(formViewModel.movementType == -1)
        val titleRes: Int
        if (formViewModel.movementType == 1) {
            accountNameView!!.setBackgroundColor(resources.getColor(2131099666))
            amountField!!.setBackgroundColor(resources.getColor(2131099666))
            rootLayout!!.background = resources.getDrawable(2131231898)
            chipToday!!.setChipBackgroundColorResource(2131099887)
            chipYesterday!!.setChipBackgroundColorResource(2131099887)
            chipOtherDate!!.setChipBackgroundColorResource(2131099887)
            applyStatusBarColors(2131099668, 2131099666)
            typeButton.setText(2131953438)
            if (optionsTitleView == null) {
                return
            }
            titleRes = if (formViewModel.rowCount == 2) 2131953399 else 2131953388
        } else {
            accountNameView!!.setBackgroundColor(resources.getColor(2131099663))
            amountField!!.setBackgroundColor(resources.getColor(2131099663))
            rootLayout!!.background = resources.getDrawable(2131231896)
            chipToday!!.setChipBackgroundColorResource(2131099886)
            chipYesterday!!.setChipBackgroundColorResource(2131099886)
            chipOtherDate!!.setChipBackgroundColorResource(2131099886)
            applyStatusBarColors(2131099665, 2131099663)
            typeButton.setText(2131953434)
            if (optionsTitleView == null) {
                return
            }
            titleRes = if (formViewModel.rowCount == 2) 2131953398 else 2131953387
        }
        optionsTitleView.setTitle(titleRes)
    }

    /**
     * Both arguments are colour resource ids. The first colours the status bar and the second
     * paints the action bar background when a bar exists.
     */
    fun applyStatusBarColors(statusBarColor: Int, actionBarBackground: Int) {
        window.statusBarColor = ContextCompat.getColor(applicationContext, statusBarColor)
        val optionsTitleView = supportActionBar
        optionsTitleView?.setBackgroundDrawable(ColorDrawable(resources.getColor(actionBarBackground)))
    }

    /**
     * Leaves for the transfer screen only when more than one account exists and the mode is
     * neither 4 nor 7. It closes this screen and passes on the transfer id, mode 3 for a fixed
     * movement or 1 otherwise, the amount as text, the source account and the fixed flag. In every
     * other case a toast explains why, with a different message for modes 4 and 7.
     */
    final override fun onReset() {
        if (database.cuentaDao().countAccounts() > 1) {
            val mode = formViewModel.rowCount
            if (mode != 4 && mode != 7) {
                finish()
                val transferIntent = Intent(this, ActivityAgregarTransferencia::class.java)
                transferIntent.putExtra("TransferenciaIdParametro", formViewModel.formData.transferId)
                if (formViewModel.isFixed) {
                    transferIntent.putExtra("TransferenciaModoParametro", 3)
                } else {
                    transferIntent.putExtra("TransferenciaModoParametro", 1)
                }
                transferIntent.putExtra("MontoOrigenParametro", formViewModel.balance.toString())
                transferIntent.putExtra("CuentaOrigenIdParametro", formViewModel.movement.id)
                transferIntent.putExtra("TransferenciaEsProgramado", formViewModel.isFixed)
                startActivityForResult(transferIntent, 7)
                return
            }
        }
        val mode = formViewModel.rowCount
        Toast.makeText(
            this,
            if (mode != 4 && mode != 7) 2131952994 else 2131952684,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Despite its name, it shows one tag chip. Both name and colour are required, and the colour
     * is a colour resource name. The chip is inflated without being attached so that it can be set
     * up first. Its close icon reports to ActionClickListener with code 8.
     */
    fun addSubcategoryChip(name: String?, color: String?) {
        if (name != null && color != null) {
            val chip = LayoutInflater.from(this).inflate(2131558542, tagChipGroup, false) as Chip
            chip.text = name
            chip.setChipBackgroundColorResource(resources.getIdentifier(color, "color", packageName))
            chip.setTextAppearanceResource(2132017464)
            chip.setCloseIconTintResource(2131099971)
            chip.setOnCloseIconClickListener(ActionClickListener(this, 8))
            chip.isCheckable = false
            tagChipGroup!!.addView(chip)
        }
    }

    /**
     * BudgetLoader does its work on the io scheduler, and its result reaches CallbackDispatcher
     * code 22 on the main thread. Each call replaces pendingLoad, and the form's account,
     * subcategory, category, date and budget flag are passed in at the moment of the call.
     */
    fun updateTotalsText(
        showBudget: Boolean,
        date: Date?,
        account: AccountEntity?,
        subcategory: SubCategoryEntity?,
        category: CategoryEntity?
    ) {
        val loader = BudgetLoader(this, showBudget, date, account, subcategory, category)
        val onSubscribe = CallableSingle(loader, 0)
            .observeOn(MainSchedulers.mainThread())
            .subscribeOn(BackgroundSchedulers.io)
        val onNext = CallbackDispatcher(this, 22)
        val onError = DefaultHandlers.onErrorMissing
        val observer = ConsumerObserver(onNext, onError)
        onSubscribe.subscribe(observer)
        pendingLoad = observer
    }

    /**
     * When the screen was opened from a scan and not from the widget, it returns to ActivityMain
     * with CLEAR_TOP, without setting a result here. Otherwise it refreshes the widgets, returns
     * RESULT_OK and finishes.
     */
    fun finishWithResult() {
        val model = formViewModel
        if (model.scanAccountId != 0 && !model.isWidgetMode) {
            val mainIntent = Intent(this, ActivityMain::class.java)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(mainIntent)
        } else {
            SylaraUtils.updateWidgets(this)
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Acts only in mode 7. A recurrence with id 0 is inserted as a new snapshot, and the returned
     * row id, narrowed to Int, is written back so that a later sync uses it. A non-zero id updates
     * the stored row.
     */
    fun updateScheduledAdvance() {
        val model = formViewModel
        if (model.rowCount == 7) {
            val recurrence = model.recurrence
            if (recurrence.id == 0) {
                val repository = model.repository
                val snapshot = ScheduledMovementSnapshot(recurrence)
                val newId = (repository.insertAdapter as ExclusionDao).insert(snapshot).toInt()
                formViewModel.recurrence.id = newId
            } else {
                val repository = model.repository
                val snapshot = ScheduledMovementSnapshot(recurrence)
                (repository.insertAdapter as ExclusionDao).update(snapshot)
                val current = formViewModel.recurrence
                current.id = current.id
            }
        }
    }

    /**
     * Sends the model's current recurrence to the cloud under advanceId. Completion is reported
     * through CompleteLogger(6).
     */
    fun syncAdvanceToStore(advanceId: Int, id: String?) {
        AdvanceUtils.syncAdvance(this, id, formViewModel.recurrence, advanceId, CompleteLogger(6))
    }

    /**
     * Every call raises the saved-movement counter first, even when a check below stops the save,
     * because onCreate uses that counter to decide when to load an interstitial. The remaining
     * steps validate the subcategory and date, then split into a plain save, a scheduled update,
     * or the creation of an advance.
     */
    fun saveMovement(
        rowCount: Int,
        isAdvanceSave: Boolean,
        scheduled: Boolean,
        repeatCount: Int,
        selectedDate: Date?,
        transfer: SubCategoryEntity?
    ) {
        var isScheduled = scheduled
        val createdCount = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).getInt("CantMovimientosCreados", 0)
        val editor = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE).edit()
        editor.putInt("CantMovimientosCreados", createdCount + 1)
        editor.apply()
        if (formViewModel.showInterstitial) {
            val ad = interstitialAd
            if (ad != null) {
                ad.show(this)
            } else {
                Log.d("LOGMISFINANZAS", "The interstitial ad wasn't ready yet.")
            }
        }
        val selectedToast: Toast
        if (transfer == null) {
            // No subcategory chosen: only a toast is shown and nothing is stored.
            selectedToast = Toast.makeText(this, resources.getString(2131953090), Toast.LENGTH_SHORT)
        } else {
            if (selectedDate == null) {
                // With a subcategory but no date, the call returns without any message.
                return
            }
            val today = DateUtils.startOfDay(Calendar.getInstance().time)
            // A paid mode 4 edit and an advance save both need a date after today. Yesterday, for
            // example, makes compareDates return a value of at most zero and shows the matching
            // toast instead of saving.
            if ((rowCount == 4 && formViewModel.isPaid || rowCount == 7 && isAdvanceSave)
                && DateUtils.compareDates(selectedDate, today) <= 0
            ) {
                selectedToast = if (rowCount == 7 && isAdvanceSave) {
                    Toast.makeText(this, resources.getString(2131951735), Toast.LENGTH_LONG)
                } else {
                    Toast.makeText(this, resources.getString(2131952683), Toast.LENGTH_SHORT)
                }
            } else if (rowCount != 7 || !isAdvanceSave) {
                // && binds tighter than ||, so any non-advance save in mode 7 drops the schedule.
                // So does a scheduled save with repeat 9 whose date is not after now. Worked:
                // repeat 9 with yesterday's date turns into a plain save.
                if (rowCount == 7 || isScheduled && repeatCount == 9
                    && DateUtils.compareDates(selectedDate, Calendar.getInstance().time) <= 0
                ) {
                    isScheduled = false
                }
                // The only combination left out is scheduled with repeat -1. It means no
                // repetition was chosen, and it falls through to the toast below.
                if (!isScheduled || repeatCount != -1) {
                    attachmentList!!.visibility = View.GONE
                    ticketList!!.visibility = View.GONE
                    tagChipGroup!!.visibility = View.GONE
                    // The plain save runs only in modes 1, 2 and 7. A mode 3 or 4 call that lost
                    // its schedule flag hides the lists and returns without saving.
                    if (!isScheduled && (rowCount == 1 || rowCount == 2 || rowCount == 7)) {
                        val model = formViewModel
                        if (model.formData != null && model.movement != null) {
                            // Removing the click listener keeps a second tap on Save from starting
                            // another save while this one is in flight.
                            findViewById<Button>(2131362071).setOnClickListener(null)
                            val destination = FileExportUtils.getAppFolder(applicationContext, "Attachs")
                            val adapter = formViewModel.transactionAdapter
                            run attachments@{
                                if (adapter != null) {
                                    val items = adapter.items as ArrayList<Attachment>?
                                    if (items != null) {
                                        var index = 1
                                        for (item in items) {
                                            // The file name is built from the current time down to
                                            // its millisecond field. It becomes the stored
                                            // attachment name and, for a logged-in user, the name
                                            // of the upload.
                                            val imgLoc = "adjunto_" + SimpleDateFormat("yyyyMMddhhmmssSS")
                                                .format(Calendar.getInstance().time)
                                            // Only files picked in this session, and not tickets,
                                            // are copied into the app folder. Existing attachments
                                            // and tickets keep the file name they already carry.
                                            if (item.isNew && !item.isTicket) {
                                                try {
                                                    SylaraUtils.copyUriToFile(
                                                        File(destination + File.separator + imgLoc),
                                                        item.uri,
                                                        this
                                                    )
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                    Toast.makeText(
                                                        this,
                                                        resources.getString(2131953063),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                    // A failed copy shows a toast and leaves the
                                                    // attachment block. The slots not yet written keep
                                                    // their previous values, and the save itself still
                                                    // goes ahead.
                                                    return@attachments
                                                }
                                                if (SylaraUtils.isLoggedIn(formViewModel.userId)) {
                                                    formViewModel.formData.setAttachmentPath(index, imgLoc)
                                                    StorageTransfer.uploadImage(
                                                        1, formViewModel.userId, item.uri, imgLoc,
                                                        UploadProgressListener(), UploadPausedListener(),
                                                        FailureLogger(3), UploadSuccessListener()
                                                    )
                                                } else {
                                                    formViewModel.formData.setAttachmentPath(index, imgLoc)
                                                }
                                            } else {
                                                val existingName = item.fileName
                                                formViewModel.formData.setAttachmentPath(index, existingName)
                                            }
                                            index++
                                        }
                                        // Empty the attachment slots that were not used
                                        while (index <= 3) {
                                            // Worked: with two attachments, slots 1 and 2 are
                                            // filled and slot 3 is set to the empty string. With
                                            // none, all three slots become empty.
                                            formViewModel.formData.setAttachmentPath(index, "")
                                            index++
                                        }
                                    }
                                }
                            }
                            val model1 = formViewModel
                            val document = model1.formData
                            document.amount = model1.balance
                            document.accountId = model1.movement.id
                            // The description text is written both as description and as concept.
                            // The pending flag is taken from isSaved, which the menu switch
                            // controls.
                            document.description = descriptionField!!.text.toString()
                            formViewModel.formData.concept = descriptionField!!.text.toString()
                            val model2 = formViewModel
                            val document2 = model2.formData
                            document2.subcategoryId = model2.transfer.id
                            val type = model2.movementType
                            document2.date = model2.selectedDate
                            document2.type = type
                            document2.pendiente = model2.isSaved
                            val usuarioNick = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
                                .getString("usuarioNick", "")
                            val model3 = formViewModel
                            val document3 = model3.formData
                            document3.usuarioCreador = usuarioNick
                            // In mode 7 the movement is marked as an advance of the schedule, and
                            // a recurrence with action 1 is prepared from the form values for the
                            // save consumer.
                            if (model3.rowCount == 7) {
                                document3.adelantoMovProg = true
                                document3.movimientoProgramadoFsId = model3.scheduleSettings.fsId
                                val current = formViewModel
                                val account = current.movement
                                val subcategory = current.transfer
                                formViewModel.recurrence = AdvanceUtils.createAdvance(
                                    1, model3.exclusionId, model3.exclusionFsId, document3.scheduledId,
                                    current.scheduleSettings.fsId, current.advanceDate, current.selectedDate,
                                    subcategory.id, subcategory.fsId, account.id, account.fsId, current.balance,
                                    descriptionField!!.text.toString(), 0, null, BigDecimal.ZERO, 0, BigDecimal.ZERO
                                )
                            }
                            val model4 = formViewModel
                            val movementData = model4.formData
                            val subcategoryData = model4.transfer
                            val account = model4.movement
                            val category = model4.attachment
                            val movementName = model4.userId
                            val typeIndex = model4.rowCount
                            val existingTags = model4.tags as ArrayList<DTEtiqueta>?
                            val saveTask = MovementSaveTask(this, 4, movementData, existingTags)
                            val onSubscribe = CallableSingle(saveTask, 0)
                                .observeOn(MainSchedulers.mainThread())
                                .subscribeOn(BackgroundSchedulers.io)
                            val consumer = SaveMovementConsumer(
                                this, movementName, typeIndex, movementData, existingTags,
                                subcategoryData, account, category
                            )
                            val onError = DefaultHandlers.onErrorMissing
                            val observer = ConsumerObserver(consumer, onError)
                            onSubscribe.subscribe(observer)
                            pendingSave = observer
                        }
                        return
                    }
                    if (isScheduled && repeatCount != -1) {
                        val model = formViewModel
                        // In mode 4 a change of day from the schedule's start, or of frequency
                        // from the one it was loaded with, affects stored exclusions. Only in that
                        // case are the exclusions from the start date onward looked up.
                        if (rowCount == 4 && (DateUtils.startOfDay(model.selectedDate)
                                .compareTo(DateUtils.startOfDay(model.startDate)) != 0
                                    || model.repeatCount != model.isFixedIndex)
                        ) {
                            val exclusionDao = database.exclusionDao()
                            val scheduledId = formViewModel.scheduledId
                            val fromDate = formViewModel.startDate
                            // The upper bound sits far in the future, so BETWEEN covers every
                            // exclusion from the start date on.
                            val toDate = DateUtils.dateOf(1, 1, 2200)
                            val query = BoundQuery.acquire(
                                3,
                                "SELECT * FROM MovimientoProgramadoExclusion WHERE ExclusionDate BETWEEN ? AND ? AND ExclusionMovimientoProgramadoId = ?"
                            )
                            val fromTimestamp = FileExportUtils.dateToMillis(fromDate)
                            // A null date is bound as NULL. A BETWEEN against NULL matches no row.
                            if (fromTimestamp == null) {
                                query.bindNull(1)
                            } else {
                                query.bindLong(1, fromTimestamp)
                            }
                            val toTimestamp = FileExportUtils.dateToMillis(toDate)
                            if (toTimestamp == null) {
                                query.bindNull(2)
                            } else {
                                query.bindLong(2, toTimestamp)
                            }
                            query.bindLong(3, scheduledId.toLong())
                            val db = exclusionDao.__db
                            db.b()
                            val cursor = AppUtils.queryCursor(db, query, false)
                            val exclusions: ArrayList<ScheduledMovementSnapshot>
                            try {
                                // Every column is resolved by name before the loop. A missing
                                // column throws before any row is read, and the finally block
                                // still closes the cursor.
                                val idIndex = CursorColumns.indexOrThrow(cursor, "ExclusionId")
                                val fsIdIndex = CursorColumns.indexOrThrow(cursor, "ExclusionFSId")
                                val scheduledIdIndex = CursorColumns.indexOrThrow(cursor, "ExclusionMovimientoProgramadoId")
                                val dateIndex = CursorColumns.indexOrThrow(cursor, "ExclusionDate")
                                val actionIndex = CursorColumns.indexOrThrow(cursor, "ExclusionAccion")
                                val stateIndex = CursorColumns.indexOrThrow(cursor, "ExclusionEstado")
                                val amountIndex = CursorColumns.indexOrThrow(cursor, "ExclusionImporte")
                                val subcategoryIndex = CursorColumns.indexOrThrow(cursor, "ExclusionSubcategoriaId")
                                val accountIndex = CursorColumns.indexOrThrow(cursor, "ExclusionCuentaId")
                                val descriptionIndex = CursorColumns.indexOrThrow(cursor, "ExclusionDescripcion")
                                val transferAccountIndex = CursorColumns.indexOrThrow(cursor, "ExclusionTransfCuentaDestinoId")
                                val transferAmountIndex = CursorColumns.indexOrThrow(cursor, "ExclusionTransfImporteDestino")
                                val exchangeRateIndex = CursorColumns.indexOrThrow(cursor, "TipoCambioImp")
                                val exchangeOperationIndex = CursorColumns.indexOrThrow(cursor, "TipoCambioOperacion")
                                val timeIndex = CursorColumns.indexOrThrow(cursor, "ExclusionHora")
                                exclusions = ArrayList(cursor.count)
                                while (cursor.moveToNext()) {
                                    val exclusion = ScheduledMovementSnapshot()
                                    exclusion.id = cursor.getInt(idIndex)
                                    // Nullable columns become null fields. The amounts are stored
                                    // as text and turned into BigDecimal.
                                    exclusion.fsId = if (cursor.isNull(fsIdIndex)) null else cursor.getString(fsIdIndex)
                                    exclusion.progMovId = cursor.getInt(scheduledIdIndex)
                                    exclusion.date = FileExportUtils.longToDate(
                                        if (cursor.isNull(dateIndex)) null else cursor.getLong(dateIndex)
                                    )
                                    exclusion.action = cursor.getInt(actionIndex)
                                    exclusion.estado = cursor.getInt(stateIndex)
                                    exclusion.amount = FileExportUtils.toBigDecimal(
                                        if (cursor.isNull(amountIndex)) null else cursor.getString(amountIndex)
                                    )
                                    exclusion.subcategoriaId =
                                        if (cursor.isNull(subcategoryIndex)) null else cursor.getInt(subcategoryIndex)
                                    exclusion.cuentaId =
                                        if (cursor.isNull(accountIndex)) null else cursor.getInt(accountIndex)
                                    exclusion.description =
                                        if (cursor.isNull(descriptionIndex)) null else cursor.getString(descriptionIndex)
                                    exclusion.transfCuentaDestinoId =
                                        if (cursor.isNull(transferAccountIndex)) null else cursor.getInt(transferAccountIndex)
                                    exclusion.transferAmount = FileExportUtils.toBigDecimal(
                                        if (cursor.isNull(transferAmountIndex)) null else cursor.getString(transferAmountIndex)
                                    )
                                    exclusion.tipoCambioImp = FileExportUtils.toBigDecimal(
                                        if (cursor.isNull(exchangeRateIndex)) null else cursor.getString(exchangeRateIndex)
                                    )
                                    exclusion.exchangeOperation = cursor.getInt(exchangeOperationIndex)
                                    val timeValue: Long? = if (cursor.isNull(timeIndex)) {
                                        null
                                    } else {
                                        cursor.getLong(timeIndex)
                                    }
                                    exclusion.hora = FileExportUtils.longToDate(timeValue)
                                    exclusions.add(exclusion)
                                }
                            } finally {
                                cursor.close()
                                query.release()
                            }
                            // Existing exclusions would be affected, ask before going on
                            if (exclusions.size > 0) {
                                val title = resources.getString(2131951871)
                                val subtitle = resources.getString(2131953425)
                                val desc = resources.getString(2131953480)
                                // isWidgetPending tells onConfirmResult that this confirmation
                                // comes from the exclusion check. Its positive answer deletes the
                                // exclusions and restarts the update.
                                formViewModel.isWidgetPending = true
                                ConfirmDeleteDialogFragment(0, title, subtitle, desc).show(supportFragmentManager, "Confirmar")
                                return
                            }
                            val current = formViewModel
                            val fixedName = current.userId
                            val fixedSign = current.scheduledId
                            // No exclusion exists in the range, so the exclusions are cleared
                            // without asking, and the schedule is updated on a separate thread.
                            current.repository.deleteExclusions(fixedSign, fixedName)
                            Thread(ScheduledUpdateRunnable(this, 1)).start()
                            return
                        }
                        // A scheduled save in any other mode, or a mode 4 save with the same day
                        // and frequency, updates the schedule without touching exclusions.
                        Thread(ScheduledUpdateRunnable(this, 1)).start()
                    }
                    return
                }
                selectedToast = Toast.makeText(this, 2131951629, Toast.LENGTH_LONG)
            } else {
                val model = formViewModel
                // An advance may only be stored for the schedule's own account. Any other account
                // gets the toast below.
                if (model.movementId == model.scheduledAccountId) {
                    val subcategory = model.transfer
                    val account = model.movement
                    // First a recurrence with action 4 is built and, when it has no id yet,
                    // inserted. For a logged-in user it is synced under the inserted id.
                    val recurrence = AdvanceUtils.createAdvance(
                        4, model.exclusionId, model.exclusionFsId, model.formData.scheduledId,
                        model.scheduleSettings.fsId, model.advanceDate, model.selectedDate,
                        subcategory.id, subcategory.fsId, account.id, account.fsId, model.balance,
                        descriptionField!!.text.toString(), 0, null, BigDecimal.ZERO, 0, BigDecimal.ZERO
                    )
                    val model2 = formViewModel
                    model2.recurrence = recurrence
                    val insertedId: Int = if (model2.rowCount == 7 && recurrence.id == 0) {
                        val snapshot = ScheduledMovementSnapshot(recurrence)
                        (model2.repository.insertAdapter as ExclusionDao).insert(snapshot).toInt()
                    } else {
                        0
                    }
                    if (SylaraUtils.isLoggedIn(formViewModel.userId)) {
                        val model3 = formViewModel
                        if (model3.rowCount == 7) {
                            val current = model3.recurrence
                            if (current.action == 4 && current.id == 0) {
                                syncAdvanceToStore(insertedId, model3.userId)
                            }
                        }
                    }
                    val model4 = formViewModel
                    val subcategory2 = model4.transfer
                    val account2 = model4.movement
                    // Then a second recurrence with action 3 replaces it and is stored through
                    // updateScheduledAdvance. For a logged-in user it is synced with its own id,
                    // and the screen closes with RESULT_OK.
                    formViewModel.recurrence = AdvanceUtils.createAdvance(
                        3, model4.exclusionId, model4.exclusionFsId, model4.formData.scheduledId,
                        model4.scheduleSettings.fsId, model4.advanceDate, model4.selectedDate,
                        subcategory2.id, subcategory2.fsId, account2.id, account2.fsId, model4.balance,
                        descriptionField!!.text.toString(), 0, null, BigDecimal.ZERO, 0, BigDecimal.ZERO
                    )
                    updateScheduledAdvance()
                    if (SylaraUtils.isLoggedIn(formViewModel.userId)) {
                        val model5 = formViewModel
                        if (model5.rowCount == 7) {
                            syncAdvanceToStore(model5.recurrence.id, model5.userId)
                        }
                    }
                    setResult(RESULT_OK)
                    finish()
                    return
                }
                selectedToast = Toast.makeText(this, resources.getString(2131952682), Toast.LENGTH_SHORT)
            }
        }
        selectedToast.show()
    }

    /**
     * In mode 7 a subcategory whose saved type differs from the form's type is refused with a
     * toast. Otherwise it is applied and the totals are recomputed. The dialog is dismissed in
     * both cases.
     */
    final override fun onChildSelected(
        dialog: DialogFragment,
        id: Int,
        subCategoryId: Int,
        tempFSId: String?,
        savedType: Int
    ) {
        val model = formViewModel
        if (model.rowCount == 7 && model.movementType != savedType) {
            Toast.makeText(this, 2131952681, Toast.LENGTH_SHORT).show()
        } else {
            selectSubcategory(subCategoryId)
            val current = formViewModel
            updateTotalsText(current.isRecurring, current.selectedDate, current.movement, current.transfer, current.attachment)
        }
        dialog.dismiss()
    }

    /**
     * Returns false for a form with no schedule id, no schedule settings and a mode other than 3
     * or 4. Otherwise it returns true unless the mode is 7. Worked: a new movement (mode 1) gives
     * false, an edited schedule (mode 4) gives true, an advance (mode 7) gives false.
     */
    fun isUnscheduledRecord(): Boolean {
        val model = formViewModel
        if (model.scheduledId == 0 && model.scheduleSettings == null) {
            val mode = model.rowCount
            if (mode != 3 && mode != 4) {
                return false
            }
        }
        return model.rowCount != 7
    }

    fun deleteMovement(confirmed: Boolean) {
        val model = formViewModel
        // In mode 7 "delete this one" (true) stores an advance record built with 2, which skips the
        // date, and the screen closes; "delete all" (false) deletes the schedule as its edit form does.
        if (model.rowCount == 7 && !confirmed) {
            onResult(true)
        } else if (model.rowCount == 7) {
            val subcategory = model.transfer
            val account = model.movement
            formViewModel.recurrence = AdvanceUtils.createAdvance(
                2, model.exclusionId, model.exclusionFsId, model.formData.scheduledId,
                model.scheduleSettings.fsId, model.advanceDate, model.selectedDate,
                subcategory.id, subcategory.fsId, account.id, account.fsId, model.balance,
                descriptionField!!.text.toString(), 0, null, BigDecimal.ZERO, 0, BigDecimal.ZERO
            )
            updateScheduledAdvance()
            if (SylaraUtils.isLoggedIn(formViewModel.userId)) {
                val current = formViewModel
                if (current.rowCount == 7) {
                    syncAdvanceToStore(current.recurrence.id, current.userId)
                }
            }
        } else {
            // Outside mode 7, a false answer or missing form data ends the method with no deletion
            // and without closing.
            val movementData = model.formData
            if (!confirmed || movementData == null) {
                return
            }
            val repository = model.repository
            // The local deletion is queued on the database write executor. The remote cleanup is
            // started right away, without waiting for it.
            FinanzasDataBase.writeExecutor.execute(DispatchRunnable(5, repository, movementData))
            if (SylaraUtils.isLoggedIn(formViewModel.userId)) {
                val userId = formViewModel.userId
                val completeLogger = CompleteLogger(8)
                val instance = FirebaseFirestore.getInstance()
                val batch = instance.batch()
                val date = DateUtils.now()
                // For a logged-in user, one batch marks the movement document as deleted with a
                // timestamp, unlinks a recognition item pointing at it, and stamps the user's last
                // movement update.
                val reference = instance.collection("usuarios").document(userId)
                val map = HashMap<String, Any>()
                map["movimientoEliminado"] = true
                map["movimientoFechaActualizacion"] = date
                val movementReference: DocumentReference?
                if (movementData.fsId != null) {
                    movementReference = reference.collection("movimientos").document(movementData.fsId)
                    batch.update(movementReference, map)
                } else {
                    movementReference = null
                }
                val itemFsId = movementData.itemFsId
                // The item is unlinked only when both the item and recognition ids are non-empty
                // and the movement has a document of its own in the batch.
                if (itemFsId != null && itemFsId.compareTo("") != 0) {
                    val recognitionFsId = movementData.recognitionFsId
                    if (recognitionFsId != null && recognitionFsId.compareTo("") != 0) {
                        val itemReference = reference.collection("reconocimientos")
                            .document(movementData.recognitionFsId)
                            .collection("reconocimientosItems").document(movementData.itemFsId)
                        if (movementReference != null) {
                            batch.update(itemReference, "ItemMovimientoFSId", null)
                        }
                    }
                }
                batch.update(reference, "lastUpdateMovimientos", date)
                batch.commit().addOnCompleteListener(completeLogger)
                // Each of the three attachment slots with a non-empty name has its image deleted
                // from storage under the user's folder. Results only go to the loggers.
                for (slot in 1..3) {
                    if (movementData.getAttachmentPath(slot) != null
                        && movementData.getAttachmentPath(slot).compareTo("") != 0
                    ) {
                        val ownerId = formViewModel.userId
                        val fileName = movementData.getAttachmentPath(slot)
                        val successLogger = SuccessLogger(2)
                        val failureLogger = FailureLogger(5)
                        FirebaseStorage.getInstance().reference.child("images/$ownerId/$fileName").delete()
                            .addOnSuccessListener(successLogger).addOnFailureListener(failureLogger)
                    }
                }
            }
        }
        // Reached by every branch that did not return early, including the mode 7 ones.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Replaces the model's tags and redraws every chip from scratch. The list must not be null,
     * because the cast in the loop throws on null.
     */
    fun onTagsSelected(list: ArrayList<DTEtiqueta>?) {
        formViewModel.tags = list
        tagChipGroup!!.removeAllViews()
        for (etiqueta in formViewModel.tags as List<DTEtiqueta>) {
            addSubcategoryChip(etiqueta.etiquetaNombre, etiqueta.etiquetaColor)
        }
    }

    /**
     * The tag picker's checked tags (and, on its OK, the typed one): each joins the movement's tags
     * once by name, a stored tag with its id and colour, a new one in the picker's default black.
     */
    override fun onTagsUpdated(tags: List<app.recognition.Tag>) {
        // formViewModel.tags must already be a mutable list here. New tags are added to it in
        // place, then a copy is handed to onTagsSelected. Worked: with [Food] selected and [Food,
        // Trip] checked, only Trip is added.
        val selected = formViewModel.tags as MutableList<DTEtiqueta>
        for (tag in tags) {
            if (selected.none { it.etiquetaNombre == tag.name }) {
                val stored = database.etiquetaDao().findByName(tag.name)
                selected.add(if (stored != null) DTEtiqueta(stored.id, stored.name, stored.color, stored.fsId)
                    else DTEtiqueta(0, tag.name, resources.getResourceEntryName(com.pelvabex.sylara.R.color.black), null))
            }
        }
        onTagsSelected(ArrayList(selected))
    }

    /**
     * Source 1 first creates an empty MediaStore entry and keeps its uri in the model before the
     * camera starts. The camera writes there, and its result (request 4) carries no uri, so
     * onActivityResult reads the one kept in the model. Source 0 opens the file chooser, and other
     * values do nothing.
     */
    fun takePhoto() {
        val source = formViewModel.attachSource
        if (source != 0) {
            if (source == 1) {
                val value = ContentValues()
                value.put(MediaStore.Images.Media.TITLE, resources.getString(2131952740))
                value.put(MediaStore.Images.Media.DESCRIPTION, resources.getString(2131952741))
                formViewModel.imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value)
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, formViewModel.imageUri)
                startActivityForResult(cameraIntent, 4)
            }
        } else {
            openFileBrowser()
        }
    }

    /**
     * Runs only on a positive answer. isWidgetPending is true when the exclusion check asked, and
     * then the exclusions are cleared and the schedule updated. When it is false, as the advance
     * delete menu item sets it, saveMovement runs with isAdvanceSave false, which in mode 7 ends
     * in the plain save.
     */
    final override fun onConfirmResult(i: Int, z: Boolean) {
        if (z) {
            val model = formViewModel
            if (model.isWidgetPending) {
                val userId = model.userId
                val scheduledId = model.scheduledId
                model.repository.deleteExclusions(scheduledId, userId)
                Thread(ScheduledUpdateRunnable(this, 1)).start()
            } else {
                saveMovement(model.rowCount, false, model.isFixed, model.repeatCount, model.selectedDate, model.transfer)
            }
        }
    }

    /**
     * Puts the stored hour and minute back onto the chosen day and redraws the date text. In mode
     * 4 neither the totals nor the schedule suggestion are touched.
     */
    fun onDateChanged() {
        val model = formViewModel
        val current = model.selectedDate
        model.selectedDate = DateUtils.withTime(model.hour, model.minute, current)
        val dateText = dateView!!
        val model1 = formViewModel
        dateText.text = DateUtils.formatDate(model1.dateFormat, model1.selectedDate)
        val model2 = formViewModel
        if (model2.rowCount != 4) {
            updateTotalsText(model2.isRecurring, model2.selectedDate, model2.movement, model2.transfer, model2.attachment)
            if (DateUtils.compareDates(formViewModel.selectedDate, Calendar.getInstance().time) > 0) {
                val model3 = formViewModel
                if (model3.repeatCount == -1) {
                    val mode = model3.rowCount
                    // A future date on a new movement suggests a one-time scheduled movement
                    if (mode == 3 || mode == 1) {
                        model3.repeatCount = 9
                        chipLater!!.isChecked = true
                    }
                }
            }
        }
        // Setting isPaid on every date change is what makes saveMovement apply its
        // date-after-today rule to a mode 4 edit.
        formViewModel.isPaid = true
    }

    /**
     * Fills the form from a voice or scan result. The account is always taken from audioAccountId,
     * and on the scan path that value is 0. The movementId set here is therefore 0 for a scan, and
     * onCreate falls back to MovimientoCuentaId or the first selected account.
     */
    fun prefillFromScan(
        desc: String?,
        date: Date?,
        time: Date?,
        amount: BigDecimal?,
        subcategoryId: Int,
        recognitionItemId: Int,
        path: String?
    ) {
        val model = formViewModel
        model.movementId = model.audioAccountId
        descriptionField!!.setText(desc)
        val model1 = formViewModel
        model1.selectedDate = date
        dateView!!.text = DateUtils.formatDate(model1.dateFormat, date)
        // Without a time, the parsed date keeps whatever time it came with, and the time view is
        // left as it was.
        if (time != null) {
            val hour = DateUtils.getHour(time)
            val minute = DateUtils.getMinute(time)
            val model2 = formViewModel
            model2.hour = hour
            model2.minute = minute
            model2.selectedDate = DateUtils.withTime(hour, minute, model2.selectedDate)
            val timeText = timeView!!
            val model3 = formViewModel
            timeText.text = DateUtils.formatTime(model3.timeFormat, model3.selectedDate)
        }
        formViewModel.balance = amount
        amountField!!.setText(SylaraUtils.formatAmount(amount))
        selectSubcategory(subcategoryId)
        if (recognitionItemId != 0) {
            val dao = FinanzasDataBase.getInstance(this).reconocimientoItemDao()
            // The filter is on the recognition id, so LIMIT 1 returns the first item of that
            // recognition. The constant column makes tempProductoOPrecio always false.
            val query = BoundQuery.acquire(
                1,
                "SELECT *, rec.ReconocimientoFSId as ItemReconocimientoFSId, 0 as ItemTempProductoOPrecio FROM ReconocimientoItem item INNER JOIN Reconocimiento rec ON item.ItemReconocimientoId = rec.ReconocimientoId WHERE ItemReconocimientoId = ?  LIMIT 1"
            )
            query.bindLong(1, recognitionItemId.toLong())
            val db = dao.__db
            db.b()
            val cursor = AppUtils.queryCursor(db, query, false)
            val item: LegacyTransaction?
            try {
                val idIndex = CursorColumns.indexOrThrow(cursor, "ItemId")
                val fsIdIndex = CursorColumns.indexOrThrow(cursor, "ItemFSId")
                val recognitionIdIndex = CursorColumns.indexOrThrow(cursor, "ItemReconocimientoId")
                val movementIdIndex = CursorColumns.indexOrThrow(cursor, "ItemMovimientoId")
                val textIndex = CursorColumns.indexOrThrow(cursor, "ItemTexto")
                val boxTopIndex = CursorColumns.indexOrThrow(cursor, "ItemBoxTop")
                val boxBottomIndex = CursorColumns.indexOrThrow(cursor, "ItemBoxBottom")
                val boxLeftIndex = CursorColumns.indexOrThrow(cursor, "ItemBoxLeft")
                val boxRightIndex = CursorColumns.indexOrThrow(cursor, "ItemBoxRight")
                val priceIndex = CursorColumns.indexOrThrow(cursor, "ItemPrecio")
                val priceTopIndex = CursorColumns.indexOrThrow(cursor, "ItemBoxPrecioTop")
                val priceBottomIndex = CursorColumns.indexOrThrow(cursor, "ItemBoxPrecioBottom")
                val priceLeftIndex = CursorColumns.indexOrThrow(cursor, "ItemBoxPrecioLeft")
                val priceRightIndex = CursorColumns.indexOrThrow(cursor, "ItemBoxPrecioRight")
                val recognitionFsIdIndex = CursorColumns.indexOrThrow(cursor, "ItemReconocimientoFSId")
                val subcategoryIndex = CursorColumns.indexOrThrow(cursor, "ItemReconocimientoSubcategoriaId")
                val recognitionDateIndex = CursorColumns.indexOrThrow(cursor, "ItemReconocimientoDate")
                val tempIndex = CursorColumns.indexOrThrow(cursor, "ItemTempProductoOPrecio")
                if (cursor.moveToFirst()) {
                    item = LegacyTransaction()
                    item.id = cursor.getInt(idIndex)
                    item.fsId = if (cursor.isNull(fsIdIndex)) null else cursor.getString(fsIdIndex)
                    item.reconocimientoId = if (cursor.isNull(recognitionIdIndex)) null else cursor.getInt(recognitionIdIndex)
                    item.movimientoId = if (cursor.isNull(movementIdIndex)) null else cursor.getInt(movementIdIndex)
                    item.text = if (cursor.isNull(textIndex)) null else cursor.getString(textIndex)
                    item.boxTop = cursor.getInt(boxTopIndex)
                    item.boxBottom = cursor.getInt(boxBottomIndex)
                    item.boxLeft = cursor.getInt(boxLeftIndex)
                    item.boxRight = cursor.getInt(boxRightIndex)
                    item.price = if (cursor.isNull(priceIndex)) null else cursor.getString(priceIndex)
                    item.priceBoxTop = cursor.getInt(priceTopIndex)
                    item.priceBoxBottom = cursor.getInt(priceBottomIndex)
                    item.priceBoxLeft = cursor.getInt(priceLeftIndex)
                    item.priceBoxRight = cursor.getInt(priceRightIndex)
                    item.recognitionFsId =
                        if (cursor.isNull(recognitionFsIdIndex)) null else cursor.getString(recognitionFsIdIndex)
                    item.subcategoriaId = if (cursor.isNull(subcategoryIndex)) null else cursor.getInt(subcategoryIndex)
                    item.reconocimientoDate = FileExportUtils.longToDate(
                        if (!cursor.isNull(recognitionDateIndex)) cursor.getLong(recognitionDateIndex) else null
                    )
                    item.tempProductoOPrecio = cursor.getInt(tempIndex) != 0
                } else {
                    item = null
                }
            } finally {
                cursor.close()
                query.release()
            }
            val model4 = formViewModel
            model4.legacyTransaction = item
            // itemRef is formViewModel.year. It is 0 here, because the scan branch in onCreate
            // runs only when ParamMovimiento was 0.
            addTicketAttachment(item, model4.year, path)
            return
        }
    }

    fun selectSubcategory(id: Int) {
        // The subcategory is loaded first because the category lookup needs its categoryId.
        // movementType then follows the category's sign (-1 expense, 1 income), and the theme is
        // reapplied.
        formViewModel.transfer = database.subcategoryDao().findById(id)
        formViewModel.attachment = database.categoryDao().getById(formViewModel.transfer.categoryId)
        subcategoryField!!.setText(formViewModel.transfer.name)
        val model = formViewModel
        model.movementType = model.attachment.sign
        applyTypeTheme()
        // Runs after the theme so the category card shows the new subcategory's icon and colour.
        updateIconAndColor()
    }

    /**
     * Exactly one of the three date chips ends up checked. Today and yesterday are measured from
     * now, and any other date checks the third chip.
     */
    fun selectDateChip() {
        val time = Calendar.getInstance().time
        (if (DateUtils.compareDates(formViewModel.selectedDate, time) == 0) {
            chipToday
        } else if (DateUtils.compareDates(formViewModel.selectedDate, DateUtils.addDays(-1, time)) == 0) {
            chipYesterday
        } else {
            chipOtherDate
        })!!.isChecked = true
    }

    /**
     * Loads the account by id, then sets the amount, the subcategory (which also resets the type
     * and theme) and the description. formData must already exist, because its amount is written
     * directly.
     */
    fun applyScheduledValues(accountId: Int, amount: BigDecimal?, subcategoryId: Int, description: String?) {
        val model = formViewModel
        model.movementId = accountId
        model.movement = database.cuentaDao().getById(formViewModel.movementId)
        formViewModel.balance = amount
        selectSubcategory(subcategoryId)
        formViewModel.formData.amount = amount
        descriptionField!!.setText(description)
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the chooser (3) and the camera (4) are handled, and only on RESULT_OK. Every
        // failure inside is caught and printed, and in that case no attachment is added.
        if ((requestCode == 3 || requestCode == 4) && resultCode == RESULT_OK) {
            try {
                if (requestCode != 4) {
                    // The chooser returns the picked uri in its data, while the camera result
                    // relies on the uri takePhoto kept.
                    formViewModel.imageUri = data!!.data
                }
                val capturedImageUri = formViewModel.imageUri
                val newAttachment = Attachment()
                newAttachment.fileName = ""
                newAttachment.uri = capturedImageUri
                newAttachment.isNew = true
                val uriText = formViewModel.imageUri.toString()
                // The size is checked in whole MiB. Worked: 8 MiB less one byte gives 7 and
                // passes; 8 MiB gives 8 and is refused. The message is formatted with the same 8.
                val fileSize = contentResolver.openAssetFileDescriptor(formViewModel.imageUri, "r")?.use { it.length }
                    ?: File(uriText).length()
                if (Integer.parseInt((fileSize / 1024L / 1024L).toString()) >= 8) {
                    Toast.makeText(
                        this,
                        String.format(resources.getString(2131951632), 8),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    val displayName: String?
                    if (contentResolver.getType(formViewModel.imageUri) == null) {
                        displayName = FileExportUtils.getPathFromUri(this, formViewModel.imageUri)
                        if (displayName == null) {
                            val returnCursor = formViewModel.imageUri.toString()
                            if (returnCursor.indexOf('\u0000') >= 0) {
                                throw IllegalArgumentException("Null character present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it")
                            }
                            returnCursor.substring(
                                Math.max(returnCursor.lastIndexOf('/'), returnCursor.lastIndexOf('\\')) + 1
                            )
                        } else {
                            File(displayName).name
                        }
                    } else {
                        val uri = formViewModel.imageUri
                        val cursor = contentResolver.query(uri, null, null, null, null)
                        val nameIndex = cursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        cursor.moveToFirst()
                        cursor.getString(nameIndex)
                        cursor.close()
                        // In this branch the name kept for the attachment is the uri's path.
                        displayName = uri.path
                    }
                    if (requestCode == 3 || requestCode == 4) {
                        newAttachment.fileName = displayName
                        formViewModel.attachments.add(newAttachment)
                        val model = formViewModel
                        // The adapter is told about the new last row only, so rows already shown
                        // are not rebound.
                        model.transactionAdapter.notifyItemInserted(model.attachments.size - 1)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads preferences and intent extras into the model, picks the mode, binds views and
     * listeners, and then either builds the form from the extras and the schedule or observes the
     * stored movement. The order matters: the mode has to be known before listeners and menus
     * depend on it.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558430)
        setSupportActionBar(findViewById<Toolbar>(2131363605))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0.0f
        formViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[MovementFormViewModel::class.java]
        recognitionViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[TagViewModel::class.java]
        database = FinanzasDataBase.getInstance(this)
        // Users without feature access get the banner ad.
        if (!SylaraUtils.hasFeatureAccess(this, "")) {
            val adView = findViewById<AdView>(2131361923)
            adView.loadAd(AdRequest.Builder().build())
            adView.visibility = View.VISIBLE
        }
        if (!SylaraUtils.hasFeatureAccess(this, "")) {
            val cantMovimientosCreados = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
                .getInt("CantMovimientosCreados", 0)
            // The interstitial is shown only on some of the saves
            if (cantMovimientosCreados >= 10 && cantMovimientosCreados % 10 == 0
                || cantMovimientosCreados >= 20 && cantMovimientosCreados % 5 == 0
                || cantMovimientosCreados >= 30 && cantMovimientosCreados % 2 == 0
            ) {
                formViewModel.showInterstitial = true
                MobileAds.initialize(this, AdInitListener())
                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(this, getString(2131953112), adRequest, InterstitialLoadListener(this))
            }
        }
        val preferences = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        // User id, budget flag and date and time formats come from preferences. The empty default
        // user id is what the isLoggedIn checks receive when the user has never signed in.
        formViewModel.userId = preferences.getString("fsUserId", "")
        formViewModel.isRecurring = preferences.getBoolean("ShowBudget", true)
        formViewModel.dateFormat = preferences.getInt("FechaFormato", 1)
        formViewModel.timeFormat = preferences.getInt("HoraFormato", 1)
        applyStatusBarColors(2131099665, 2131099663)
        supportActionBar!!.setTitle(2131953387)
        val intentActivity = intent
        // A non-zero ParamMovimiento is the id of the movement to edit. The same field later
        // carries the copied movement's id in mode 6.
        formViewModel.year = intentActivity.getIntExtra("ParamMovimiento", 0)
        formViewModel.scheduledId = intentActivity.getIntExtra("MovimientoProgramadoId", 0)
        formViewModel.copyId = intentActivity.getIntExtra("MovimientoACopiarId", 0)
        formViewModel.isDeleteRequested = intentActivity.getBooleanExtra("MovimientoEliminar", false)
        formViewModel.audioAccountId = intentActivity.getIntExtra("ARG_AUDIO_TRN_CUENTAID", 0)
        formViewModel.scanAccountId = intentActivity.getIntExtra("ARG_SCAN_TRN_CUENTAID", 0)
        formViewModel.isWidgetMode = intentActivity.getBooleanExtra("ModoWidget", false)
        val amountDialog = com.maltaisn.calcdialog.f_2()
        SylaraUtils.configureCalculator(amountDialog.c, true, BigDecimal.ZERO)

        // Views
        tagChipGroup = findViewById<ChipGroup>(2131362223)
        rootLayout = findViewById<RelativeLayout>(2131361969)
        amountField = findViewById<EditText>(2131362455)
        // The amount field takes no keyboard input. A tap opens the calculator instead, and its
        // result arrives in onValueEntered.
        amountField!!.inputType = InputType.TYPE_NULL
        amountField!!.setOnClickListener(AmountClickListener(1, this, amountDialog))
        descriptionField = findViewById<EditText>(2131363007)
        dateView = findViewById<TextView>(2131362531)
        timeView = findViewById<TextView>(2131362541)
        scrollContainer = findViewById<ConstraintLayout>(2131362519)
        subtitleView = findViewById<TextView>(2131362561)
        subcategoryField = findViewById<EditText>(2131363348)
        val subcategorySection = findViewById<RelativeLayout>(2131362161)
        accountNameView = findViewById<TextView>(2131362897)
        val saveButton = findViewById<Button>(2131362071)
        accountDetailsView = findViewById<EditText>(2131362930)
        val accountSection = findViewById<RelativeLayout>(2131362333)
        accountCard = findViewById<CardView>(2131362666)
        chipToday = findViewById<Chip>(2131362229)
        chipYesterday = findViewById<Chip>(2131362211)
        chipOtherDate = findViewById<Chip>(2131362232)
        categoryGroup = findViewById<ChipGroup>(2131362224)
        val photoButton = findViewById<ImageButton>(2131361948)
        val attachButton = findViewById<ImageButton>(2131361946)
        attachmentList = findViewById<RecyclerView>(2131361936)
        ticketList = findViewById<RecyclerView>(2131363498)
        categoryIcon = findViewById<ImageView>(2131362660)
        categoryCard = findViewById<CardView>(2131362661)
        val repeatSection = findViewById<RelativeLayout>(2131363127)
        quantityField = findViewById<EditText>(2131362120)
        scheduleSwitch = findViewById<Switch>(2131363358)
        chipHome = findViewById<Chip>(2131362210)
        chipTransport = findViewById<Chip>(2131362231)
        chipHealth = findViewById<Chip>(2131362234)
        chipLeisure = findViewById<Chip>(2131362218)
        chipClothing = findViewById<Chip>(2131362235)
        chipEducation = findViewById<Chip>(2131362212)
        chipOther = findViewById<Chip>(2131362238)
        chipLater = findViewById<Chip>(2131362239)
        extraInfoView = findViewById<TextView>(2131363640)
        accountIcon = findViewById<ImageView>(2131362665)

        // Start settings
        formViewModel.pendingScheduleId = intentActivity.getIntExtra("MovimientoProgramadoAdelantarId", 0)
        formViewModel.exclusionId = intentActivity.getIntExtra("MovimientoProgramadoExlusionId", 0)
        val advStr = intentActivity.getStringExtra("MovimientoProgramadoAdelantarDate")
        if (advStr != null) {
            formViewModel.advanceDate = DateUtils.parseDate(advStr)
        }
        // Worked: ParamMovimiento non-zero gives mode 2. Otherwise MovimientoProgramadoId gives
        // mode 4, MovimientoACopiarId gives mode 6, MovimientoProgramadoAdelantarId gives mode 7
        // with the schedule loaded, and anything else gives mode 1 after any voice or scan
        // prefill.
        val model = formViewModel
        if (model.year != 0) {
            model.rowCount = 2
        } else if (model.scheduledId != 0) {
            model.rowCount = 4
            model.scheduleSettings = database.scheduledDao().getById(formViewModel.scheduledId)
        } else {
            val copyId = model.copyId
            if (copyId != 0) {
                model.rowCount = 6
                model.year = copyId
            } else if (model.pendingScheduleId != 0) {
                model.scheduleSettings = database.scheduledDao().getById(formViewModel.pendingScheduleId)
                formViewModel.rowCount = 7
            } else {
                if (model.audioAccountId != 0) {
                    // Any problem in the voice extras is swallowed. The form then keeps whatever
                    // the prefill had set before the failure.
                    try {
                        val desc = intentActivity.getStringExtra("ARG_AUDIO_TRN_DESC")
                        val date = DateUtils.parseDate(intentActivity.getStringExtra("ARG_AUDIO_TRN_FECHA"))
                        val value = intentActivity.getStringExtra("ARG_AUDIO_TRN_IMPORTE")
                        val amount = BigDecimal(value)
                        val subCatId = intentActivity.getIntExtra("ARG_AUDIO_TRN_SUBCATEGORIAID", 0)
                        prefillFromScan(desc, date, Calendar.getInstance().time, amount, subCatId, 0, null)
                        // Saved as a voice movement, which the voice list (ActivityMostrarMovimientos mode 11) shows.
                        formViewModel.formData.byMic = true
                    } catch (e: Exception) {
                    }
                } else if (model.scanAccountId != 0) {
                    val desc = intentActivity.getStringExtra("ARG_SCAN_TRN_DESC")
                    val date = DateUtils.parseDate(intentActivity.getStringExtra("ARG_SCAN_TRN_FECHA"))
                    val today = Calendar.getInstance().time
                    val raw = intentActivity.getStringExtra("ARG_SCAN_TRN_IMPORTE")
                    // The scan amount must be a valid decimal string. BigDecimal throws on null or
                    // malformed text, and this branch does not catch it.
                    val amount = BigDecimal(raw)
                    val catId = intentActivity.getIntExtra("ARG_SCAN_TRN_SUBCATEGORIAID", 0)
                    val path = intentActivity.getStringExtra("ARG_SCAN_TRN_PATH")
                    val itemRec = intentActivity.getIntExtra("ARG_SCAN_TRN_ITEMREC", 0)
                    formViewModel.recognitionId = itemRec
                    prefillFromScan(desc, date, today, amount, catId, itemRec, path)
                }
                formViewModel.rowCount = 1
            }
        }
        val model1 = formViewModel
        val received = intentActivity.getIntExtra("MovimientoCuentaId", 0)
        // The account falls back in order: the prefill's account, then the MovimientoCuentaId
        // extra, then the first selected account. That last step throws when no account is
        // selected.
        if (model1.movementId == 0) {
            model1.movementId = received
        }
        val model2 = formViewModel
        if (model2.movementId == 0) {
            model2.movementId = (application as ContextoAplicacion).getCuentasSeleccionadas()[0]
        }
        // The pending status starts off. onCreateOptionsMenu then sets it from the
        // MovimientoEsPendiente extra in modes 1 and 2.
        formViewModel.isSaved = false
        // Inputs
        chipOtherDate!!.setOnClickListener(ActionClickListener(this, 9))
        subcategoryField!!.setOnClickListener(ActionClickListener(this, 10))
        subcategorySection.setOnClickListener(ActionClickListener(this, 11))
        findViewById<Button>(2131362671).setOnClickListener(ActionClickListener(this, 12))
        categoryCard!!.setOnClickListener(ActionClickListener(this, 13))
        repeatSection.visibility = View.GONE

        // Shortcuts section
        shortcutOneView = findViewById<TextView>(2131363203)
        shortcutTwoView = findViewById<TextView>(2131363202)
        shortcutThreeView = findViewById<TextView>(2131362907)
        labelView = findViewById<TextView>(2131363571)

        dateView!!.inputType = InputType.TYPE_NULL
        dateView!!.setOnClickListener(ActionClickListener(this, 14))
        timeView!!.setOnClickListener(ActionClickListener(this, 15))
        scrollContainer!!.setOnClickListener(ActionClickListener(this, 0))
        accountNameView!!.setOnClickListener(ActionClickListener(this, 1))
        findViewById<ImageButton>(2131361944).setOnClickListener(ActionClickListener(this, 2))
        accountDetailsView!!.setOnClickListener(ActionClickListener(this, 3))
        accountSection.setOnClickListener(ActionClickListener(this, 4))

        // -1 means no repetition chosen yet. saveMovement refuses a scheduled save that still has
        // it.
        formViewModel.repeatCount = -1
        if (intentActivity.getBooleanExtra("VengoDeAgregarMovProg", false)) {
            formViewModel.rowCount = 3
            // The switch is checked before its listener is attached, so this initial state does
            // not fire MovementCheckListener.
            scheduleSwitch!!.isChecked = true
            setScheduledMode(true, true)
        }
        scheduleSwitch!!.setOnCheckedChangeListener(MovementCheckListener(this, 0))
        repeatChipGroup = findViewById<ChipGroup>(2131362220)
        repeatChipGroup!!.setOnCheckedChangeListener(RepeatChipListener(this))
        saveButton.setOnClickListener(ActionClickListener(this, 5))
        photoButton.setOnClickListener(ActionClickListener(this, 6))
        attachButton.setOnClickListener(ActionClickListener(this, 7))
        val layoutAttach = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val layoutTicket = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        attachmentList!!.layoutManager = layoutAttach
        ticketList!!.layoutManager = layoutTicket
        categoryGroup!!.setOnCheckedChangeListener(DateChipListener(this))

        val systemResources: Resources = resources
        val model3 = formViewModel
        val mode = model3.rowCount
        // Modes 2 and 6 are filled from the stored movement further down. All other modes are
        // built here from the account, the extras or the schedule.
        if (mode != 2 && mode != 6) {
            if (mode != 4 && mode != 7) {
                model3.rowCount = 1
                model3.movement = database.cuentaDao().getById(formViewModel.movementId)
                // With several selected accounts, a valid CuentaDefecto account replaces the one
                // chosen above. An id of 0 or an unknown id leaves it unchanged.
                if ((application as ContextoAplicacion).getCuentasSeleccionadas().size > 1) {
                    val defaultAccountId = preferences.getInt("CuentaDefecto", 0)
                    if (defaultAccountId != 0) {
                        val defaultAccount = database.cuentaDao().getById(defaultAccountId)
                        if (defaultAccount != null) {
                            formViewModel.movement = defaultAccount
                        }
                    }
                }
                val model4 = formViewModel
                // Worked: with neither type extra present, the income extra gives 0 and the
                // expense extra's default of -1 is used.
                if (model4.movementType == 0) {
                    model4.movementType = intentActivity.getIntExtra("MovimientoTipoIngreso", 0)
                    val model5 = formViewModel
                    if (model5.movementType == 0) {
                        model5.movementType = intentActivity.getIntExtra("MovimientoTipoEgreso", -1)
                    }
                }
                applyTypeTheme()
                categoryIcon!!.setImageResource(formViewModel.iconRes)
                categoryCard!!.setCardBackgroundColor(systemResources.getColor(formViewModel.colorRes))
                val isPending = intent.getBooleanExtra("MovimientoEsPendiente", false)
                val model5 = formViewModel
                model5.formData.pendiente = isPending
                dateView!!.text = DateUtils.formatDate(model5.dateFormat, model5.selectedDate)
                val timeText = timeView!!
                val model6 = formViewModel
                timeText.text = DateUtils.formatTime(model6.timeFormat, model6.selectedDate)
                val model7 = formViewModel
                model7.isNew = true
                // The calculator opens by itself only on a plain new movement
                if (!model7.calcShown && model7.audioAccountId == 0 && model7.scanAccountId == 0) {
                    model7.calcShown = true
                    if (!amountDialog.isAdded) {
                        amountDialog.show(supportFragmentManager, "calc_dialog_agr2")
                    }
                }
                val tagList = formViewModel.tags
                if (tagList != null) {
                    for (etiqueta in tagList as List<DTEtiqueta>) {
                        addSubcategoryChip(etiqueta.etiquetaNombre, etiqueta.etiquetaColor)
                    }
                }
                // A scanned movement cannot be turned into a scheduled one.
                if (formViewModel.scanAccountId != 0) {
                    scheduleSwitch!!.visibility = View.GONE
                }
            } else {
                // Mode 4 hides the attachment and photo controls. Mode 7 starts from a fresh form
                // record tied to the schedule being advanced, and relabels and recolours the Save
                // button.
                if (mode != 7) {
                    val getPhotoBtn = findViewById<ImageButton>(2131361948)
                    val takePhotoBtn = findViewById<ImageButton>(2131361946)
                    categoryGroup!!.visibility = View.GONE
                    getPhotoBtn.visibility = View.GONE
                    takePhotoBtn.visibility = View.GONE
                    findViewById<View>(2131361949).visibility = View.GONE
                    findViewById<View>(2131361947).visibility = View.GONE
                    subtitleView!!.setText(2131953432)
                } else {
                    setScheduledMode(false, false)
                    val model4 = formViewModel
                    model4.formData = Transaction2()
                    model4.formData.scheduledId = model4.pendingScheduleId
                    formViewModel.formData.adelantoMovProg = true
                    saveButton.setText(2131951734)
                    saveButton.setBackgroundColor(ContextCompat.getColor(this, 2131099708))
                }
                val model4 = formViewModel
                val schedule = model4.scheduleSettings
                model4.scheduledAccountId = schedule.accountId
                val scheduleAccountId = model4.scheduledAccountId
                // With an exclusion, action 3 takes the exclusion's own account, amount,
                // subcategory and description, while any other action falls back to the schedule's
                // values. In both cases the date comes from the exclusion's time.
                if (model4.exclusionId != 0) {
                    val exclusion = database.exclusionDao().getById(formViewModel.exclusionId)
                    val model5 = formViewModel
                    model5.exclusionFsId = exclusion.fsId
                    if (exclusion.accion == 3) {
                        applyScheduledValues(exclusion.cuentaId, exclusion.importe, exclusion.subcategoriaId, exclusion.descripcion)
                    } else {
                        val current = model5.scheduleSettings
                        applyScheduledValues(current.accountId, current.amount, current.subCategoryId, current.description)
                    }
                    formViewModel.selectedDate = exclusion.hora
                } else {
                    applyScheduledValues(scheduleAccountId, schedule.amount, schedule.subCategoryId, schedule.description)
                }
                val model5 = formViewModel
                if (model5.rowCount == 7) {
                    // In mode 7 without an exclusion, the date is the advance date at the
                    // schedule's hour and minute.
                    if (model5.exclusionId == 0) {
                        val advanceDate = model5.advanceDate
                        model5.selectedDate = advanceDate
                        model5.selectedDate = DateUtils.withTime(
                            DateUtils.getHour(model5.scheduleSettings.date),
                            DateUtils.getMinute(formViewModel.scheduleSettings.date),
                            advanceDate
                        )
                    }
                } else {
                    // In mode 4 the date is the schedule's day, month and year at its time.
                    // startDate keeps it so saveMovement can tell when the day was changed.
                    val current = model5.scheduleSettings
                    model5.selectedDate = DateUtils.dateOf(current.day, current.month, current.year)
                    val model6 = formViewModel
                    val startOfSchedule = model6.selectedDate
                    model6.selectedDate = DateUtils.withTime(
                        DateUtils.getHour(model6.scheduleSettings.date),
                        DateUtils.getMinute(formViewModel.scheduleSettings.date),
                        startOfSchedule
                    )
                    val model7 = formViewModel
                    model7.startDate = model7.selectedDate
                }
                applyTypeTheme()
                val tagList = formViewModel.tags
                // Tags already in the model survive recreation. Only an empty list is reloaded
                // from the schedule.
                if (tagList == null || tagList.size == 0) {
                    formViewModel.tags = database.tagDao().getByScheduled(formViewModel.scheduledId)
                }
                val tagList1 = formViewModel.tags
                if (tagList1 != null) {
                    for (etiqueta in tagList1 as List<DTEtiqueta>) {
                        addSubcategoryChip(etiqueta.etiquetaNombre, etiqueta.etiquetaColor)
                    }
                }
                val model6 = formViewModel
                model6.originalAmount = model6.scheduleSettings.amount
                updateIconAndColor()
                val dateText = dateView!!
                val model7 = formViewModel
                dateText.text = DateUtils.formatDate(model7.dateFormat, model7.selectedDate)
                val timeText = timeView!!
                val model8 = formViewModel
                timeText.text = DateUtils.formatTime(model8.timeFormat, model8.selectedDate)
                subcategoryField!!.setText(formViewModel.transfer.name)
                amountField!!.setText(SylaraUtils.formatAmount(formViewModel.balance))
                val repeatTimes = formViewModel.scheduleSettings.repeatCount
                if (repeatTimes != null) {
                    quantityField!!.setText(repeatTimes.toString())
                }
                // For a mode 4 edit, the switch stays on and locked. The frequency seeds both
                // repeatCount and isFixedIndex, and saveMovement compares the two to detect a
                // change of frequency.
                if (formViewModel.rowCount != 7) {
                    scheduleSwitch!!.isChecked = true
                    val model9 = formViewModel
                    val repeatType = model9.scheduleSettings.frequency
                    model9.repeatCount = repeatType
                    model9.isFixedIndex = repeatType
                    val repetitionView = findViewById<TextView>(2131362121)
                    val current = formViewModel.scheduleSettings
                    repetitionView.text = SylaraUtils.buildDateLabel(
                        this, current.day, current.month, current.year, current.frequency, current.endDate
                    )
                    scheduleSwitch!!.isEnabled = false
                    if (formViewModel.rowCount == 7) {
                        repeatChipGroup!!.visibility = View.GONE
                        scheduleSwitch!!.visibility = View.GONE
                        repeatChipGroup!!.isEnabled = false
                        repeatChipGroup!!.isClickable = false
                        repeatChipGroup!!.setOnCheckedChangeListener(null)
                        dateView!!.setOnClickListener(null)
                    } else {
                        // Each frequency with a chip checks it. Values without a chip, 4 and 5
                        // among them, leave the group unchecked.
                        when (repeatType) {
                            1 -> chipHome!!.isChecked = true
                            2 -> chipTransport!!.isChecked = true
                            3 -> chipHealth!!.isChecked = true
                            6 -> chipClothing!!.isChecked = true
                            7 -> chipEducation!!.isChecked = true
                            8 -> chipOther!!.isChecked = true
                            9 -> chipLater!!.isChecked = true
                            10 -> chipLeisure!!.isChecked = true
                            else -> {
                            }
                        }
                    }
                }
            }
            // The account views, date chip and adapters are set up only after the mode-specific
            // values above are in the model.
            refreshAccountViews(systemResources)
            selectDateChip()
            setupFormViews()
        } else {
            setScheduledMode(false, false)
            val model4 = formViewModel
            val currentMode = model4.rowCount
            val movementToLoad: Int
            // Mode 6 loads the copied movement and then becomes mode 1, so from here on the copy
            // is handled like a new movement, in saving and in the menu alike.
            if (currentMode == 2) {
                movementToLoad = model4.year
            } else if (currentMode == 6) {
                movementToLoad = model4.copyId
                model4.rowCount = 1
            } else {
                movementToLoad = 0
            }
            val dao = model4.repository.database as MovimientoDao
            val query = BoundQuery.acquire(
                1,
                "SELECT mov.*, rItem.ItemFSId as MovReconocimientoItemFSId, rec.ReconocimientoFSId as MovReconocimientoFSId,rec.ReconocimientoTicket as MovimientoReconocimientoTicket, mp.MovimientoProgramadoFSId as MovimientoProgramadoFSId, 0 as MovimientoTipoItem, mon.MonedaSimbolo as MovimientoMonedaSimbolo,0 as esItemReconocimiento, cuenta.CuentaMonedaId as MovimientoMonedaId,cuenta.CuentaNombre as MovimientoCuentaNombre,cuenta.CuentaDescripcion as MovimientoCuentaDescripcion,mon.MonedaId as MovimientoCuentaMonedaId,mon.MonedaSimbolo as MovimientoCuentaMonedaSimbolo,c.CategoriaId as MovimientoCategoriaId, c.CategoriaTipo as MovimientoCategoriaTipo,s.SubcategoriaNombre as MovimientoSubCategoriaNombre, s.SubCategoriaIconIsColorful as MovimientoSubCategroiaIsColorful, s.SubCategoriaColor as MovimientoSubCategoriaColor, s.SubCategoriaColorLight as MovimientoSubCategoriaColorLight, s.SubCategoriaIcono as MovimientoSubCategoriaIcono, c.CategoriaNombre as MovimientoCategoriaNombre, c.CategoriaIconIsColorful as MovimientoCategroiaIsColorful, c.CategoriaColor as MovimientoCategoriaColor, c.CategoriaColorLight as MovimientoCategoriaColorLight, c.CategoriaIcono as MovimientoCategoriaIcono, s.SubCategoriaExclude as MovimientoSubCategoriaExclude,c.CategoriaExclude as MovimientoCategoriaExclude,c.CategoriaSigno as MovimientoCategoriaSigno FROM Movimiento mov INNER JOIN SubCategoria s ON mov.MovimientoSubCategoriaId = s.SubCategoriaId INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId INNER JOIN Cuenta cuenta ON mov.MovimientoCuentaId = cuenta.CuentaId  INNER JOIN Moneda mon ON cuenta.CuentaMonedaId = mon.MonedaId LEFT JOIN ReconocimientoItem rItem ON mov.MovimientoId = rItem.ItemMovimientoId  LEFT JOIN Reconocimiento rec ON rItem.ItemReconocimientoId = rec.ReconocimientoId LEFT JOIN MovimientoProgramado mp ON mov.MovimientoMovimientoProgramadoId = mp.MovimientoProgramadoId WHERE mov.MovimientoId = ?"
            )
            query.bindLong(1, movementToLoad.toLong())
            // The stored movement is observed and loaded into the form when it arrives
            dao.db.invalidationTracker.createLiveData(
                arrayOf(
                    "Movimiento", "SubCategoria", "Categoria", "Cuenta", "Moneda",
                    "ReconocimientoItem", "Reconocimiento", "MovimientoProgramado"
                ),
                false,
                MovimientoQueryTask(dao, query, 3)
            ).observe(this, ObserverDispatcher(0, this, systemResources))
        }
        initialized = true
    }

    /**
     * Mode 1 uses the first menu with one item hidden, mode 7 a menu of its own, and modes 2 and 4
     * the first menu. Any other mode inflates nothing.
     */
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        val mode = formViewModel.rowCount
        if (mode == 1) {
            inflater.inflate(2131689491, menu)
            menu.findItem(2131361899).isVisible = false
        } else if (mode == 7) {
            inflater.inflate(2131689492, menu)
        } else if (mode == 2 || mode == 4) {
            inflater.inflate(2131689491, menu)
        }
        val currentMode = formViewModel.rowCount
        if (currentMode != 1 && currentMode != 2) {
            if (currentMode == 4) {
                menu.findItem(2131363373).isVisible = false
            }
        } else {
            val item = menu.findItem(2131363373)
            val fromIntent = intent.getBooleanExtra("MovimientoEsPendiente", false)
            if (item != null) {
                val actionView = item.actionView
                switchMenu = actionView!!.findViewById<Switch>(2131363356)
                menuStatusText = actionView.findViewById<TextView>(2131361921)
                // The switch is checked first from the extra, and only then is its listener
                // attached. Setting it again from the stored pending flag does go through
                // MovementCheckListener.
                switchMenu!!.isChecked = !fromIntent
                formViewModel.isSaved = fromIntent
                menuStatusText!!.setText(if (fromIntent) 2131952707 else 2131952689)
                switchMenu!!.setOnCheckedChangeListener(MovementCheckListener(this, 1))
                val movementData = formViewModel.formData
                if (movementData != null) {
                    switchMenu!!.isChecked = !movementData.pendiente
                }
                tintSwitchThumb(formViewModel.movementType == -1)
            }
        }
        return true
    }

    /**
     * DatePicker months start at 0, so the picker's first month becomes 1. The day is stored
     * first, and onDateChanged then puts the form's hour and minute back on it.
     */
    final override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        formViewModel.selectedDate = DateUtils.dateOf(dayOfMonth, monthOfYear + 1, year)
        selectDateChip()
        onDateChanged()
    }

    /**
     * Still-running loads and saves are disposed, and every view reference is dropped, because the
     * model outlives this activity and the views do not.
     */
    final override fun onDestroy() {
        super.onDestroy()
        val load = pendingLoad
        if (load != null && !load.isDisposed()) {
            DisposeHelper.dispose(pendingLoad)
        }
        val save = pendingSave
        if (save != null && !save.isDisposed()) {
            DisposeHelper.dispose(pendingSave)
        }
        descriptionField = null
        accountNameView = null
        rootLayout = null
        categoryGroup = null
        chipToday = null
        chipOtherDate = null
        dateView = null
        timeView = null
        scrollContainer = null
        subtitleView = null
        subcategoryField = null
        accountDetailsView = null
        amountField = null
        categoryCard = null
        labelView = null
        shortcutOneView = null
        shortcutTwoView = null
        shortcutThreeView = null
        accountCard = null
        tagChipGroup = null
        interstitialAd = null
        repeatChipGroup = null
        chipHome = null
        chipTransport = null
        chipHealth = null
        chipLeisure = null
        chipClothing = null
        chipEducation = null
        chipOther = null
        chipLater = null
        scheduleSwitch = null
        quantityField = null
        attachmentList = null
        ticketList = null
        pendingLoad = null
        pendingSave = null
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == 2131361899) {
            showDeleteOptions()
        }
        if (id == 2131361885) {
            showDeleteOptions()
        }
        // Deleting an advance asks through ConfirmDeleteDialogFragment. isWidgetPending false
        // sends its positive answer in onConfirmResult to saveMovement.
        if (id == 2131361890) {
            val deleteTitle = resources.getString(2131951870)
            val deleteMessage = resources.getString(2131953425)
            val positiveText = resources.getString(com.pelvabex.sylara.R.string.menu_delete_advance)
            formViewModel.isWidgetPending = false
            ConfirmDeleteDialogFragment(0, deleteTitle, deleteMessage, positiveText)
                .show(supportFragmentManager, "Confirmar")
        }
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // The base class still sees every item, including those handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Colourful icons take the subcategory's light colour and the others its normal colour. The
     * resolved ids are kept in the model, which onCreate reads when it draws the category card for
     * a new movement.
     */
    fun updateIconAndColor() {
        val systemResources: Resources = resources
        formViewModel.iconRes = resources.getIdentifier(formViewModel.transfer.icon, "drawable", packageName)
        val model = formViewModel
        val subcategory = model.transfer
        model.colorRes = systemResources.getIdentifier(
            if (subcategory.iconColorful) subcategory.colorLight else subcategory.color,
            "color",
            packageName
        )
        categoryIcon!!.setImageResource(formViewModel.iconRes)
        categoryCard!!.setCardBackgroundColor(systemResources.getColor(formViewModel.colorRes))
    }

    /**
     * When isUnscheduledRecord is true, a plain confirm dialog is shown. Otherwise the message is
     * chosen in order: a category of type 1 first, then mode 7 with its own button texts, then the
     * default message.
     */
    fun showDeleteOptions() {
        if (isUnscheduledRecord()) {
            val title = resources.getString(2131952701)
            val positive = resources.getString(2131953070)
            val negative = resources.getString(2131953420)
            ConfirmDialogFragment2(title, positive, negative).show(supportFragmentManager, "Confirmar")
        } else {
            var next = resources.getString(2131953480)
            var str1 = resources.getString(2131953420)
            val model = formViewModel
            val category = model.attachment
            val messageRes: Int
            if (category != null && category.type == 1) {
                messageRes = 2131952686
            } else if (model.rowCount == 7) {
                next = resources.getString(2131951869)
                str1 = resources.getString(2131951868)
                messageRes = 2131951966
            } else {
                messageRes = 2131952688
            }
            val message = resources.getString(messageRes)
            val dialogFragment = ConfirmMovementDialogFragment(0)
            dialogFragment.message = message
            dialogFragment.positiveText = next
            dialogFragment.negativeText = str1
            dialogFragment.show(supportFragmentManager, "Confirmar")
        }
    }

    /**
     * isFixed mirrors the chosen state and is read later by onReset and onConfirmResult. In
     * scheduled mode the attachment lists turn INVISIBLE and keep their space, while the buttons
     * and their labels are removed from the layout.
     */
    fun setScheduledMode(isScheduled: Boolean, showSwitch: Boolean) {
        val photoButton = findViewById<ImageButton>(2131361948)
        val attachButton = findViewById<ImageButton>(2131361946)
        val scheduleSection = findViewById<RelativeLayout>(2131362597)
        if (showSwitch) {
            scheduleSwitch!!.visibility = View.VISIBLE
        } else {
            scheduleSwitch!!.visibility = View.GONE
        }
        if (isScheduled) {
            scheduleSection.visibility = View.VISIBLE
            formViewModel.isFixed = true
            subtitleView!!.setText(2131953432)
            attachButton.visibility = View.GONE
            photoButton.visibility = View.GONE
            attachmentList!!.visibility = View.INVISIBLE
            ticketList!!.visibility = View.INVISIBLE
            findViewById<View>(2131361949).visibility = View.GONE
            findViewById<View>(2131361947).visibility = View.GONE
        } else {
            scheduleSection.visibility = View.GONE
            formViewModel.isFixed = false
            subtitleView!!.setText(2131952690)
            attachButton.visibility = View.VISIBLE
            photoButton.visibility = View.VISIBLE
            attachmentList!!.visibility = View.VISIBLE
            ticketList!!.visibility = View.VISIBLE
            findViewById<View>(2131361949).visibility = View.VISIBLE
            findViewById<View>(2131361947).visibility = View.VISIBLE
        }
    }

    /**
     * The unchecked thumb colour is the same in both cases. The checked colour depends on whether
     * the form is an expense, -1.
     */
    fun tintSwitchThumb(z: Boolean) {
        val states: Array<IntArray> = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )
        val thumbColors: IntArray = if (z) {
            intArrayOf(resources.getColor(2131099739), resources.getColor(2131099663))
        } else {
            intArrayOf(resources.getColor(2131099739), resources.getColor(2131099740))
        }
        val thumbSwitch = switchMenu
        if (thumbSwitch != null) {
            DrawableCompat.setTintList(thumbSwitch.thumbDrawable, ColorStateList(states, thumbColors))
        }
    }

    /**
     * When a rationale should be shown, only a toast appears and no request is made. Otherwise the
     * permission is requested under code 2, and the answer reaches onRequestPermissionsResult.
     */
    fun checkWritePermissionAndPick() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            val appMsg: Int
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                appMsg = 2131951972
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2)
                appMsg = 2131952883
            }
            Toast.makeText(this, appMsg, Toast.LENGTH_SHORT).show()
        } else {
            takePhoto()
        }
    }

    fun checkReadPermissionAndPick() {
        // From API 33 the storage permission checks are skipped and the pick starts at once. Below
        // that, read access is checked first and then write access before takePhoto.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            takePhoto()
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            val appMsg: Int
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                appMsg = 2131951972
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1)
                appMsg = 2131952883
            }
            Toast.makeText(this, appMsg, Toast.LENGTH_SHORT).show()
        } else {
            checkWritePermissionAndPick()
        }
    }

    /**
     * Stores the calculator result and recomputes the totals. On a new movement, the
     * SelectorCategory preference (default true) opens the subcategory picker and clears isNew.
     * With the preference off, the default subcategory is applied and isNew stays set, so each
     * later value applies it again.
     */
    final override fun onValueEntered(requestCode: Int, value: BigDecimal?) {
        formViewModel.balance = value
        amountField!!.setText(SylaraUtils.formatAmount(value))
        val model = formViewModel
        updateTotalsText(model.isRecurring, model.selectedDate, model.movement, model.transfer, model.attachment)
        if (formViewModel.isNew) {
            val sharedPreferences = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
            if (sharedPreferences.getBoolean("SelectorCategory", true)) {
                showChoiceDialog(formViewModel.movementType)
                formViewModel.isNew = false
            } else {
                selectSubcategory(
                    sharedPreferences.getInt("SubCategoriaDefecto", SylaraUtils.getDefaultSubcategory(this).id)
                )
            }
        }
    }

    /**
     * Code 1 (read) goes on to the write check, and code 2 (write) goes on to takePhoto. An empty
     * result, as when the request is cancelled, counts as a denial and shows the toast.
     */
    final override fun onRequestPermissionsResult(i: Int, strings: Array<String>, ints: IntArray) {
        super.onRequestPermissionsResult(i, strings, ints)
        if (i != 1) {
            if (i != 2) {
                return
            }
            if (ints.isNotEmpty() && ints[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto()
            } else {
                Toast.makeText(this, 2131951973, Toast.LENGTH_SHORT).show()
            }
            return
        }
        if (ints.isNotEmpty() && ints[0] == PackageManager.PERMISSION_GRANTED) {
            checkWritePermissionAndPick()
        } else {
            Toast.makeText(this, 2131951973, Toast.LENGTH_SHORT).show()
        }
    }
}
