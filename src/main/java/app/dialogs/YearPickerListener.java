package app.dialogs;

/**
 * Host of YearPickerDialogFragment; DialogClickHandler kind 4 casts it to ActivityAgregarPresupuesto.
 */
public interface YearPickerListener {
}
