/*
 * Handles one category's subcategory query. On success it stores the subcategories for that
 * category through d_2.A. When this listener's expectedCount equals the current size of the shared
 * subcategories list, it also records the code-1 last-update date and re-points one of the owner's
 * LiveData fields at observeBySigno.
 */
package app.sync;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.recognition.BudgetItemQueryDao;
import app.recognition.CategoriaDao;

import finance.Payee;

import java.util.ArrayList;
import java.util.List;

import app.finance.model.DateRecord;

import util.PrefUtils;

public final class SubcategoryListener implements OnCompleteListener {
   public final Payee category;
   public final int expectedCount;
   public final BudgetItemQueryDao owner;
   public final DateRecord settings;
   public final int signo;
   public final List subcategories;

   public SubcategoryListener(BudgetItemQueryDao owner, Payee category, int expectedCount, ArrayList subcategories, DateRecord settings, int signo) {
      this.owner = owner;
      this.category = category;
      this.expectedCount = expectedCount;
      this.subcategories = subcategories;
      this.settings = settings;
      this.signo = signo;
   }

   @Override
   public void onComplete(Task task) {
      if (task.isSuccessful()) {
         Log.w("LOGTEST", "se obtuvieron subcategorias.", task.getException());
         BudgetItemQueryDao owner = this.owner;
         com.bumptech.glide.d_2.A((Application)owner.auxiliary, this.category, task);
         // The last category finished loading
         if (this.expectedCount == this.subcategories.size()) {
            PrefUtils.saveLastUpdate((Application)owner.auxiliary, 1, this.settings.dateFor(1));
            int signo = this.signo;
            // signo 1 updates updateCategoryStatement with observeBySigno(1). Both -1 and any
            // other value, for example 0, update deleteItemStatement with observeBySigno(-1).
            if (signo == -1) {
               owner.deleteItemStatement = ((CategoriaDao)owner.database).observeBySigno(-1);
            } else if (signo == 1) {
               owner.updateCategoryStatement = ((CategoriaDao)owner.database).observeBySigno(1);
            } else {
               owner.deleteItemStatement = ((CategoriaDao)owner.database).observeBySigno(-1);
            }
         }
      } else {
         Log.w("LOGTEST", "Error getting documents. getSubcategorias", task.getException());
      }

   }
}
