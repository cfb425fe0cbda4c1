package app.dialogs;

/**
 * Host of {@link ConfirmMovementDialogFragment}. It declares nothing: MovementDialogClickListener
 * casts the host to ActivityAgregarMovimiento and calls deleteMovement on it.
 */
public interface MovementDialogListener {
}
