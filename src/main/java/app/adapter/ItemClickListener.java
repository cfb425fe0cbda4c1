/*
 * Click handler that takes the item at its stored position from the owner adapter's list and
 * passes it, as a SubCategoryEntity, to the adapter's callback cast to
 * ActivityTrabajarCategoriaScrolling, which opens the subcategory editor. Every value of kind runs
 * the same call.
 */
package app.adapter;

import android.view.View;

import com.pelvabex.sylara.Actividades.ActivityTrabajarCategoriaScrolling;

import finance.SubCategoryEntity;

public final class ItemClickListener implements View.OnClickListener {
   public final int kind;
   public final CategoryAdapter owner;
   public final int position;

   public ItemClickListener(CategoryAdapter owner, int position, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      CategoryAdapter adapter;
      SubCategoryEntity subCategory;
      // The position is fixed when the listener is made, so it must still index the intended item
      // in adapter.items at click time; an index past the end throws IndexOutOfBoundsException.
      switch(this.kind) {
      case 0:
         adapter = this.owner;
         subCategory = (SubCategoryEntity)adapter.items.get(this.position);
         ((ActivityTrabajarCategoriaScrolling) adapter.modifyCallback).openEditSubcategory(subCategory);
         break;
      case 1:
         adapter = this.owner;
         subCategory = (SubCategoryEntity)adapter.items.get(this.position);
         ((ActivityTrabajarCategoriaScrolling) adapter.modifyCallback).openEditSubcategory(subCategory);
         break;
      default:
         adapter = this.owner;
         subCategory = (SubCategoryEntity)adapter.items.get(this.position);
         ((ActivityTrabajarCategoriaScrolling) adapter.modifyCallback).openEditSubcategory(subCategory);
      }
   }
}
