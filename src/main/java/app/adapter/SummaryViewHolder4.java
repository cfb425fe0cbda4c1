/*
 * Holds a summary row's views, each looked up once by id when the holder is created: a title,
 * three value texts, and a left and a right layout.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

public final class SummaryViewHolder4 extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView amountText;
    public final TextView dateText;
    public final TextView totalText;
    public final ConstraintLayout leftLayout;
    public final ConstraintLayout rightLayout;

    /**
     * findViewById returns null for an id the layout lacks, so a field stays null where the row
     * leaves that view out.
     */
    public SummaryViewHolder4(View itemView) {
        super(itemView);
        this.titleText    = itemView.findViewById(R.id.repc_category);
        // Field names differ from the view ids: amountText takes repc_percentage, dateText takes
        // repc_income and totalText takes repc_expense.
        this.amountText   = itemView.findViewById(R.id.repc_percentage);
        this.dateText     = itemView.findViewById(R.id.repc_income);
        this.totalText    = itemView.findViewById(R.id.repc_expense);
        ConstraintLayout layout = itemView.findViewById(2131362777);
        this.leftLayout   = itemView.findViewById(R.id.repc_layout_left);
        this.rightLayout  = itemView.findViewById(R.id.repc_layout_right);
        ImageView imageView = itemView.findViewById(R.id.rep_image_flip);
    }
}
