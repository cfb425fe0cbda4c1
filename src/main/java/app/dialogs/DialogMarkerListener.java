/*
 * Empty interface that the host context must implement before AmountDialogFragment can attach.
 */
package app.dialogs;

public interface DialogMarkerListener {
}
