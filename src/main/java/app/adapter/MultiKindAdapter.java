/*
 * Feeds a RecyclerView in one of four modes fixed by kind at construction: a list of periods with
 * two running totals each, or three ways of showing a row of colours read from a TypedArray. Every
 * override switches on kind, so the count, the holder class and the binding for one kind must be
 * kept in step. The no-argument constructor sets only kind, so data (a List of Period), host (a
 * Context) and extra (a String prefix) must be assigned before the list is shown. The colour modes
 * keep a LayoutInflater in host and take the highlighted row from selectedPosition.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.dates.LetterAvatar;
import app.dialogs.FormatChangeHandler;
import app.helpers.AppUtils;

import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.maltaisn.calcdialog.d_2;

import finance.Period;
import finance.Transaction2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class MultiKindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   // 0: period list, 1 and 2: colour pickers backed by "extra", 3: colour swatches backed by "data"
   public final int kind;
   /**
    * A Context in mode 0, cast back when loading movements; a LayoutInflater in the colour modes,
    * read back by onCreateViewHolder.
    */
   public Object host;
   /**
    * List of Period in mode 0 and TypedArray of colour resource ids in mode 3; modes 1 and 2 keep
    * their array in extra.
    */
   public Object data;
   /**
    * String prefix put before both totals in mode 0, colour array in modes 1 and 2, and the change
    * callback in mode 3.
    */
   public Object extra;
   /**
    * Row drawn as selected in modes 2 and 3, where -1 matches no row; in mode 0 it is passed to
    * DateUtils.formatDate with each period's end date.
    */
   public int selectedPosition;

   public MultiKindAdapter() {
      this.kind = 0;
   }

   /**
    * The cast throws ClassCastException unless the context implements OnPositionClickListener. No
    * swatch starts outlined, since -1 matches no position.
    */
   public MultiKindAdapter(Context context, TypedArray colors) {
      this.kind = 3;
      this.selectedPosition = -1;
      this.host = LayoutInflater.from(context);
      this.data = colors;
      this.extra = (OnPositionClickListener) context;
   }

   public MultiKindAdapter(Context context, TypedArray colors, int selected) {
      this.kind = 1;
      this.host = LayoutInflater.from(context);
      this.extra = colors;
      this.selectedPosition = selected;
   }

   /**
    * Same mode as the constructor above, but the callback kept in extra is a FormatChangeHandler.
    */
   public MultiKindAdapter(Context context, TypedArray colors, FormatChangeHandler handler) {
      this.kind = 3;
      this.selectedPosition = -1;
      this.host = LayoutInflater.from(context);
      this.data = colors;
      this.extra = handler;
   }

   /**
    * When the first argument's static type is FragmentActivity, Java picks this more specific
    * overload and the adapter gets mode 2; a Context-typed reference selects mode 1 instead.
    */
   public MultiKindAdapter(FragmentActivity activity, TypedArray colors, int selected) {
      this.kind = 2;
      this.host = LayoutInflater.from(activity);
      this.extra = colors;
      this.selectedPosition = selected;
   }

   /**
    * Mode 0 reports id 0 for every row; the other modes use RecyclerView's default, NO_ID.
    */
   @Override
   public long getItemId(int position) {
      switch (this.kind) {
         case 0:
            return 0L;
         default:
            return super.getItemId(position);
      }
   }

   /**
    * Modes 1 and 2 count the array in extra, mode 3 the one in data; mode 0 throws
    * NullPointerException if data was never set.
    */
   @Override
   public final int getItemCount() {
      switch (this.kind) {
         case 0:
            return ((List)this.data).size();
         case 1:
            return ((TypedArray)this.extra).length();
         case 2:
            return ((TypedArray)this.extra).length();
         default:
            return ((TypedArray)this.data).length();
      }
   }

   /**
    * viewType is ignored and kind alone picks the holder. Modes 1 to 3 inflate the same layout
    * resource and differ only in the holder class, each given this adapter.
    */
   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view;
      LayoutInflater inflater;
      switch (this.kind) {
         case 0:
            view = a_2.e(parent, 2131558719, parent, false);
            return new TransactionHolder2(view);
         case 1:
            inflater = (LayoutInflater)this.host;
            view = inflater.inflate(2131558720, parent, false);
            return new ClickableImageHolder(this, view);
         case 2:
            inflater = (LayoutInflater)this.host;
            view = inflater.inflate(2131558720, parent, false);
            return new ClickableHolder(this, view);
         default:
            inflater = (LayoutInflater)this.host;
            view = inflater.inflate(2131558720, parent, false);
            return new ImageSelectHolder(this, view);
      }
   }

   /**
    * Mode 0 fills a period row and recomputes its totals on each bind. Modes 1 to 3 draw a square
    * letter icon, sized by one dimension resource, in the colour at this position. Each array
    * entry must be a colour resource: a missing one yields id -1, and Resources.getColor throws
    * for it.
    */
   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Resources resources;
      int size;
      LetterAvatar avatar;
      Bitmap bitmap;
      BitmapDrawable drawable;
      switch (this.kind) {
         case 0:
            TransactionHolder2 periodHolder = (TransactionHolder2)holder;
            List periods = (List)this.data;
            Date date = ((Period)periods.get(position)).endDate;
            periodHolder.titleText.setText(DateUtils.formatDate(this.selectedPosition, date));
            TextView expenseText = periodHolder.subtitleText;
            expenseText.setText("");
            periodHolder.valueText.setText(String.valueOf(DateUtils.dateNumber(((Period)periods.get(position)).endDate)));
            String label = DateUtils.dateLabel(((Period)periods.get(position)).endDate);
            // Only the first three characters are kept: a label of nine characters shows three,
            // and one of two shows unchanged.
            if (label.length() > 3) {
               label = label.substring(0, 3);
            }

            periodHolder.noteText.setText(label);
            // Click handler built from this position, code 2 and the adapter.
            periodHolder.layout.setOnClickListener(new d_2(position, 2, this));
            Period period = (Period)periods.get(position);
            // Movements for this period's account and id are loaded again on every bind, so a row
            // scrolled back into view is recomputed from the stored data.
            ArrayList transactions = AppUtils.loadTransferMovements((Context)this.host, period.accountId, period.id);
            // Both sums start from the same ZERO; BigDecimal is immutable, so each add returns a
            // new value and the two totals never affect each other.
            BigDecimal expenseTotal = BigDecimal.ZERO;
            BigDecimal incomeTotal = expenseTotal;
            Iterator iterator = transactions.iterator();

            // type -1 entries add to the first total, all others to the second
            while(iterator.hasNext()) {
               Transaction2 transaction = (Transaction2)iterator.next();
               // For movements of type -1 with 20 and 5 and one of type 1 with 30, the loop ends
               // with 25 in expenseTotal and 30 in incomeTotal.
               if (transaction.type == -1) {
                  expenseTotal = expenseTotal.add(transaction.amount);
               } else {
                  incomeTotal = incomeTotal.add(transaction.amount);
               }
            }

            // Both texts are the prefix, a space and the formatted sum; the first goes to the
            // subtitle view, the second to the total view.
            StringBuilder builder = new StringBuilder();
            builder.append((String)this.extra);
            builder.append(" ");
            builder.append(SylaraUtils.formatAmount(expenseTotal));
            expenseText.setText(builder.toString());
            builder = new StringBuilder();
            builder.append((String)this.extra);
            builder.append(" ");
            builder.append(SylaraUtils.formatAmount(incomeTotal));
            periodHolder.totalText.setText(builder.toString());
            break;
         case 1:
            ClickableImageHolder imageHolder = (ClickableImageHolder)holder;
            resources = imageHolder.itemView.getContext().getResources();
            size = resources.getDimensionPixelSize(2131166065);
            avatar = new LetterAvatar(imageHolder.itemView.getContext());
            bitmap = avatar.createLetterIcon(size, size, resources.getColor(((TypedArray)this.extra).getResourceId(position, -1)));
            drawable = new BitmapDrawable(resources, bitmap);
            imageHolder.image.setImageDrawable(drawable);
            break;
         case 2:
            ClickableHolder clickable = (ClickableHolder)holder;
            resources = clickable.itemView.getContext().getResources();
            size = resources.getDimensionPixelSize(2131166065);
            avatar = new LetterAvatar(clickable.itemView.getContext());
            bitmap = avatar.createLetterIcon(size, size, resources.getColor(((TypedArray)this.extra).getResourceId(position, -1)));
            drawable = new BitmapDrawable(resources, bitmap);
            ImageView clickableImage = clickable.icon;
            clickableImage.setImageDrawable(drawable);
            View itemView;
            int background;
            // The selected row gets a black background and the others a colour resource; the check
            // below sets the same backgrounds again and also clears the image's colour filter on
            // the selected row.
            if (this.selectedPosition == position) {
               itemView = clickable.itemView;
               background = Color.parseColor("#000000");
            } else {
               itemView = clickable.itemView;
               background = itemView.getResources().getColor(2131099971);
            }

            itemView.setBackgroundColor(background);
            // Click handler built from this position, code 3 and the adapter.
            clickableImage.setOnClickListener(new d_2(position, 3, this));
            if (this.selectedPosition == position) {
               clickable.itemView.setBackgroundColor(Color.parseColor("#000000"));
               clickableImage.setColorFilter((ColorFilter)null);
            } else {
               itemView = clickable.itemView;
               itemView.setBackgroundColor(itemView.getResources().getColor(2131099971));
            }
            break;
         default:
            ImageSelectHolder select = (ImageSelectHolder)holder;
            resources = select.itemView.getContext().getResources();
            size = resources.getDimensionPixelSize(2131166065);
            avatar = new LetterAvatar(select.itemView.getContext());
            TypedArray colors = (TypedArray)this.data;
            bitmap = avatar.createLetterIcon(size, size, resources.getColor(colors.getResourceId(position, -1)));
            drawable = new BitmapDrawable(resources, bitmap);
            ImageView selectImage = select.imageView;
            selectImage.setImageDrawable(drawable);
            // oval swatch, outlined when it is the selected one
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(1);
            circle.setColor(resources.getColor(colors.getResourceId(position, -1)));
            // The selected swatch gets a 5-pixel outline in a colour resource; width 0 removes any
            // outline a recycled view kept.
            if (position == this.selectedPosition) {
               circle.setStroke(5, resources.getColor(2131099808));
            } else {
               circle.setStroke(0, 0);
            }

            // Replaces the letter icon set above, so only the oval swatch is shown.
            selectImage.setImageDrawable(circle);
      }
   }
}
