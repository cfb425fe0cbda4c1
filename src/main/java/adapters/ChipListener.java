package adapters;

/**
 * Host of a CategoryChipAdapter (ActivityAgregarPresupuesto); the adapter keeps it as listener.
 */
public interface ChipListener {
}
