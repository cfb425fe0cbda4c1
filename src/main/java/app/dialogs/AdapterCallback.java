package app.dialogs;

/**
 * Host (or target fragment) of ItemListDialogFragment; ListItemClickListener mode 1 casts it to ActivityAgregarPresupuesto.
 */
public interface AdapterCallback {
}
