/*
 * Callback with no arguments; InfoDialogFragment requires its hosting context to implement it.
 */
package app.dialogs;

public interface ConfirmListener2 {
    void onConfirmed();
}
