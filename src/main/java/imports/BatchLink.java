package imports;

/**
 * One row of the MovimientoImport table: links a movement to the import that created it, so the
 * import can be undone (app.recognition.InsertStatement's default kind inserts it).
 */
public final class BatchLink {
    /** MIMovimientoId. */
    public int movementId;
    /** MIImportId. */
    public int importId;
}
