/*
 * All the work happens in the constructor. It gets the finance database through getInstance three
 * times and asks it for the DAOs of movements, categories, subcategories, scheduled movements,
 * currencies, imports, tags, movement tags, budgets, budget items and recognitions. The view model
 * declares no fields.
 */
package app.finance;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.util.ArrayList;

public final class DatabaseInitViewModel extends AndroidViewModel {

    public DatabaseInitViewModel(Application application) {
        super(application);

        ArrayList list = new ArrayList();
        ArrayList list1 = new ArrayList();
        FinanzasDataBase db = FinanzasDataBase.getInstance(application);
        db.getMovementDao();
        db.getCategoryDao();
        db.getSubCategoryDao();
        db.getScheduledMovementDao();
        db.getCurrencyDao();
        db.getImportDao();
        FinanzasDataBase db1 = FinanzasDataBase.getInstance(application);
        db1.getTagDao();
        db1.getSubCategoryDao();
        db1.getMovementTagDao();
        db1.getMovementDao();
        FinanzasDataBase db2 = FinanzasDataBase.getInstance(application);
        db2.getBudgetDao();
        db2.getBudgetItemDao();
        db2.getRecognitionDao();
    }
}
