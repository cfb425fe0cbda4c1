package app.dialogs;

/**
 * Host of CategoryActionDialog; CategoryActionClickListener casts it to ActivityTrabajarCategoriaScrolling to discard the changes.
 */
public interface ConfirmListener3 {
}
