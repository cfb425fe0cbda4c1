/*
 * Holds the state of the transfer form and looks up exchange rates between two accounts'
 * currencies. The constructor starts a new transfer at the current time, with empty origin and
 * destination movements and a new Budget for the transfer record. It also sets enabled and
 * multiplyRate and starts sequence at 1. fetchRate builds a fresh Retrofit client on every call
 * and reports only through the listener passed in. That listener gets the service's reply, a
 * network failure, or an immediate failure when no base URL is set.
 */
package app.finance;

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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.api.ApiService;
import app.dates.DateUtils;
import app.recognition.BudgetDao;
import app.recognition.BudgetTaskHelper;
import finance.AccountBalance;
import finance.AppSettings;
import finance.Budget;
import finance.CsvRow;
import finance.Recurrence;
import finance.Transaction2;

public final class TransferViewModel extends AndroidViewModel {
    /** The setting (a system property) that holds the exchange-rate service's base URL (README). */
    public static final String RATES_URL_PROPERTY = "exchange.rates.url";
    /** Base URL of the exchange-rate service, read from RATES_URL_PROPERTY on each lookup. */
    public static String BASE_URL;
    public int hour;
    public boolean isConfirmed;
    public AppSettings originAccount;
    public CsvRow transactionRecord;
    public int frequency;
    public AppSettings destinationAccount;
    public boolean multiplyRate;
    public Date transferDate;
    public final BudgetDao syncRepository;
    public final BudgetTaskHelper repository;
    public int lastCode;
    public int rateIndex;
    public int originColorRes;
    public int destinationColorRes;
    public int originIconRes;
    public boolean editingOrigin;
    public int destinationIconRes;
    public int fromIndex;
    public int toIndex;
    public Recurrence scheduledMovement;
    public AccountBalance balance;
    public int sequence;
    public Date date;
    public String note;
    public Transaction2 originMovement;
    public Transaction2 destinationMovement;
    public Budget transfer;
    public String description;
    public int orderIndex;
    public String userId;
    public int fromAccountId;
    public int categoryId;
    public int subCategoryId;
    public int minute;
    public int timeFormat;
    public int movementId;
    public int transferId;
    public int decimalPlaces;
    public int requestCode;
    public int type;
    public boolean isRecurring;
    public boolean isEditing;
    public BigDecimal amount;
    public BigDecimal rate;
    public AccountBalance exchangeRate;
    public BigDecimal fee;
    public int mode = 0;
    public boolean enabled;
    public int scheduledMovementId;
    public int dateFormat;
    public int advanceScheduledId;
    public int exclusionId;
    public Date advanceDate;
    public boolean scheduled;
    public int originalOriginAccountId;
    /**
     * An Integer, so unlike the other account ids it can hold null.
     */
    public Integer originalDestinationAccountId;
    public BigDecimal originAmount;
    public BigDecimal destinationAmount;
    public String exclusionKey;
    public int originAccountId;
    public int destinationAccountId;
    public String destinationAmountText;
    public int closingId;
    public BigDecimal destinationAmountValue;
    public boolean recalculate;
    public boolean removeScheduled;
    /** 1 while the origin account is being picked; any other value means the destination. */
    public int accountTarget;
    public boolean dateChanged;
    public int repetitions;

    public TransferViewModel(Application application) {
        super(application);
        int defaultId = ActivityAgregarTransferencia.DEFAULT_ID;
        this.enabled = true;
        this.sequence = 1;
        this.repository = new BudgetTaskHelper(application, 10);
        this.syncRepository = new BudgetDao(application);
        // The time is taken when the view model is created, not when the form is shown or saved.
        this.date = Calendar.getInstance().getTime();
        this.originMovement = new Transaction2();
        this.destinationMovement = new Transaction2();
        this.transfer = new Budget();
        this.multiplyRate = true;
        // resource ids
        this.originColorRes = 2131099971;
        this.destinationColorRes = 2131099971;
        this.originIconRes = 2131231765;
        this.destinationIconRes = 2131231765;
    }

    /**
     * Looks up the rate between accountA's and accountB's currency codes for transferDate. The
     * result comes back asynchronously in listener, which must handle both onResponse and
     * onFailure.
     */
    public final void fetchRate(AppSettings accountA, AppSettings accountB,
                                Date transferDate, BudgetTaskHelper listener) {
        SimpleDateFormat fmt = DateUtils.dateTimeFormat;
        String formatted = com.google.android.gms.internal.firebase_auth_api.a_2.m("yyyy-MM-dd", transferDate);
        // Lenient mode lets Gson accept replies that are not strict JSON instead of failing the
        // parse.
        Gson gson = new GsonBuilder().setLenient().create();
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Connect, read and write each time out after 10 seconds. With enqueue, a timeout reaches
        // the listener as onFailure.
        httpBuilder.connectTimeout(10L, unit);
        httpBuilder.readTimeout(10L, unit);
        httpBuilder.writeTimeout(10L, unit);
        OkHttpClient client = httpBuilder.build();
        Retrofit.Builder retrofit = new Retrofit.Builder();
        // The code names no host for the rate service: it comes from the setting. Without one no
        // request is sent and the listener takes the failure path.
        BASE_URL = System.getProperty(RATES_URL_PROPERTY);
        if (BASE_URL == null) {
            // The call argument is null on this path, so the listener's onFailure must not
            // dereference it.
            listener.onFailure(null, new IllegalStateException("No exchange-rate host configured"));
            return;
        }
        // Retrofit's baseUrl throws IllegalArgumentException when the value is not an HTTP or
        // HTTPS URL or its path does not end in '/'. That exception leaves this method instead of
        // reaching the listener.
        retrofit.baseUrl(BASE_URL);
        if (gson == null) throw new NullPointerException("gson == null");
        GsonConverterFactory converter = GsonConverterFactory.create(gson);
        retrofit.addConverterFactory(converter);
        retrofit.client(client);
        // The reply is handled on the main thread, as Retrofit does on a device (it only detects
        // Android under the Dalvik VM), since the listener observes LiveData.
        android.os.Handler mainThread = new android.os.Handler(android.os.Looper.getMainLooper());
        retrofit.callbackExecutor(mainThread::post);
        ApiService service = retrofit.build().create(ApiService.class);
        // The currency codes go out in accountA, accountB order, so swapping the accounts swaps
        // the request's currencies. enqueue returns at once.
        service.getRate("YOUR_API_KEY", formatted, accountA.currencyCode, accountB.currencyCode).enqueue(listener);
    }
}
