/*
 * Holds a summary row's title, amount, count and date texts, three row containers and an icon,
 * each found by id once in the constructor.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SummaryViewHolder extends RecyclerView.ViewHolder {
  public final TextView titleText;
  public final TextView amountText;
  public final TextView countText;
  public final TextView dateText;
  public final ConstraintLayout rowFirst;
  public final ConstraintLayout rowSecond;
  public final ConstraintLayout rowThird;
  public final ImageView icon;

  /**
   * The fields are final and set only here; a layout missing any of these ids leaves that field
   * null for the holder's whole life.
   */
  public SummaryViewHolder(View v) {
    super(v);
    titleText = (TextView)v.findViewById(2131363099);
    amountText = (TextView)v.findViewById(2131363098);
    countText = (TextView)v.findViewById(2131363097);
    dateText = (TextView)v.findViewById(2131363096);
    rowFirst = (ConstraintLayout)v.findViewById(2131362777);
    rowSecond = (ConstraintLayout)v.findViewById(2131362776);
    rowThird = (ConstraintLayout)v.findViewById(2131362775);
    icon = (ImageView)v.findViewById(2131363263);
  }
}
