package app.dialogs;

// Interfaz para notificar la confirmación a la actividad
public interface ConfirmListener {
	/**
	 * MessageDialogFragment casts its host activity to this type in onAttach.
	 */
	void onConfirm();
}
