package app.touch;

/**
 * An adapter whose rows the user can swipe away and drag to another place. The touch callback
 * hands the gesture on; the adapter changes its list and notifies the RecyclerView.
 */
public interface MutableItemList {

    /** Called when the row at position was swiped away. */
    void removeItem(int position);

    /** Called when a row was dragged from fromPosition to toPosition. */
    void moveItem(int fromPosition, int toPosition);
}
