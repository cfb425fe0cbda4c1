/*
 * Holder for a titled row with an icon and a switch; ChartOrderAdapter sets all three fields right
 * after creating it in mode 0.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SwitchItemHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public ImageView icon;
    public Switch toggle;


    public SwitchItemHolder(@NonNull View itemView) {
        super(itemView);
    }

}
