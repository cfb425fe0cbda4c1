/*
 * Handles one Firestore document read. When the document exists, it builds a Category from the id
 * and data, stores it through d_2.a and keeps the returned id. It then points the repository's
 * categoryLiveData at observeById for the given mode.
 */
package app.sync;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import app.recognition.BudgetItemQueryDao;
import app.recognition.CategoriaDao;

import app.finance.model.Category;

public final class DocumentLoadListener implements OnCompleteListener {
    public final BudgetItemQueryDao repository; public final int mode;

    public DocumentLoadListener(BudgetItemQueryDao repository, int mode) {
        this.repository = repository;
        this.mode = mode;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            BudgetItemQueryDao repository = this.repository;
            Application application = (Application) repository.auxiliary;
            DocumentSnapshot result = (DocumentSnapshot) task.getResult();
            if (result.exists()) {
                Category category = new Category(result.getId(), result.getData());
                category.id = com.bumptech.glide.d_2.a(application, category);
            }
            // This line runs whether or not the document existed, so the LiveData is replaced even
            // for a missing document. A failed task only logs.
            repository.categoryLiveData = ((CategoriaDao) repository.database).observeById(this.mode);
        } else {
            Log.w("LOGTEST", "Error getting documents.", task.getException());
        }
    }
}
