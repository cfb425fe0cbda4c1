package app.ui2;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The AppCompat AlertDialog.Builder, under the name the dialog fragments in app.dialogs use.
 */
public class DialogBuilder extends AlertDialog.Builder {
    public DialogBuilder(Context context) {
        super(context);
    }
}
