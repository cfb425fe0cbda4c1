package app.finance;

import Z5.T_2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import app.api.ApiService;
import app.dates.DateUtils;
import app.recognition.BudgetDaoImpl;
import app.recognition.BudgetTaskHelper;
import finance.AccountBalance;
import finance.AppSettings;
import finance.Budget;
import finance.CsvRow;
import finance.Recurrence;
import finance.Transaction2;

/**
 * State for creating or editing a transfer between two accounts, plus the exchange-rate request.
 */
public final class TransferViewModel extends AndroidViewModel {
    public int toAccountId;
    public boolean isConfirmed;
    public AppSettings fromAccount;
    public CsvRow frequency;
    public AppSettings toAccount;
    public boolean isCreated;
    public Date transferDate;
    public final BudgetDaoImpl syncRepository;
    public final BudgetTaskHelper repository;
    public int lastCode;
    public int rateIndex;
    public int colorPrimary;
    public int colorSecondary;
    public int iconPrimary;
    public boolean isSync;
    public int iconSecondary;
    public int fromIndex;
    public int toIndex;
    public Recurrence recurrence;
    public AccountBalance balance;
    public int sequence;
    public Date date;
    public String note;
    public Transaction2 sourceGoal;
    public Transaction2 targetGoal;
    public Budget transferForm;
    public String description;
    public int orderIndex;
    public String reference;
    public int fromAccountId;
    public int categoryId;
    public int subCategoryId;
    public int fromCurrencyId;
    public int toCurrencyId;
    public int movementId;
    public int transferId;
    public int decimalPlaces;
    public int requestCode;
    public int type;
    public boolean isRecurring;
    public boolean isEditing;
    public BigDecimal amount;
    public BigDecimal convertedAmount;
    public BigDecimal exchangeRate;
    public BigDecimal fee;
    public int mode = 0;
    public boolean enabled;

    public TransferViewModel(Application application) {
        super(application);
        int defaultId = ActivityAgregarTransferencia.DEFAULT_ID;
        this.enabled = true;
        this.sequence = 1;
        // This model and PeriodFilterViewModel use argument 10, while the dashboard, statistics
        // and settings models use 8.
        this.repository = new BudgetTaskHelper(application, 10);
        this.syncRepository = new BudgetDaoImpl(application);
        // The transfer date starts as the moment the model is created.
        this.date = Calendar.getInstance().getTime();
        this.sourceGoal = new Transaction2();
        this.targetGoal = new Transaction2();
        this.transferForm = new Budget();
        // Both colors and both icons start with the same resource ids until each side's account is
        // chosen.
        this.isCreated = true;
        // resource ids
        this.colorPrimary = 2131099971;
        this.colorSecondary = 2131099971;
        this.iconPrimary = 2131231765;
        this.iconSecondary = 2131231765;
    }

    /**
     * Each call builds a new HTTP client and service. It requests the rate for the given date
     * between the two accounts' codes, and the result reaches listener asynchronously.
     */
    public final void fetchRate(AppSettings accountA, AppSettings accountB,
                                Date transferDate, BudgetTaskHelper listener) {
        SimpleDateFormat fmt = DateUtils.dateTimeFormat;
        // The request sends the date as zero-padded year-month-day with no time part, so two
        // transfers on the same day ask for the same rate.
        String formatted = com.google.android.gms.internal.firebase_auth_api.a_2.m("yyyy-MM-dd", transferDate);
        // Lenient parsing accepts JSON that strict Gson rejects, such as unquoted names or
        // single-quoted strings.
        Gson gson = new GsonBuilder().setLenient().create();
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        httpBuilder.y = Util.c(10L, unit);
        httpBuilder.z = Util.c(10L, unit);
        httpBuilder.A = Util.c(10L, unit);
        OkHttpClient client = new OkHttpClient(httpBuilder);
        T_2 retrofit = new T_2();
        retrofit.a();
        a6.f_2 interceptor = new a6.f_2();
        retrofit.e.add(interceptor);
        if (gson == null) throw new NullPointerException("gson == null");
        b6.a_2 converter = new b6.a_2(gson);
        retrofit.d.add(converter);
        retrofit.b = client;
        ApiService service = (ApiService) retrofit.b().b();
        // The codes are sent in the order the accounts were passed, accountA first.
        service.getRate("YOUR_API_KEY", formatted, accountA.code, accountB.code).x(listener);
    }
}
