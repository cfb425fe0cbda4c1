/*
 * Receives a confirmation dialog's answer: true for positive, false for negative.
 */
package app.dialogs;

public interface DialogResultListener {
    void onResult(boolean result);
}
