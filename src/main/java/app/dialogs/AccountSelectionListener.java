package app.dialogs;

/**
 * Host of {@link ConfirmDeleteDialogFragment}: receives the request code the dialog was built
 * with and whether the positive button was pressed.
 */
public interface AccountSelectionListener {
    void onConfirmResult(int requestCode, boolean result);
}
