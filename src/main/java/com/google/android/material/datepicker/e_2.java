/*
 * App logic under a library's package: click handlers of three screens, chosen by kind.
 * 1 ActivityObjetivo's add button opens the new-goal form; 2 ActivityTrabajarEtiquetas' add
 * button opens the tag editor for a new tag; 3 IconColorDialog's confirm button hands the chosen
 * icon and colour to the host and closes the dialog.
 */
package com.google.android.material.datepicker;

import android.content.Intent;
import android.view.View;

import com.pelvabex.sylara.Actividades.ActivityAgregarObjetivo;
import com.pelvabex.sylara.Actividades.ActivityObjetivo;
import com.pelvabex.sylara.Actividades.ActivityTrabajarEtiquetas;

import app.dialogs.IconColorDialog;
import app.dialogs.TagEditDialogFragment;

public final class e_2 implements View.OnClickListener {
    public final Object host;
    public final int kind;

    public e_2(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                ActivityObjetivo activity = (ActivityObjetivo) host;
                activity.startActivity(new Intent(activity, ActivityAgregarObjetivo.class));
                break;
            }
            case 2: {
                ActivityTrabajarEtiquetas activity = (ActivityTrabajarEtiquetas) host;
                // tagId stays 0, which the editor reads as a new tag; no row is selected, so saving
                // inserts rather than updating the last tag tapped.
                activity.viewModel.selectedPosition = -1;
                new TagEditDialogFragment().show(activity.getSupportFragmentManager(), "Confirmar");
                break;
            }
            default: {
                IconColorDialog dialog = (IconColorDialog) host;
                // -1 means nothing was picked in that list.
                dialog.listener.onIconColorSelected(dialog.selectedIcon, dialog.selectedColor);
                dialog.dismiss();
                break;
            }
        }
    }
}
