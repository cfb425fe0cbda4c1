package app.adapter;

/**
 * Listener notified when an item of an adapter has been clicked.
 *
 */
public interface OnItemClickListener {

    /**
     * Called when an item has been clicked.
     *
     * @param currentPosition   Current clicked item position.
     * @param previousPosition  The last selected item position.
     */
    void onItemClick(int currentPosition, int previousPosition);
}
