/*
 * Holds one BudgetDao for the account screens. The constructor asks the finance database for its
 * account DAO, then builds the repository from the application.
 */
package app.finance;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.recognition.BudgetDao;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

public final class AccountViewModel extends AndroidViewModel {
	public final BudgetDao accountRepository;

    public AccountViewModel(Application application) {
        super(application);
        FinanzasDataBase db = FinanzasDataBase.getInstance(application);   
		db.getCuentaDao(); 
		this.accountRepository = new BudgetDao(application);
    }
}
