package app.dialogs;

/**
 * Host of IconColorDialog: receives the chosen icon's drawable id and the chosen position in the
 * colour array (-1 when nothing was picked in that list).
 */
public interface OnSelectionListener {
    void onIconColorSelected(int icon, int color);
}
