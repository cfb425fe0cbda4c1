package app.adapter;

/**
 * Host of a CategoryAdapter (ActivityTrabajarCategoriaScrolling): the adapter keeps it as
 * adapterCallback, and the delete menu reaches the host's view model through it.
 */
public interface CategoryListener {
}
