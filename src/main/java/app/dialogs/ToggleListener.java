/*
 * CheckboxDialogFragment casts its target fragment or host context to this type in onAttach; the
 * callback takes two boolean flags.
 */
package app.dialogs;

public interface ToggleListener {
    void onToggled(boolean z, boolean z2);
}
