package app.dialogs;

/**
 * Host of ColorDialog; AccountDialogClickListener casts it to ActivityAgregarCuenta to apply the chosen icon and colour.
 */
public interface CalculatorResultListener {
}
