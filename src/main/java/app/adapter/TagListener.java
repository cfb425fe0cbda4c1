/*
 * Callbacks for a tag list: a row was picked, with its position and text, or a row was removed.
 */
package app.adapter;

public interface TagListener
{
    void onItemSelected(int pos, String txt);
    void onItemRemoved();
}
