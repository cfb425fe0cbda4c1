package app.dialogs;

/**
 * Host of TransferConfirmDialogFragment; TransferDialogClickListener casts it to ActivityAgregarTransferencia.
 */
public interface TransferDialogListener {
}
