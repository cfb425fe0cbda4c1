package app.dialogs;

/**
 * Host of TransactionFilterDialog (ActivityBusqueda); SearchDialogClickListener writes the chosen filter back into it.
 */
public interface CategoryDao {
}
