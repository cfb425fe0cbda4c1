package app.dialogs;

/**
 * Host of CategoryChoiceDialog; CategoryChoiceClickListener casts it to ActivityTrabajarCategoriaScrolling.
 */
public interface OptionsListener {
}
