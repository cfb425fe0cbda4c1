package app.dialogs;

/**
 * Host of TagEditDialogFragment; TagSaveClickListener casts it to ActivityTrabajarEtiquetas to save the tag.
 */
public interface BudgetGroupEntity {
}
