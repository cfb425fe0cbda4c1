/*
 * View holder for a progress row. It looks up the container, title, progress bar, amount, status,
 * date, action layout and divider once from the row layout, so that binding code can fill them
 * directly. The recycler view and the layout are read into locals only.
 */
package app.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class ProgressHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout container;
    public final TextView titleView;
    public final ProgressBar progressBar;
    public final TextView amountView;
    public final TextView statusView;
    public final TextView dateView;
    public final RelativeLayout actionLayout;
    public final View divider;
    /**
     * Each final field comes from findViewById, so an id that is absent from the inflated layout
     * leaves its field null.
     */
    public ProgressHolder(View root) {
        super(root);
        container = root.findViewById(R.id.container);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        progressBar = root.findViewById(R.id.progress_bar);
        titleView = root.findViewById(R.id.progress_title);
        dateView = root.findViewById(R.id.date);
        amountView = root.findViewById(R.id.progress_amount);
        statusView = root.findViewById(R.id.status);
        RelativeLayout layout = root.findViewById(R.id.layout);
        divider = root.findViewById(R.id.divider);
        actionLayout = root.findViewById(R.id.action_layout);

    }
}
