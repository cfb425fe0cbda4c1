/*
 * Routes a finished Firestore task to one of several follow-ups chosen by kind. Four untyped slots
 * are cast differently for each kind, so callers must pass objects that match that kind's casts or
 * onComplete throws ClassCastException. Every kind logs a failed task and goes no further.
 */
package app.sync;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.util.UserHolder;

import app.recognition.BudgetTaskHelper;

import finance.Ledger;
import finance.Schedule;
import finance.Transaction2;

import app.budget.BudgetHelper;

import imports.Import;
import imports.ImportDaos;

import java.util.ArrayList;
import java.util.Date;

import app.finance.model.DateRecord;

import app.sylara.imports.MovementUtils;

import util.PrefUtils;

public final class MultiTaskListener implements OnCompleteListener {
   public final int kind;
   public final Object context;
   public final Object extra;
   public final Object host;
   public final Object payload;

   /**
    * Slot use by kind. Kind 0: host is a UserHolder, payload an ArrayList of records, context a
    * Context and extra an Import. Kinds 1 and 2: host is a BudgetTaskHelper, context a String and
    * payload a Ledger; extra is a Ledger for kind 1 and a Schedule for kind 2. Any kind above 3:
    * host is a BudgetTaskHelper, payload a SharedPreferences, context a Schedule and extra a
    * DateRecord.
    */
   public MultiTaskListener(Object host, Object payload, Object context, Object extra, int kind) {
      this.kind = kind;
      this.host = host;
      this.payload = payload;
      this.context = context;
      this.extra = extra;
   }

   /**
    * Always builds kind 3. The preferences go in context here, while kinds above 3 read them from
    * payload, so the two paths store the date through different slots.
    */
   public MultiTaskListener(BudgetTaskHelper host, SharedPreferences context, Schedule extra, ArrayList payload) {
      this.kind = 3;
      this.host = host;
      this.context = context;
      this.extra = extra;
      this.payload = payload;
   }

   @Override
   public void onComplete(Task task) {
      // kind 0 undoes an import: its movements and then its record are removed. kinds 1 and 2
      // process groups. kind 3 saves movements and then recurring budgets. Any other kind saves
      // movements and then fetches categories.
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            if (kind != 2) {
               if (kind != 3) {
                  if (task.isSuccessful()) {
                     BudgetTaskHelper helper = (BudgetTaskHelper)this.host;
                     ArrayList movements = MovementUtils.parseRemoteMovements((Application)helper.quinary, task);
                     // Remember the date of the last downloaded movement
                     if (movements.size() > 0) {
                        Date updatedAt = ((Transaction2)androidx.appcompat.view.menu.e_2.g(1, movements)).updateDate;
                        PrefUtils.saveDatePref((SharedPreferences)this.payload, "LastUpdateMovimientos", updatedAt);
                     }

                     Schedule profile = (Schedule)this.context;
                     // The next listener gets the helper, the DateRecord, the profile and mode 1.
                     // It is reached only on success, whether or not any movement came back.
                     android.support.v4.media.session.a_2.p(profile.userId, new ProgramadosSyncListener(helper, (DateRecord)this.extra, profile, 1));
                  } else {
                     Log.w("LOGTEST", "Error getting documents.", task.getException());
                  }

               } else {
                  if (task.isSuccessful()) {
                     Log.w("LOGTEST", "Se trajeron movimientos reconocimientos.", task.getException());
                     BudgetTaskHelper helper = (BudgetTaskHelper)this.host;
                     ArrayList movements = MovementUtils.parseRemoteMovements((Application)helper.quinary, task);
                     if (movements.size() > 0) {
                        Date updatedAt = ((Transaction2)androidx.appcompat.view.menu.e_2.g(1, movements)).updateDate;
                        PrefUtils.saveDatePref((SharedPreferences)this.context, "LastUpdateMovimientos", updatedAt);
                     }

                     // Recurring budgets are processed from index 0 over the list kept in payload,
                     // after the latest date has been saved.
                     helper.processRecurringBudgets(0, (Schedule)this.extra, (ArrayList)this.payload);
                  } else {
                     Log.w("LOGTEST", "Error getting documents.", task.getException());
                  }

               }
            } else {
               if (task.isSuccessful()) {
                  Log.w("LOGTEST", "Se trajeron grupos!.", task.getException());
                  ArrayList groups = BudgetHelper.parseGrupos(task, (Ledger)this.payload);
                  // Kind 2 skips processBudgetsFrom when no groups were parsed, while kind 1 calls
                  // processBudgetItem even with an empty list.
                  if (groups.size() > 0) {
                     ((BudgetTaskHelper)this.host).processBudgetsFrom(0, (String)this.context, groups, (Schedule)this.extra);
                  }
               } else {
                  Log.w("LOGTEST", "Error getting documents.", task.getException());
               }

            }
         } else {
            if (task.isSuccessful()) {
               Log.w("LOGTEST", "Se trajeron grupos!.", task.getException());
               ArrayList groups = BudgetHelper.parseGrupos(task, (Ledger)this.payload);
               ((BudgetTaskHelper)this.host).processBudgetItem((String)this.context, 0, (Ledger)this.extra, groups);
            } else {
               Log.w("LOGTEST", "Error getting documents.", task.getException());
            }

         }
      } else {
         if (task.isSuccessful()) {
            ArrayList records = (ArrayList)this.payload;
            UserHolder holder = (UserHolder)this.host;
            // The import row is deleted only after its movements are removed.
            holder.saveMovements((Context)this.context, records);
            ((ImportDaos)holder.session).deleteImport((Import)this.extra);
         } else {
            Log.w("LOGTEST", "Error getting documents.", task.getException());
         }

      }
   }
}
