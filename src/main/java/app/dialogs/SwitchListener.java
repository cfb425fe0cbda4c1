/*
 * Callback given the switch state when SwitchDialogFragment's Continue button is pressed.
 */
package app.dialogs;

public interface SwitchListener {
    void onToggled(boolean state);
}
