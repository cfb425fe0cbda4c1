/*
 * Callback that receives an AccountPickerDialog together with a status of any type.
 */
package app.dates;

public interface ResultListener {
    void onResult(AccountPickerDialog dialog, Object status);
}
