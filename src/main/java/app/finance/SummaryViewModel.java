package app.finance;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.adapter.CategoryAdapter;
import app.dialogs.IncomeListFragment;
import app.recognition.BudgetItemQueryDao;

import finance.Payee;

import java.util.List;

/**
 * mode starts at 1 here rather than 0. The repository is created once per view model, and the
 * other fields are set by the screen.
 */
public final class SummaryViewModel extends AndroidViewModel {
    public final BudgetItemQueryDao transactionRepository;
    
    public Payee selectedItem;
    public List items;

    public int itemCount;
    public int selectedIndex;
    public int total;
    public int page;
    public int sum;
    public int mode = 1;
    /** Category type of the category screen (ActivityTrabajarCategoriaScrolling, from its intent). */
    public int categoryType;
    /** Id of the subcategory a menu action (delete, colour) works on. */
    public int subCatId;
    /** The shown category's subcategories; the last one cannot be deleted. */
    public List<finance.SubCategoryEntity> subCategories;
    /** The shown category (ActivityTrabajarCategoriaScrolling) and its id, from the intent. */
    public Payee category;
    public int categoryId;
    /** Colour resource of the shown category. */
    public int colorRes;
    /** Firestore user id (prefs fsUserId). */
    public String userId;

    public String label;
    public CategoryAdapter categoryAdapter;
    public IncomeListFragment incomeListFragment;

    public SummaryViewModel(Application application) {
        super(application);
        this.transactionRepository = new BudgetItemQueryDao(application);
    }
}
