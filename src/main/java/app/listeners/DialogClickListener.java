/*
 * Dialog button callback tagged with a kind; whichever button is pressed, onClick only reads that
 * kind and changes nothing.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
    }
}
