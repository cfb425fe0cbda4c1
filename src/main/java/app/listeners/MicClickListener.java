/*
 * Click handler for the voice settings screen whose action depends on the mode given at
 * construction: mode 0 opens the transactions list for a result, and every other mode shows an
 * information dialog.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.dialogs.InfoDialogFragment;
import com.pelvabex.sylara.Actividades.ActivityConfiguracionMic;
import com.pelvabex.sylara.Actividades.ActivityMostrarMovimientos;
import com.pelvabex.sylara.R;

/**
 * Composite click listener for simple views in ActivityConfiguracionMic.
 * Each instance is constructed with a mode constant (0-1) that indicates
 * which view the listener handles.
 */
public final class MicClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityConfiguracionMic activity;

    public MicClickListener(ActivityConfiguracionMic activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                Intent intent = new Intent(activity, ActivityMostrarMovimientos.class);
                Bundle options = new Bundle();
                // Modo 11 goes along as an extra, and the list screen's result comes back to this
                // activity's onActivityResult under request code 10.
                options.putInt("Modo", 11);
                intent.putExtras(options);
                activity.startActivityForResult(intent, 10);
                break;

            default: // info dialog
                InfoDialogFragment info = new InfoDialogFragment(activity.getString(R.string.AjustesMicTituloInfo), activity.getString(R.string.AjustesMicTextoInfo));
                // The tag names the dialog inside the activity's fragment manager.
                info.show(activity.getSupportFragmentManager(), "missiles");
                break;
        }
    }
}
