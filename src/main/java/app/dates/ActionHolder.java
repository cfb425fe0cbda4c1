/*
 * Holds the two chart buttons of a dashboard actions card. They are looked up once per inflated
 * row, so binding code can set their listeners without searching the view again.
 */
package app.dates;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

/**
 * Dashboard card with two buttons that open the charts (item_dashboard_actions).
 */
public final class ActionHolder extends RecyclerView.ViewHolder {
    public final Button firstButton;
    public final Button secondButton;

    public ActionHolder(@NonNull View itemView) {
        super(itemView);
        // findViewById gives null if the inflated layout lacks these ids.
        firstButton = itemView.findViewById(R.id.actions_first_button);
        secondButton = itemView.findViewById(R.id.actions_second_button);
    }
}
