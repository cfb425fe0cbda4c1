package app.dialogs;

/**
 * Host of MoneyEditDialogFragment (ActivityMoneda).
 */
public interface CurrencyItemListener {
}
