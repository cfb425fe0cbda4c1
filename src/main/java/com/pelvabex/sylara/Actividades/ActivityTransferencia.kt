/*
 * Shows the transfers whose date falls in a chosen range and lets the user move either end of it.
 * onCreate loads the date-format setting and user id into PeriodFilterViewModel, sets the range to
 * the period containing today, writes both ends into the text fields and calls observeTransfers.
 * Each date picked in onDateSet replaces the start or the end, according to pickingStartDate, and
 * calls observeTransfers again. That call drops the old observer, queries the new range and, for a
 * logged-in user, starts a remote sync.
 */
package com.pelvabex.sylara.Actividades

import app.dates.DateUtils
import app.dates.SylaraUtils
import app.adapter.EmptyMarker
import app.adapter.TransactionListAdapter2
import app.finance.PeriodFilterViewModel
import app.listeners.ScreenDataObserver
import app.listeners.SessionHelper
import app.listeners.TaskResultHandler
import app.listeners.TransferButtonListener
import app.recognition.TransferenciaDao

import C2.G_2

import F.h_2

import android.app.DatePickerDialog
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.work.A_2

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R

import finance.Schedule

import g.c_2

import app.ui2.r

import java.util.Calendar

class ActivityTransferencia : r(), DatePickerDialog.OnDateSetListener,
    EmptyMarker {
    lateinit var viewModel: PeriodFilterViewModel
    @JvmField
    var startDateInput: EditText? = null
    @JvmField
    var endDateInput: EditText? = null


    @JvmField
    var startDateIcon: ImageView? = null
    @JvmField
    var endDateIcon: ImageView? = null


    var transferRepository: TransactionListAdapter2? = null
    lateinit var database: FinanzasDataBase
    /**
     * Registered in onCreate, since AndroidX requires registration before the activity reaches
     * STARTED.
     */
    lateinit var activityResultLauncher: c_2<*>
    // The range observed last. A remote sync may later put an unobserved LiveData into
    // repository.quaternary, so the observed one is kept here.
    var observedTransfers: androidx.lifecycle.LiveData<Any?>? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_financezen_filter)

        val prefs: SharedPreferences = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        database = FinanzasDataBase.getInstance(this)
        viewModel = ViewModelProvider(this)[PeriodFilterViewModel::class.java]
        // period is the date-format setting, default 1, that every formatDateStyle call on this
        // screen receives. label carries the stored user id used for the login check and the sync.
        viewModel.period = prefs.getInt("FechaFormato", 1)
        viewModel.label = prefs.getString("fsUserId", "")

        activityResultLauncher = registerForActivityResult(
            G_2(5),
            SessionHelper(1, false)
        )
        startDateInput = findViewById(R.id.etxtFirstDate)
        endDateInput = findViewById(R.id.editTxtSecondDate)

        // Each control in this method gets its own number, 0 to 10, as the second argument of
        // TransferButtonListener.
        startDateInput!!.setOnClickListener(
            TransferButtonListener(
                this,
                2
            )
        )
        findViewById<View>(R.id.etxtFirstDate2).setOnClickListener(
            TransferButtonListener(
                this,
                3
            )
        )
        findViewById<View>(R.id.etxtFirstDateLbl).setOnClickListener(
            TransferButtonListener(
                this,
                4
            )
        )
        findViewById<View>(R.id.CommaPicker1).setOnClickListener(
            TransferButtonListener(
                this, 5
            )
        )
        endDateInput!!.setOnClickListener(TransferButtonListener(this, 6))
        findViewById<View>(R.id.etxtSecondDate2).setOnClickListener(
            TransferButtonListener(
                this,
                7
            )
        )
        findViewById<View>(R.id.etxtSecondDateLbl).setOnClickListener(
            TransferButtonListener(
                this,
                8
            )
        )
        findViewById<View>(R.id.CommaPicker2).setOnClickListener(
            TransferButtonListener(
                this, 9
            )
        )

        // The end is derived from the start, so both ends lie in the same period until the user
        // changes one.
        viewModel.startDate = DateUtils.startOfPeriod(this, Calendar.getInstance().time)
        viewModel.endDate = DateUtils.getPeriodEnd(this, viewModel.startDate)

        startDateInput!!.setText(
            DateUtils.formatDateStyle(viewModel.period, viewModel.startDate)
        )
        endDateInput!!.setText(
            DateUtils.formatDateStyle(
                viewModel.period,
                viewModel.endDate
            )
        )

        startDateIcon = findViewById(R.id.imgShowDateOptionsStart)
        endDateIcon = findViewById(R.id.imgShowDateOptionsStart2)
        startDateIcon!!.setOnClickListener(
            TransferButtonListener(
                this,
                10
            )
        )
        endDateIcon!!.setOnClickListener(
            TransferButtonListener(
                this,
                0
            )
        )

        val toolbar = findViewById<Toolbar>(R.id.toolbarTitulo)
        setSupportActionBar(toolbar)

        val fabAddTransfer = findViewById<ExtendedFloatingActionButton>(R.id.fabFinanzasZen)
        fabAddTransfer.setOnClickListener(TransferButtonListener(this, 1))

        supportActionBar?.n(true)
        // Runs after the dates are set, because observeTransfers reads them from the view model.
        observeTransfers()
        window.statusBarColor = h_2.getColor(applicationContext, R.color.colorPrimaryDark)
        supportActionBar?.l(
            ColorDrawable(
                resources
                    .getColor(R.color.colorPrimaryDark)
            )
        )
    }

    /**
     * Null ends fall back to noon on 1 January 1900 and 2900, which leaves that side effectively
     * open. The end is pushed one day forward: an end of 31 March at noon becomes 1 April at noon,
     * so a transfer later on 31 March still falls before the bound. sync is always true here, so
     * only the login check decides whether the sync runs.
     */
    fun observeTransfers() {
        val params = Schedule()
        val start = viewModel.startDate ?: DateUtils.makeNoonDate(1, 1, 1900)
        val end =
            DateUtils.addDays(1, viewModel.endDate ?: DateUtils.makeNoonDate(1, 1, 2900))

        params.startDate = start
        params.endDate = end
        params.sync = true
        params.userId = viewModel.label

        val repo = viewModel.repository
        // The previous range's observer is removed first, so only the newest range feeds
        // ScreenDataObserver.
        observedTransfers?.removeObservers(this)
        repo.quaternary = (repo.primary as TransferenciaDao).observeByFechaRange(
            params.startDate, params.endDate
        )
        if (params.sync && SylaraUtils.isLoggedIn(params.userId)) {
            A_2.u(params.userId, TaskResultHandler(11, repo, params))
        }
        observedTransfers = repo.quaternary as androidx.lifecycle.LiveData<Any?>
        observedTransfers!!.observe(this, ScreenDataObserver(this, 5))
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        // DatePicker months are zero-based, so March arrives as 2 and is passed on as 3. The noon
        // time matches the fallback dates in observeTransfers.
        val userSelectedDate = DateUtils.makeNoonDate(dayOfMonth, month + 1, year)
        // pickingStartDate must be set before the picker opens. It decides both which end is
        // replaced here and which limit showDatePicker applies.
        if (viewModel.pickingStartDate) {
            viewModel.startDate = userSelectedDate

            startDateIcon!!.visibility = View.VISIBLE
            startDateInput!!.setText(
                DateUtils.formatDateStyle(
                    viewModel.period,
                    viewModel.startDate
                )
            )
        } else {
            viewModel.endDate = userSelectedDate

            endDateIcon!!.visibility = View.VISIBLE
            endDateInput!!.setText(
                DateUtils.formatDateStyle(
                    viewModel.period,
                    viewModel.endDate
                )
            )
        }

        observeTransfers()
    }

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * The picker opens on startDate for either end, or on today when no start is set. While
         * picking the start, endDate becomes the maximum; while picking the end, startDate becomes
         * the minimum, so the picker cannot invert the range. When the other end is null, no limit
         * is set.
         */
        @JvmStatic
        fun showDatePicker(activity: ActivityTransferencia) {
            val instance = Calendar.getInstance()

            val date = activity.viewModel.startDate ?: instance.time

            val dp = DateUtils.createDatePicker(activity, activity, date)
            if (activity.viewModel.pickingStartDate && activity.viewModel.endDate != null) {
                dp.datePicker.maxDate = activity.viewModel.endDate!!.time
            } else if (!activity.viewModel.pickingStartDate && activity.viewModel.startDate != null) {
                dp.datePicker.minDate = activity.viewModel.startDate!!.time
            }
            dp.show()
        }
    }
}
