/*
 * Callback pair for editable rows: one takes a tapped row's position, the other runs after a row
 * is removed.
 */
package app.adapter;

public interface OnItemActionListener {

    void onItemAction(int position);
    void onActionDone();
}
