package app.ui2;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The Material themed AlertDialog builder, under the name the contextual dialogs in app.dialogs
 * use.
 */
public class ThemedDialogBuilder extends MaterialAlertDialogBuilder {
    public ThemedDialogBuilder(Context context) {
        super(context);
    }
}
