/*
 * Turns a click on a tag row into one of three actions on the tag screen behind the RecordAdapter.
 * Action 0 asks for confirmation, 1 opens an edit dialog for the tag, and any other value opens a
 * search filtered by the tag. Each action first stores the clicked position as the selected
 * position in the screen's view model, and then reads the tag at that position.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.dialogs.TagEditDialogFragment;

import com.pelvabex.sylara.Actividades.ActivityBusqueda;
import com.pelvabex.sylara.Actividades.ActivityTrabajarEtiquetas;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

public final class TagActionListener implements View.OnClickListener {

    /**
     * host.summary must be an ActivityTrabajarEtiquetas, since every branch casts to it.
     */
    public final RecordAdapter host;
    public final int position;
    public final int action;

    /**
     * This constructor fixes the action at 2, so the click opens the search; the holder argument
     * is not kept.
     */
    public TagActionListener(final RecordAdapter host, final TagsHolder holder, final int position)
    {
        this.action = 2;
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                {
                    ActivityTrabajarEtiquetas activityTrabajarEtiquetas = (ActivityTrabajarEtiquetas) host.summary;
                    activityTrabajarEtiquetas.viewModel.selectedPosition = this.position;
                    activityTrabajarEtiquetas.showConfirmDialog(1);
                    return;
                }
            case 1:
                {
                    ActivityTrabajarEtiquetas activityTrabajarEtiquetas2 = (ActivityTrabajarEtiquetas) host.summary;
                    int i = this.position;
                    activityTrabajarEtiquetas2.viewModel.selectedPosition = this.position;
                    int etiquetaId = ((DTEtiqueta) activityTrabajarEtiquetas2.viewModel.tags.get(i)).getEtiquetaId();

                    TagEditDialogFragment tagEditDialogFragment = new TagEditDialogFragment(0);
                    tagEditDialogFragment.tagId = etiquetaId;
                    // The dialog is built with 0, given the tag id and shown under the tag
                    // "Confirmar".
                    tagEditDialogFragment.show(activityTrabajarEtiquetas2.getSupportFragmentManager(), "Confirmar");
                    return;
                }
            default:
                {
                    ActivityTrabajarEtiquetas activityTrabajarEtiquetas3 = (ActivityTrabajarEtiquetas) host.summary;
                    int index = this.position;
                    activityTrabajarEtiquetas3.viewModel.selectedPosition = this.position;
                    Intent intent = new Intent(activityTrabajarEtiquetas3, ActivityBusqueda.class);
                    intent.putExtra("ParamEtiquetaId", ((DTEtiqueta) activityTrabajarEtiquetas3.viewModel.tags.get(index)).getEtiquetaId());
                    // Request code 0 identifies this result when the search activity returns.
                    activityTrabajarEtiquetas3.startActivityForResult(intent, 0);
                    return;
                }
        }
    }

    public TagActionListener(final RecordAdapter host, final int i, final int i2)
    {
        this.action = i2;
        this.host = host;
        this.position = i;
    }
}
