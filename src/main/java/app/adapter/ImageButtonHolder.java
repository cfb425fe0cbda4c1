/*
 * Row holder exposing an icon and an action button; the constructor leaves both null, so the
 * adapter that creates it must assign them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageButtonHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public ImageButton actionButton;

    public ImageButtonHolder(@NonNull View itemView) {
        super(itemView);
    }

}
