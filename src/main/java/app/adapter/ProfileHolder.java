/*
 * Holds an avatar, four text views and a container; the constructor assigns none of them, so all
 * six stay null until set from outside.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileHolder extends RecyclerView.ViewHolder {
    public TextView amount;
    public CircleImageView avatar;
    public TextView date;
    public ConstraintLayout container;
    public TextView subtitle;
    public TextView title;

    public ProfileHolder(View view) {
        super(view);
    }
}
