/*
 * Handles a click on one entry of a CategoryAdapter2 list in one of two ways, fixed by which
 * constructor built the listener. One way formats the adapter's date range and sends it with the
 * entry's id, the colors array and a conversion flag to a scrolling activity. The adapter's
 * highlight flag picks the category screen or the subcategory screen, each with its own extra
 * keys. The other way flips the highlighted flag of the stored category or subcategory with the
 * entry's id, saves it through the matching DAO, and shows a new DateRangeFragment2 on the
 * ActivityPieChart host.
 */
package app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.budget.ui.DateRangeFragment2;
import app.dates.DateUtils;
import app.recognition.CategoryItem;
import app.recognition.SubCategoryItem;
import com.pelvabex.sylara.Actividades.ActivityCategoriaScrolling;
import com.pelvabex.sylara.Actividades.ActivityPieChart;
import com.pelvabex.sylara.Actividades.ActivitySubCategoriaScrolling;
import finance.ExchangeRate;
import finance.Payee;
import finance.SubCategoryEntity;

import java.text.SimpleDateFormat;
import java.util.Arrays;

public final class DrillDownClickListener implements View.OnClickListener {
   public final CategoryAdapter2 state;
   public final int position;
   /**
    * 0 for the highlight toggle and 1 for opening the detail screen; onClick treats any value
    * other than 0 as the second.
    */
   public final int kind;

   // Toggles the highlight of the clicked entry instead of opening its detail screen
   public DrillDownClickListener(CategoryAdapter2 state, int position, DetailedHolder marker) {
      // The marker argument only selects this constructor and is not stored.
      this.kind = 0;
      this.state = state;
      this.position = position;
   }

   /**
    * Builds the listener that opens the detail screen for the entry at position.
    */
   public DrillDownClickListener(CategoryAdapter2 state, int position) {
      this.kind = 1;
      this.state = state;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      int mode = this.kind;
      Intent intent;
      String text;
      SimpleDateFormat format;
      Bundle extras;
      String fromText;
      if (mode != 0) {
         extras = new Bundle();
         // Both bounds are moved to the start of their day before formatting, so each is sent with
         // a 00:00:00 time.
         format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
         CategoryAdapter2 adapter = this.state;
         fromText = format.format(DateUtils.startOfDay(adapter.fromDate));
         text = format.format(DateUtils.startOfDay(adapter.toDate));
         boolean convertAmounts;
         if (adapter.highlight) {
            intent = new Intent(adapter.context, ActivityCategoriaScrolling.class);
            extras.putString("MovFechaInicio", fromText);
            extras.putString("MovFechaFin", text);
            extras.putInt("MovCategoriaSubCatId", ((ExchangeRate)adapter.items.get(this.position)).id);
            // The colors array is sent as its Arrays.toString text, so an array of 1 and 2 becomes
            // "[1, 2]".
            extras.putString("MovCuentaId", Arrays.toString(adapter.colors));
            text = "MovConvertirImportes";
            convertAmounts = adapter.compact;
         } else {
            intent = new Intent(adapter.context, ActivitySubCategoriaScrolling.class);
            extras.putString("MovSubCategoriaScrollFechaInicio", fromText);
            extras.putString("MovSubCategoriaScrollFechaFin", text);
            extras.putInt("MovCategoriaSubCatId", ((ExchangeRate)adapter.items.get(this.position)).id);
            extras.putString("MovSubCategoriaScrollCuentaId", Arrays.toString(adapter.colors));
            // Only the subcategory screen also receives the adapter's count.
            extras.putInt("MovSubCatScrollGranul", adapter.count);
            text = "MovSubCatConvertirImportes";
            convertAmounts = adapter.compact;
         }

         // In each branch text was reassigned from the end date to the flag's key, so this one
         // call stores the conversion flag under the key of the chosen screen.
         extras.putBoolean(text, convertAmounts);
         intent.putExtras(extras);
         adapter.context.startActivity(intent);
      } else {
         CategoryAdapter2 adapter = this.state;
         int index = this.position;
         if (adapter.highlight) {
            // The row is read again by id, so the stored row's flag is flipped and saved, not the
            // list item's.
            Payee payee = adapter.database.categoryDao().getById(((ExchangeRate)adapter.items.get(index)).id);
            // XOR with true inverts the flag: false becomes true and true becomes false.
            payee.highlighted ^= true;
            adapter.database.categoryDao().update(new CategoryItem(payee));
         } else {
            SubCategoryEntity subCategory = adapter.database.subCategoryDao().getById(((ExchangeRate)adapter.items.get(index)).id);
            subCategory.highlighted ^= true;
            adapter.database.subCategoryDao().update(new SubCategoryItem(subCategory));
         }

         ((ActivityPieChart)adapter.listener).showFragment(DateRangeFragment2.newInstance(((ActivityPieChart)adapter.listener).viewModel.getSelectedCategory()));
      }

   }
}
