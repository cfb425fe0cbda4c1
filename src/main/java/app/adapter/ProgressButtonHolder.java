/*
 * Groups the texts, button and progress bar of a row; the constructor assigns none of them, so
 * each stays null until the code that creates the holder sets it.
 */
package app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for items with texts, a button and a progress bar.
 *
 */
public final class ProgressButtonHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public TextView subtitle;
    public Button button;
    public TextView noteView;
    public ProgressBar progressBar;
    public TextView dateView;
    public TextView amountView;

    public ProgressButtonHolder(View itemView) {
        super(itemView);
    }
}
