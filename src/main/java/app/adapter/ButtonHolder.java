/*
 * Row holder for a title and a button; its constructor leaves both null, so the creating adapter
 * must assign them.
 */
package app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ButtonHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public Button button;

    public ButtonHolder(View itemView) {
        super(itemView);
    }
}
