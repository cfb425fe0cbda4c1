/*
 * Mode 0 cells load each Attachment's uri into the image with Glide. They wire the thumbnail and a
 * corner button to open the attachment and switch the button between an image layout and its saved
 * original. Mode 1 rows show each Transaction2's name, amount, date and currency, mask hidden
 * movements, and pick the leading icon and a '+' mark from the amount's sign. The mode 1
 * constructor sets neither items nor context, so the caller assigns both before binding.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.dates.FormatUtils;
import com.bumptech.glide.Glide;
import com.pelvabex.sylara.R;
import app.dates.DateUtils;
import finance.Transaction2;
import finance.Attachment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Two lists in one class. Mode 0 shows Attachment thumbnails, and mode 1 shows movement
 * (Transaction2) rows in the compact layout: the dashboard's recent movements card. The
 * constructor fixes the mode.
 */
public final class TransactionAdapter3 extends RecyclerView.Adapter {
    /**
     * Holds Attachment objects in mode 0 and Transaction2 objects in mode 1, cast at each use, so
     * a wrong element type fails during binding.
     */
    public List items;
    public Context context;
    /**
     * In mode 0 it shows or hides each attachment's button. In mode 1 it chooses the category or
     * the account line. The attachments constructor starts it as true.
     */
    public boolean showAmounts;
    public final int mode;
    public TransactionAdapter3(Context context, ArrayList items) {
        this.mode = 0;
        this.items = items;
        this.context = context;
        this.showAmounts = true;
    }

    /**
     * Leaves items and context null, and getItemCount and binding dereference both, so both must
     * be assigned first.
     */
    public TransactionAdapter3() {
        this.mode = 1;
    }

    /**
     * Mode 1 gives every row the id 0, while mode 0 takes RecyclerView's default, NO_ID.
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
        // Both branches return the list size; the mode 0 cast additionally demands an ArrayList.
        switch (mode) {
            case 0:
                return ((ArrayList)this.items).size();
            default:
                return items.size();
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (mode) {
            // Any mode other than 1 builds an attachment cell.
            default:
                v = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.item_image3, parent, false);
                ImageButtonHolder2 imageHolder = new ImageButtonHolder2(v);
                    imageHolder.imageView = v.findViewById(R.id.image);
                    imageHolder.button = v.findViewById(R.id.button);
                    // The button's original layout params and drawable are saved in its tag under
                    // R.id.button, so binding a non-image can restore them after an earlier image
                    // bind replaced them.
                    imageHolder.button.setTag(R.id.button, new Object[]{imageHolder.button.getLayoutParams(), imageHolder.button.getDrawable()});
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

                // Both locals read the same uri field: path goes to the thumbnail's listener, and
                // storagePath goes to the load and to the button.
                Uri path = ((ArrayList<Attachment>) items).get(position).uri;
                Uri storagePath = ((ArrayList<Attachment>) items).get(position).uri;
                Log.d("LOGTEST", "RV LISTA AD Download image sucess uri path!" + storagePath.getPath());
                // Any exception thrown while setting up the Glide request is printed and binding
                // continues.
                try {
                    Glide.with(context)
                            .load(storagePath)

                            .into(holder1.imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The thumbnail uses mode 0 of PhotoClickListener, which decides by the
                // attachment's type at tap time.
                holder1.imageView.setOnClickListener(new PhotoClickListener(this, position, path));
                // For images the button uses mode 1 of PhotoClickListener, which always opens a
                // PhotoFragment. For other attachments it uses a d_2 built with the position, 1
                // and this adapter.
                holder1.button.setOnClickListener(
                        (((ArrayList<Attachment>) items).get(position).isImage) ?
                                new PhotoClickListener(this, storagePath, position) :
                                new com.maltaisn.calcdialog.d_2(position, 1, this));
                if (!showAmounts) {
                    holder1.button.setVisibility(View.GONE);
                } else {
                    holder1.button.setVisibility(View.VISIBLE);

                }
                // Image rows get new wrap-content params pinned bottom right, plus an image icon.
                // Other rows restore the saved originals, which matters because a recycled holder
                // may last have shown an image.
                if (((ArrayList<Attachment>) items).get(position).isImage) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    holder1.button.setLayoutParams(params);
                    holder1.button.setImageResource((R.drawable.image_button_icon));
                } else {
                    Object[] original = (Object[]) holder1.button.getTag(R.id.button);
                    holder1.button.setLayoutParams((ViewGroup.LayoutParams) original[0]);
                    holder1.button.setImageDrawable((Drawable) original[1]);
                }


                break;
            case 1:
                CompactHolder holder2 = (CompactHolder) holder;
                // Needs context to be set, including when the no-argument constructor was used.
                Resources resources = this.context.getResources();
                BigDecimal amount = ((Transaction2) items.get(position)).signedAmount();
                holder2.name.setText(((Transaction2) items.get(position)).nombre);
                // A hidden movement masks the amount and date and blanks the description and
                // currency tag, but its name and sign icon still show.
                if (((Transaction2) items.get(position)).hidden) {
                    holder2.amount.setText("* * * *");
                    holder2.description.setText("");
                    holder2.date.setText("* * * *");
                    holder2.tag.setText("");
                } else {
                    // showAmounts shows the movement's category under its name. Otherwise its
                    // account shows there (the card's more button, with several accounts).
                    if (showAmounts) {
                        holder2.amount.setText(FormatUtils.formatAmount(amount));
                        holder2.description.setText(((Transaction2) items.get(position)).subCategoriaNombre);
                        holder2.date.setText(DateUtils.formatDate(((Transaction2) items.get(position)).fecha));
                        holder2.tag.setText(((Transaction2) items.get(position)).cuentaMonedaSimbolo);
                    } else {
                        holder2.amount.setText(FormatUtils.formatAmount(amount));
                        holder2.description.setText(((Transaction2) items.get(position)).cuentaDescripcion);
                        holder2.date.setText(DateUtils.formatDate(((Transaction2) items.get(position)).fecha));
                        holder2.tag.setText(((Transaction2) items.get(position)).cuentaMonedaSimbolo);
                    }
                }


                // Only a negative amount takes this branch: blank menu text and ic_dollar on a
                // round background. For example, -12.50 shows no '+', while 0 and 5.00 both get
                // ic_plain_dollar on a circle and a '+'.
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
