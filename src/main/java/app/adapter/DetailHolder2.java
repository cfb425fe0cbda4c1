/*
 * Keeps the icon and five text views of a detail row, each found once by id when the holder is
 * built, so binding code can set them directly.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;

/**
 * Holder for detail items with an icon and several texts.
 *
 */
public final class DetailHolder2 extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView dateView;
    public final TextView amountView;
    public final TextView statusView;

    /**
     * Every cast assumes the row layout holds a view of that type under each id; a wrong type
     * throws ClassCastException while the holder is being created.
     */
    public DetailHolder2(View itemView) {
        super(itemView);

        icon = (ImageView) itemView.findViewById(R.id.image_view_detail);
        titleView = (TextView) itemView.findViewById(R.id.text_view_title_detail);
        subtitleView = (TextView) itemView.findViewById(R.id.note_text_detail);
        dateView = (TextView) itemView.findViewById(R.id.date_text_detail);
        TextView titleView2 = (TextView) itemView.findViewById(R.id.text_view_progress);
        // amountView is bound to text_view_number and statusView to text_view_summary, so code
        // that fills these fields writes into those two views.
        amountView = (TextView) itemView.findViewById(R.id.text_view_number);
        statusView = (TextView) itemView.findViewById(R.id.text_view_summary);
        TextView summaryView = (TextView) itemView.findViewById(R.id.status_text_detail);
        TextView bottomView = (TextView) itemView.findViewById(R.id.updated_text);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar_steps);
        TextView labelView = (TextView) itemView.findViewById(R.id.text_view_usage_label);
        TextView usageView = (TextView) itemView.findViewById(R.id.text_view_usage);
        TextView tapView = (TextView) itemView.findViewById(R.id.text_view_tap_to_view);
    }
}
