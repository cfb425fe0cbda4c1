package app.dialogs;

/**
 * Host of DayOfMonthPickerDialog; DayOfMonthClickListener casts it to ActivityConfiguracion to store the chosen day.
 */
public interface CurrencyPickerListener {
}
