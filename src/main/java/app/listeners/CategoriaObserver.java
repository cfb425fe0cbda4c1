/*
 * Keeps the category screen in step with LiveData. A kind-0 observer receives the selected
 * category, stores it in the view model and subscribes a kind-1 observer to that category's
 * subcategory list. The kind-1 observer stores each emitted list and asks the activity to redraw
 * its header, so header binding follows the category being set. Both observers are bound to the
 * activity's lifecycle, and the subcategory LiveData sits on the repository reached through the
 * shared view model.
 */
package app.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.dates.SylaraUtils;
import app.finance.SummaryViewModel;
import app.recognition.BudgetItemQueryDao;
import q3.SubCategoryDao;

import com.pelvabex.sylara.Actividades.ActivityTrabajarCategoriaScrolling;

import finance.Payee;

import java.util.List;

/**
 * Any kind other than 0 acts as the subcategory-list observer; the activity serves as both the
 * data holder and the lifecycle owner.
 */
public final class CategoriaObserver implements Observer {
    public final int kind;
    public final ActivityTrabajarCategoriaScrolling activity;

    public CategoriaObserver(ActivityTrabajarCategoriaScrolling scrolling, int kind) {
        this.kind = kind;
        this.activity = scrolling;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        ActivityTrabajarCategoriaScrolling activity2 = this.activity;
        switch (kind) {
            case 0:
                Payee categoria = (Payee) value;
                // Each non-null category replaces subcategoriasLiveData with a query by its id and
                // moves the kind-1 observer to it. The image is fetched only for a logged-in
                // email.
                if (categoria != null) {
                    SummaryViewModel viewModel = activity2.viewModel;
                    viewModel.category = categoria;
                    String email = viewModel.userId;
                    BudgetItemQueryDao budgetItemQueryTaskDao = viewModel.transactionRepository;
                    // Removing every observer the activity holds on the old LiveData keeps the
                    // previous category's subcategory list from still reaching bindHeader after
                    // the switch.
                    if (budgetItemQueryTaskDao.subcategoriasLiveData != null) {
                        ((LiveData) budgetItemQueryTaskDao.subcategoriasLiveData).removeObservers(activity2);
                    }
                    budgetItemQueryTaskDao.subcategoriasLiveData = ((SubCategoryDao) budgetItemQueryTaskDao.insertAdapter).observeByCategoryId(categoria.id);
                    if (SylaraUtils.isLoggedIn(email)) {
                        com.bumptech.glide.d_2.t(email, categoria.fsId, new TaskResultHandler(3, budgetItemQueryTaskDao, categoria));
                    }
                    ((LiveData) budgetItemQueryTaskDao.subcategoriasLiveData).observe(activity2, new CategoriaObserver(activity2, 1));
                } else {
                    int categoryMode = ActivityTrabajarCategoriaScrolling.categoryMode;
                }
                return;
            default:
                List list = (List) value;
                // The list is stored before bindHeader runs; unlike kind 0 there is no null check,
                // so a null emission replaces the stored list with null.
                activity2.viewModel.subCategories = list;
                activity2.bindHeader();
                return;
        }
    }
}
