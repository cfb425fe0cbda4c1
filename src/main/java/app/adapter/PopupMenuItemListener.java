/*
 * Handles popup menu choices for two kinds of owner. Kind 0 comes from a RowClickListener on a
 * transaction row and can only send the row's Import to the delete callback on the adapter's
 * context. Any other kind expects an ActionClickListener2 whose data is a CategoryAdapter and
 * whose position indexes that adapter's subcategories. Its delete, edit and colour choices go to
 * the ActivityTrabajarCategoriaScrolling behind the adapter's callbacks, after the subcategory is
 * stored in that activity's SummaryViewModel where needed.
 */
package app.adapter;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.pelvabex.sylara.Actividades.ActivityTrabajarCategoriaScrolling;
import com.pelvabex.sylara.R;

import java.util.List;

import app.dialogs.CategoryActionDialog;
import app.dialogs.CategoryChoiceDialog;
import app.dialogs.ConfirmDeleteDialogFragment;
import app.finance.SummaryViewModel;
import imports.Import;
import finance.SubCategoryEntity;

public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Cast to RowClickListener or ActionClickListener2 according to kind, so kind and listener
     * must match or the cast throws.
     */
    public final View.OnClickListener listener;
    public final int kind;

    public PopupMenuItemListener(int kind, View.OnClickListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 0:
                RowClickListener listener = (RowClickListener) this.listener;
                // getAdapterPosition returns -1 when the holder has no adapter position, such as
                // after its row was removed; the check below then skips the delete.
                int position = listener.holder.getAdapterPosition();
                if (item.getItemId() == 2131362870 && position != -1) {
                    TransactionHolder holder = listener.holder;
                    // The adapter's context must implement ItemDeleteCallback, or the cast throws
                    // ClassCastException.
                    MultiTypeAdapter adapter = holder.adapter;
                    ((ItemDeleteCallback) adapter.context).onDelete((Import) adapter.items.get(position));
                }
                // Kind 0 reports the click as handled for every menu item, whether or not anything
                // was deleted.
                return true;
            default:
                int itemId = item.getItemId();
                ActionClickListener2 actionClick = (ActionClickListener2) this.listener;
                switch (itemId) {
                    case 2131362871:
                        int deleteId = actionClick.position;
                        // actionClick.data must be the CategoryAdapter, and its position must be a
                        // valid index into that adapter's items.
                        CategoryAdapter categoryAdapter = (CategoryAdapter) actionClick.data;
                        CategoryListener callback = categoryAdapter.adapterCallback;
                        List items = categoryAdapter.items;
                        SubCategoryEntity entity = (SubCategoryEntity) items.get(deleteId);
                        int entityId = entity.id;
                        // Each callback field is expected to be the
                        // ActivityTrabajarCategoriaScrolling instance; any other implementation
                        // makes this cast throw.
                        ActivityTrabajarCategoriaScrolling activity = (ActivityTrabajarCategoriaScrolling) callback;
                        SummaryViewModel viewModel = activity.viewModel;
                        // subCatId and mode are stored before the size check, so they are set even
                        // when the toast below stops the delete.
                        viewModel.subCatId = entityId;
                        viewModel.mode = 1;
                        int size = viewModel.subCategories.size();
                        // With a single subcategory left, only a toast appears and no dialog
                        // opens, so the last subcategory cannot be deleted from this menu.
                        if (size == 1) {
                            Toast.makeText(activity, 2131951786, Toast.LENGTH_LONG).show();
                            break;
                        } else {
                            Object title = activity.getResources().getString(2131953420);
                            CharSequence message = activity.getResources().getString(2131952887);
                            // The movements that use the subcategory, counted once; scheduled
                            // movements count only when there are none. For example, 5 movements
                            // give the first dialog; none with 4 scheduled give the second dialog.
                            // All zero gives the plain delete confirmation.
                            int totalCount = activity.database.movementDao().countBySubCategoryId(entityId);
                            int jobCount = activity.database.syncDao().getBySubCategoryId(entityId).size();
                            if (totalCount > 0) {
                                // countLabel places the count between two strings, as in first
                                // string, space, 5, period, space, second string, period, before
                                // it is passed with the message to e_2.n.
                                String countLabel = activity.getResources().getString(2131952888)
                                        + " " + totalCount + ". " 
                                        + activity.getResources().getString(2131952889) + ".";
                                String formatted = androidx.appcompat.view.menu.e_2.n(countLabel, " ", (String) message);
                                String action = activity.getResources().getString(2131951751);
                                String cancel = activity.getResources().getString(2131951782);
                                // CategoryChoiceDialog gets both the action and cancel labels,
                                // while CategoryActionDialog below gets only the action label.
                                new CategoryChoiceDialog(formatted, action, cancel, (String) title)
                                    .show(activity.getSupportFragmentManager(), "Confirmar");
                            } else if (jobCount > 0) {
                                String jobLabel = activity.getResources().getString(2131951775)
                                        + " " + jobCount + ". " 
                                        + activity.getResources().getString(2131951776);
                                String jobsFormatted = androidx.appcompat.view.menu.e_2.n(jobLabel, ". ", (String) message);
                                String jobsAction = activity.getResources().getString(2131951751);
                                String jobsCancel = activity.getResources().getString(2131951782);
                                new CategoryActionDialog(jobsFormatted, jobsAction, (String) title)
                                    .show(activity.getSupportFragmentManager(), "Confirmar");
                            } else {
                                String deleteAction = activity.getResources().getString(2131953480);
                                // This branch shows ConfirmDeleteDialogFragment under the tag
                                // missiles, while the two count-based dialogs use the tag
                                // Confirmar.
                                ConfirmDeleteDialogFragment dialog = new ConfirmDeleteDialogFragment(1, (String) message, activity.getResources().getString(2131953425), deleteAction);
                                dialog.show(activity.getSupportFragmentManager(), "missiles");
                            }
                        }
                        break;
                    // Edit leaves the view model unchanged; the activity is handed the entity to
                    // open directly.
                    case R.id.edit:
                        int editId = actionClick.position;
                        CategoryAdapter categoryAdapter2 = (CategoryAdapter) actionClick.data;
                        // The edit path goes through modifyCallback rather than adapterCallback,
                        // though both are cast to the same activity type.
                        SelectionCallback editCallback = categoryAdapter2.modifyCallback;
                        List items2 = categoryAdapter2.items;
                        SubCategoryEntity entity2 = (SubCategoryEntity) items2.get(editId);
                        ActivityTrabajarCategoriaScrolling editActivity = (ActivityTrabajarCategoriaScrolling) editCallback;
                        editActivity.openEditSubcategory(entity2);
                        break;
                    case R.id.gradient:
                        int colorId = actionClick.position;
                        CategoryAdapter colorAdapter = (CategoryAdapter) actionClick.data;
                        // Like delete, the colour path stores subCatId and sets mode 1, then opens
                        // the picker with the view model's categoryType.
                        ActionCallback colorCallback = colorAdapter.subCategoryCallback;
                        List items3 = colorAdapter.items;
                        SubCategoryEntity entity3 = (SubCategoryEntity) items3.get(colorId);
                        int entityId2 = entity3.id;
                        ActivityTrabajarCategoriaScrolling colorActivity = 
                            (ActivityTrabajarCategoriaScrolling) colorCallback;
                        SummaryViewModel colorViewModel = colorActivity.viewModel;
                        colorViewModel.subCatId = entityId2;
                        colorViewModel.mode = 1;
                        colorActivity.showColorPicker(colorViewModel.categoryType);
                        break;
                }
                // The category kind returns false for all three items and for any other id.
                return false;
        }
    }
}
