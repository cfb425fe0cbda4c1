/*
 * Callback type that TextInputDialogFragment requires of its target fragment or host.
 */
package app.dialogs;

public interface TextEnteredListener {
    void onTextEntered(String text);
}
