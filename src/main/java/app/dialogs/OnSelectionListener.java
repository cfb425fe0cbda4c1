package app.dialogs;

/**
 * Host of IconColorDialog: receives the chosen positions in the icon and colour arrays
 * (-1 when nothing was picked in that list).
 */
public interface OnSelectionListener {
    void onIconColorSelected(int icon, int color);
}
