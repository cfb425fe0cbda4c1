package app.dialogs;

/**
 * Marks a host that deletes after a ConfirmDeleteDialogFragment (ActivityTrabajarEtiquetas). It
 * declares no members: the dialog's answer arrives through AccountSelectionListener.onConfirmResult.
 */
public interface ConfirmDeleteListener {
}
