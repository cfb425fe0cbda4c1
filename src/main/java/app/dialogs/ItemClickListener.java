package app.dialogs;

/**
 * Host of ChoiceDialogFragment; ButtonClickListener kind 16 casts it to ActivityMain.
 */
public interface ItemClickListener {
}
