/*
 * Holds the whole state of the add/edit movement form across configuration changes, with its own
 * BudgetDao for storage. The constructor starts the form at the current time: formData and
 * selectedDate share one Date, and hour and minute come from it. amount, balance and the form
 * amount start at zero. The attachments, pending-item and tag lists start empty rather than null,
 * so the form and its pickers can add to them at once.
 */
package app.finance;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;

import app.adapter.SummaryAdapter;
import app.adapter.TransactionAdapter3;
import app.dates.DateUtils;
import app.recognition.BudgetDao;
import finance.AppSettings;
import finance.CsvRow;
import finance.LegacyTransaction;
import finance.Payee;
import finance.Recurrence;
import finance.SubCategoryEntity;
import finance.Transaction2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class MovementFormViewModel extends AndroidViewModel {
    public int accountId;
    public boolean isTransfer;
    public boolean isEditing;
    public TransactionAdapter3 transactionAdapter;
    public SummaryAdapter summaryAdapter;
    public boolean isRecurring;
    public int categoryId;
    public boolean hasAttachment;
    public int subCategoryId;
    // The advance/exclusion record of the schedule (MovimientoProgramadoExclusion row).
    public CsvRow recurrence;
    public int currencyId;
    public String note;
    public int frequency;
    public int interval;
    public int repeatCount;
    public LegacyTransaction legacyTransaction;
    public boolean isPaid;
    public int movementId;
    public Date endDate;
    public boolean isIncome;
    public boolean showDecimals;
    public int position;
    public int type;
    public int mode;
    public int status;
    public String name;
    public AppSettings account;
    public int destinationAccountId;
    public CsvRow csvRow;
    public int requestCode;
    public SubCategoryEntity subCategory;
    public Payee payee;
    public Uri imageUri;
    public int dayOfWeek;
    public int weekOfMonth;
    public BigDecimal amount;
    public boolean isFixed;
    public boolean isNew;
    public boolean isSaving;
    public int rowCount;
    public BigDecimal balance;
    /** The movement's tags: the picker (TagPickerDialogFragment) adds to them, the form shows and saves them. */
    public List tags;
    public Date dueDate;
    /**
     * Created per view model in the constructor and never reassigned, so every save from this form
     * goes through this one BudgetDao.
     */
    public final BudgetDao repository;
    public Transaction2 formData;
    public Date selectedDate;
    public int iconRes;
    public int colorRes;
    public int hour;
    public int minute;
    public int count;
    /**
     * Final and created in the constructor, so both lists exist for the whole life of the view
     * model. Callers clear them rather than replace them.
     */
    public final ArrayList attachments;
    public final ArrayList pendingItems;
    // Form state read and written by ActivityAgregarMovimiento: movement is the chosen account,
    // transfer the subcategory and attachment its category; scheduleSettings is the schedule
    // being edited or advanced.
    public AppSettings movement;
    public SubCategoryEntity transfer;
    public Payee attachment;
    public String userId;
    public Recurrence scheduleSettings;
    public int scheduledId;
    public int exclusionId;
    public String exclusionFsId;
    public Date advanceDate;
    public Date startDate;
    public int movementType;
    public int scanAccountId;
    public int audioAccountId;
    public int pendingScheduleId;
    public int copyId;
    public int year;
    public int attachSource;
    public int isFixedIndex;
    public int scheduledAccountId;
    public int recognitionId;
    public int dateFormat;
    public int timeFormat;
    public boolean isWidgetMode;
    public boolean isWidgetPending;
    public boolean isSaved;
    public boolean showInterstitial;
    public boolean isDeleteRequested;
    public boolean calcShown;
    /** Set to leave the budget line of the form empty (BudgetLoader then emits the all-zero budget). */
    public boolean skipBudget;
    public BigDecimal originalAmount;

    public MovementFormViewModel(Application application) {
        super(application);
        // BigDecimal is immutable, so amount, balance and formData.amount can all share this one
        // ZERO instance.
        BigDecimal zero = BigDecimal.ZERO;
        this.amount = zero;
        this.isFixed = false;
        this.isNew = false;
        this.isSaving = false;
        this.rowCount = 0;
        this.repository = new BudgetDao(application);
        this.balance = zero;
        this.formData = new Transaction2();
        // The time is read once. form.date and selectedDate then point to the same Date object, so
        // changing it in place through one field also changes the other. Assigning a new Date
        // keeps them apart.
        Date now = Calendar.getInstance().getTime();
        Transaction2 form = this.formData;
        form.date = now;
        this.selectedDate = now;
        form.amount = zero;
        // resource ids
        this.iconRes = 2131231236;
        this.colorRes = 2131099971;
        this.hour = DateUtils.getHour(now);
        this.minute = DateUtils.getMinute(this.selectedDate);
        this.count = 0;
        this.attachments = new ArrayList();
        this.pendingItems = new ArrayList();
        // tags is not final, unlike the two lists above, so a caller may swap it. It only starts
        // non-null here.
        this.tags = new ArrayList();
    }
}
