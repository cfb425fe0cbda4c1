package app.finance;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import app.recognition.BudgetDao;
import app.recognition.AccountDao;
import app.recognition.MessageGroupDao;
import app.recognition.AccountQuery;

import finance.Address;
import finance.AppSettings;
import finance.Transaction2;

import room.RoomDatabase;
import room.RoomLiveData;
import room.RoomSqlQuery;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

public final class DashboardViewModel extends AndroidViewModel {
    public List items;
    public AppSettings cachedSettings;

    public AppSettings settings;
	public LiveData settingsLiveData;

    public String currencyCode;
	public Address address;

    public int mode = 0;
    public int row;
    public int position;
	public int count;
    public int selectedIndex;
    public int itemCount;
   

	public int color;
    public int status;

    public BigDecimal total;
    

    public boolean isEditing;
    public boolean hasAccount;
    public boolean isLoaded;
    public boolean isReady;

	public TypedArray iconArray;
    public TypedArray colorArray;
	public TypedArray tintArray;
    public Resources resources;
    
    public RoomLiveData accountLiveData;
    public RoomLiveData movementLiveData;
	public FinanzasDataBase database;

    // The account form (ActivityAgregarCuenta); settings holds the account being edited and
    // address its currency.
    /** Every currency, for the currency picker. */
    public List<Address> currencies;
    /** "ParamCuenta" extra: 0 creates an account, any other id edits it. */
    public int accountId;
    /** The "fsUserId" and "DarkMode" preferences. */
    public String userId;
    public boolean darkMode;
    /** The stored account has been read once; later passes keep the edits. */
    public boolean initialized;
    /** Chosen color, light color and icon resource ids, and their positions in the arrays. */
    public int colorRes;
    public int colorResLight;
    public int iconRes;
    public int colorIndex;
    public int iconIndex;
    public boolean creditCard;
    /** Account form (ActivityAgregarCuenta): the icon chosen in ColorDialog is a pro icon. */
    public boolean premium;
    /** Account form: whether ColorDialog shows its colour list and its icon list. */
    public boolean colorEnabled = true;
    public boolean iconEnabled = true;
    public BigDecimal initialAmount;
    /** Balance date picked on the account form; required only when settings.hasBalanceDate is set. */
    public java.util.Date balanceDate;
    /** The payment account chosen for a credit card. */
    public AppSettings selectedAccountItem;
    /** Which field the calculator result goes to: 1 the initial amount, otherwise the balance. */
    public int calcTarget;

    public final MessageGroupDao messageRepository;
    public final BudgetDao budgetRepository;

    /** Accounts screen (ActivityCuenta): set when a row was dragged, so onStop rewrites the order. */
    public boolean orderChanged;
    /** The accounts with their currency, observed by the accounts screen. */
    public LiveData cuentas;

    /**
     * settings starts as a fresh object with defaults restored, and isReady stays false until the
     * screen marks it.
     */
    public DashboardViewModel(Application application) {
        super(application);
        this.messageRepository = new MessageGroupDao(application);
        this.budgetRepository = new BudgetDao(application);
		this.settings = new AppSettings();

        this.settings.resetDefaults();

        this.isReady = false;
        this.position = 0;
    }

	/**
	 * Sums each account's transactions into its settings entry, matching on accountId. Nothing
	 * happens while the LiveData or its value is null. A null list gives every entry a total of
	 * zero and a count of 0. Entries are changed in place and no new value is posted, so observers
	 * are not notified.
	 */
	public final void updateTotals(List list) {
		LiveData liveData = this.cuentas;
		if ((liveData != null ? liveData.getValue() : null) != null) {
			Iterable it = (Iterable) this.cuentas.getValue();
			Iterator iterator = it.iterator();
			while (iterator.hasNext())
			{
				AppSettings item = (AppSettings) iterator.next();
				int id = item.id;
				// Restarts for every account. Signed amounts 10 and -3 on account 7 give a total
				// of 7 and a count of 2.
				BigDecimal total = BigDecimal.ZERO;
				int count = 0;
				if (list != null) {
					Iterator items = list.iterator();
					while (items.hasNext()) {
						Transaction2 transaction = (Transaction2) items.next();
						if (transaction.accountId == id) {
							total = (total.add(transaction.signedAmount()));
							++count;
						}
					}
				}
				item.total = total;
				item.count = count;
			}
		}        
    }

	public final void loadAccount(int accountId) {
        AccountDao dao = (AccountDao) this.messageRepository.accountDao;
        // The leading 1 is the number of bind arguments, matching the single ? in the SQL.
        RoomSqlQuery query = RoomSqlQuery.acquire(1, "SELECT cuenta.*, m.MonedaId as CuentaMonedaId, m.MonedaSimbolo as CuentaMonedaSimbolo, m.MonedaDescripcion as CuentaMonedaDescripcion, m.MonedaCodigo as CuentaMonedaCodigo FROM Cuenta cuenta INNER JOIN Moneda m ON cuenta.CuentaMonedaId = m.MonedaId WHERE CuentaId = ?");
        query.bindLong(1, accountId);
        // Both joined tables are listed so a change to either refreshes the result. Each call
        // replaces accountLiveData, so observers of the previous instance see no later accounts.
        this.accountLiveData = ((RoomDatabase) dao.database).invalidationTracker.createLiveData(new String[]{"Cuenta", "Moneda"}, false, new AccountQuery(dao, query, 1));
    }
}
