package app.imports.model;

/** A CSV line that could not be imported: its data row index (header excluded) and the reason. */
public final class ImportError {
    public final int row;
    public final String message;

    public ImportError(int row, String message) {
        this.row = row;
        this.message = message;
    }
}
