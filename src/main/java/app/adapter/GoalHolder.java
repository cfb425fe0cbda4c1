/*
 * Finds the eight views of a goal row once per holder, so binding does not search the layout
 * again.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.pelvabex.sylara.R;

public final class GoalHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView description;
    public final TextView amount;
    public final TextView status;
    public final ProgressBar progressBar;
    public final CircularProgressBar circularProgress;
    public final ImageView icon;
    public final ConstraintLayout container;

    public GoalHolder(View view) {
        super(view);
        
        // findViewById gives null for an id absent from the inflated layout, so each of these ids
        // must exist in the row layout before its field is used.
        title = view.findViewById(2131363013);
        description = view.findViewById(R.id.description);
        amount = view.findViewById(2131363205);
        status = view.findViewById(2131363676);
        progressBar = view.findViewById(R.id.progress);
        circularProgress = view.findViewById(R.id.circularProgress);
        icon = view.findViewById(2131362683);
        container = view.findViewById(R.id.container);
    }
}
