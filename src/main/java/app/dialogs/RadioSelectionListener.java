/*
 * Receives the option number from RadioDialogFragment when its positive button is pressed.
 */
package app.dialogs;

public interface RadioSelectionListener {
    void onSelected(int i);
}
