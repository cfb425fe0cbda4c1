/*
 * Callback taking a tapped list position, looked up by ListPickerDialogFragment2.
 */
package app.dialogs;

public interface ItemSelectListener {
    void onItemSelected(int position);
}
