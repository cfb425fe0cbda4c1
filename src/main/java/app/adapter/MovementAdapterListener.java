package app.adapter;

/**
 * Marks the accounts screen (ActivityCuenta) as the host of MovementAdapter's summary rows. It
 * declares no members: the adapter reaches its host through the DragStartListener it is given.
 */
public interface MovementAdapterListener {
}
