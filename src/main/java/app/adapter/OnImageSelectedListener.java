/*
 * Callback that receives the drawable resource id of the picked icon.
 */
package app.adapter;

public interface OnImageSelectedListener {
    void onImageClick(int resId);
}
