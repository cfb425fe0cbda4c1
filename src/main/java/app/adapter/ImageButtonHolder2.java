/*
 * Holder for an attachment cell; its image and button fields stay null until TransactionAdapter3
 * assigns them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageButtonHolder2 extends RecyclerView.ViewHolder {

    public ImageButton button;
    public ImageView imageView;

    public ImageButtonHolder2(View itemView) {
        super(itemView);


    }
}
