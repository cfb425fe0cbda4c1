package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fields are not looked up in the constructor; they stay null until assigned after construction.
 */
public final class TextLayoutHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public TextView title;

    public TextLayoutHolder(View itemView) {
        super(itemView);
    }
}
