package app.dialogs;

/**
 * Host of ConfirmDialog: receives the dialog's tag and true for the positive button, false for
 * the negative one.
 */
public interface DialogListener {
    void onConfirmResult(int tag, boolean accepted);
}
