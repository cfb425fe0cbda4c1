/*
 * Handles TagEditDialogFragment's buttons. Mode 0 cancels. Otherwise, with a non-empty name, it
 * builds a DTEtiqueta from the name, the color's resource entry name and the Firestore id. It then
 * inserts a new tag, refusing one whose name exists, or updates the tag at the activity's selected
 * position. When logged in and not a duplicate, it writes the tag to Firestore under the user's
 * document in one batch, together with a last-update time. An empty name only shows a toast.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.view.menu.e_2;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.finance.TagViewModel;
import app.listeners.LogTaskListener;
import app.recognition.Tag;
import com.pelvabex.sylara.Actividades.ActivityTrabajarEtiquetas;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import java.util.List;

public final class TagSaveClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final TagEditDialogFragment owner;

    public TagSaveClickListener(TagEditDialogFragment tagEditDialogFragment, int i) {
        this.kind = i;
        this.owner = tagEditDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.owner.getDialog().cancel();
                return;
            default:
                TagEditDialogFragment tagEditDialogFragment = this.owner;
                String obj = tagEditDialogFragment.nameInput.getText().toString();
                // The color is stored by resource entry name, which TagEditDialogFragment turns
                // back into an id with getIdentifier.
                String resourceEntryName = tagEditDialogFragment.getResources().getResourceEntryName(tagEditDialogFragment.colorId);
                // Only an exactly empty name is refused; a name of spaces passes.
                if (obj.compareTo("") == 0) {
                    Toast.makeText(tagEditDialogFragment.getContext(), 2131951770, 1).show();
                } else {
                    BudgetGroupEntity budgetGroupEntity = tagEditDialogFragment.listener;
                    int i2 = tagEditDialogFragment.tagId;
                    String obj2 = tagEditDialogFragment.nameInput.getText().toString();
                    String str = tagEditDialogFragment.firebaseId;
                    // The host must be ActivityTrabajarEtiquetas, or this cast throws
                    // ClassCastException.
                    ActivityTrabajarEtiquetas activityTrabajarEtiquetas = (ActivityTrabajarEtiquetas) budgetGroupEntity;
                    activityTrabajarEtiquetas.getClass();
                    FinanzasDataBase instance = FinanzasDataBase.getInstance(activityTrabajarEtiquetas);
                    DTEtiqueta dTEtiqueta = new DTEtiqueta();
                    dTEtiqueta.setEtiquetaNombre(obj2);
                    dTEtiqueta.setEtiquetaColor(resourceEntryName);
                    dTEtiqueta.setEtiquetaFSId(str);
                    List list = activityTrabajarEtiquetas.viewModel.tags;
                    // mode 1: new tag, mode 2: existing tag updated
                    int mode;
                    boolean duplicate;
                    // The branch follows the activity's list and selection, not the dialog's
                    // tagId. For example, selectedPosition -1 inserts a new tag, while 2 with 5
                    // tags updates the tag at 2.
                    if (list == null || list.size() <= 0 || activityTrabajarEtiquetas.viewModel.selectedPosition < 0) {
                        // Names are checked for duplicates only on insert; an update can take any
                        // name.
                        if (instance.etiquetaDao().findByName(obj2) != null) {
                            Toast.makeText(activityTrabajarEtiquetas, 2131951982, 1).show();
                            mode = 1;
                            duplicate = true;
                        } else {
                            // insert returns a long row id, which becomes the new tag's id.
                            dTEtiqueta.setEtiquetaId((int) instance.etiquetaDao().insert(new Tag(dTEtiqueta)));
                            mode = 1;
                            duplicate = false;
                        }
                    } else {
                        TagViewModel viewModelTags = activityTrabajarEtiquetas.viewModel;
                        // The id comes from the selected list entry, while the Firestore id comes
                        // from the dialog.
                        dTEtiqueta.setEtiquetaId(((DTEtiqueta) viewModelTags.tags.get(viewModelTags.selectedPosition)).getEtiquetaId());
                        instance.etiquetaDao().update(new Tag(dTEtiqueta));
                        mode = 2;
                        duplicate = false;
                    }
                    // Duplicates stop here, so nothing is sent to Firestore for them.
                    if (SylaraUtils.isLoggedIn(activityTrabajarEtiquetas.viewModel.userId) && !duplicate) {
                        String str2 = activityTrabajarEtiquetas.viewModel.userId;
                        LogTaskListener logTaskListener = new LogTaskListener(12);
                        String etiquetaFSId = dTEtiqueta.getEtiquetaFSId();
                        String etiquetaColor = dTEtiqueta.getEtiquetaColor();
                        String etiquetaNombre = dTEtiqueta.getEtiquetaNombre();
                        FirebaseFirestore instance2 = FirebaseFirestore.getInstance();
                        WriteBatch batch = instance2.batch();
                        DocumentReference document = instance2.collection("usuarios").document(str2);
                        // A new tag gets a new auto-id document; an update writes to the document
                        // named by the stored Firestore id.
                        DocumentReference document2 = mode == 1 ? document.collection("etiquetas").document() : document.collection("etiquetas").document(etiquetaFSId);
                        if (mode == 1) {
                            // The new document id is saved locally at once, before the batch
                            // commits.
                            FinanzasDataBase.getInstance(activityTrabajarEtiquetas).etiquetaDao().setFsId(dTEtiqueta.getEtiquetaId(), document2.getId());
                        }
                        // set replaces the tag document's fields with the name and color.
                        batch.set(document2, e_2.u("etiquetaNombre", etiquetaNombre, "etiquetaColor", etiquetaColor));
                        // In a batch, update fails the whole commit if the user document does not
                        // exist.
                        batch.update(document, "lastUpdateEtiquetas", DateUtils.getUtcNow());
                        // The outcome goes only to LogTaskListener mode 12.
                        batch.commit().addOnCompleteListener(logTaskListener);
                    }
                    tagEditDialogFragment.getDialog().cancel();
                }
                return;
        }
    }
}
