/*
 * Callback that receives the adapter position of a tapped cell.
 */
package app.adapter;

public interface OnPositionClickListener {
    void onItemSelected(int position);
}
