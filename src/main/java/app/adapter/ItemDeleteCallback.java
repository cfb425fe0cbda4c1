/*
 * Receives the Import that a transaction row's popup menu asks to delete.
 */
package app.adapter;

import imports.Import;

public interface ItemDeleteCallback {
    void onDelete(Import item);
}
