package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.dates.FormatUtils;
import com.bumptech.glide.Glide;
import com.pelvabex.sylara.R;
import finance.AppSettings;
import finance.Attachment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Two lists in one class. Mode 0 shows Attachment thumbnails, and mode 1 shows AppSettings rows in
 * the compact layout. The constructor fixes the mode.
 */
public final class TransactionAdapter3 extends RecyclerView.Adapter {
    public List items;
    public Context context;
    public boolean showAmounts;
    public final int mode;
    /**
     * Mode 0 starts with showAmounts true, so the action button is visible.
     */
    public TransactionAdapter3(Context context, ArrayList items) {
        this.mode = 0;
        this.items = items;
        this.context = context;
        this.showAmounts = true;
    }

    /**
     * Mode 1 leaves items and context null. Both must be set before the list is counted or bound.
     */
    public TransactionAdapter3() {
        this.mode = 1;
    }

    /**
     * In mode 1 every row reports id 0.
     */
    public long getItemId(int position) {
        switch (mode) {
            default:
                return super.getItemId(position);
            case 1:
                return 0L;
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, and a null list throws.
        switch (mode) {
            case 0:
                return ((ArrayList)this.items).size();
            default:
                return items.size();
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Any mode other than 1 uses the attachment layout.
        switch (mode) {
            default:
                v = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.item_image3, parent, false);
                ImageButtonHolder2 imageHolder = new ImageButtonHolder2(v);
                    imageHolder.imageView = v.findViewById(R.id.image);
                    imageHolder.button = v.findViewById(R.id.button);
                return imageHolder;
            case 1:
                v = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.text_item_recyclerview_transaction_compact, parent, false);

                return new CompactHolder(v);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            default:
                ImageButtonHolder2 holder1 = (ImageButtonHolder2) holder;

                // path and storagePath hold the same uri.
                Uri path = ((ArrayList<Attachment>) items).get(position).uri;
                Uri storagePath = ((ArrayList<Attachment>) items).get(position).uri;
                // getPath is called here, so an attachment with a null uri throws before the load.
                Log.d("LOGTEST", "RV LISTA AD Download image sucess uri path!" + storagePath.getPath());
                // Exceptions raised while starting the Glide load are printed, and binding goes
                // on.
                try {
                    Glide.with(context)
                            .load(storagePath)

                            .into(holder1.imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                holder1.imageView.setOnClickListener(new PhotoClickListener(this, position, path));
                // Image attachments get a mode-1 PhotoClickListener on the button. Other
                // attachments get d_2 with the position.
                holder1.button.setOnClickListener(
                        (((ArrayList<Attachment>) items).get(position).isImage) ?
                                new PhotoClickListener(this, storagePath, position) :
                                new com.maltaisn.calcdialog.d_2(position, 1, this));
                // In this mode showAmounts only controls whether the button is visible.
                if (!showAmounts) {
                    holder1.button.setVisibility(View.GONE);
                } else {
                    holder1.button.setVisibility(View.VISIBLE);

                }
                // Only image attachments move the button to the bottom-right corner and swap its
                // icon.
                if (((ArrayList<Attachment>) items).get(position).isImage) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    holder1.button.setLayoutParams(params);
                    holder1.button.setImageResource((R.drawable.image_button_icon));
                }


                break;
            case 1:
                CompactHolder holder2 = (CompactHolder) holder;
                Resources resources = this.context.getResources();
                // The sign of amount picks the icon and the plus mark below, whichever amount is
                // displayed.
                BigDecimal amount = ((AppSettings) items.get(position)).amount;
                holder2.name.setText(((AppSettings) items.get(position)).name);
                // Hidden rows mask the amount and date and blank the description and tag, whatever
                // showAmounts says.
                if (((AppSettings) items.get(position)).hidden) {
                    holder2.amount.setText("* * * *");
                    holder2.description.setText("");
                    holder2.date.setText("* * * *");
                    holder2.tag.setText("");
                } else {
                    // showAmounts shows the detail fields, with altAmount as the tag. Otherwise
                    // the summary fields show, with amount as the tag.
                    if (showAmounts) {
                        holder2.amount.setText(FormatUtils.formatAmount(((AppSettings) items.get(position)).detailAmount));
                        holder2.description.setText(((AppSettings) items.get(position)).detailText);
                        holder2.date.setText(((AppSettings) items.get(position)).detailText);
                        holder2.tag.setText(FormatUtils.formatAmount(((AppSettings) items.get(position)).altAmount));
                    } else {
                        holder2.amount.setText(FormatUtils.formatAmount(((AppSettings) items.get(position)).summaryAmount));
                        holder2.description.setText(((AppSettings) items.get(position)).summaryText);
                        holder2.date.setText(((AppSettings) items.get(position)).summaryText);
                        holder2.tag.setText(FormatUtils.formatAmount(((AppSettings) items.get(position)).amount));
                    }
                }


                // A negative amount gets the round dollar icon and no sign. Zero or positive gets
                // the circle icon and "+".
                if (amount.compareTo(BigDecimal.ZERO) < 0) {
                    holder2.menu.setText("");
                    holder2.categoryIcon.setImageResource(R.drawable.ic_dollar);


                    holder2.categoryIcon.setBackground(resources.getDrawable(R.drawable.round));

                } else {
                    holder2.categoryIcon.setImageResource(R.drawable.ic_plain_dollar);
                    holder2.categoryIcon.setBackground(resources.getDrawable(R.drawable.circle));

                    holder2.menu.setText("+");
                }
                break;
        }
    }
}
