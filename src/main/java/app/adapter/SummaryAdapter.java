/*
 * Backs a RecyclerView in one of several modes fixed by viewType, which the constructor sets and
 * which decides what data and extra hold. Mode 0 shows TitledCount icon rows, mode 1 shows Payee
 * cards from an AsyncListDiffer, mode 2 shows Address text rows, and mode 3 lays out a Ledger as a
 * header, goal rows and a closing row. Any other value shows Attachment images read through the
 * Context in extra. getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder each
 * switch on the same viewType, so a new mode has to be handled in all four.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.dates.ProgressAnimation;
import app.listeners.ActionClickListener;
import com.google.android.material.chip.ChipGroup;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.pelvabex.sylara.Actividades.ActivityMostrarMovimientos;
import androidx.core.graphics.drawable.DrawableCompat;
import finance.Address;
import finance.Attachment;
import finance.Ledger;
import finance.Payee;
import finance.Portfolio;
import finance.SubCategoryEntity;
import finance.TitledCount;
import util.StringUtils;
import ui.tutorial.LayoutListener;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Set only by the constructors and never changed: 2 from the no-argument one, 1 from the differ
    * one, 3 from the Ledger one, and the caller's value from the list one.
    */
   public final int viewType;
   /**
    * A List in modes 0 and 2, an AsyncListDiffer in mode 1, a Ledger in mode 3 and an ArrayList of
    * Attachment otherwise; every read casts it to the type of the current mode, so a wrong pairing
    * fails with a ClassCastException.
    */
   public Object data;
   /**
    * onBindViewHolder reads this only in mode 3, as the Date handed to the header's layout
    * listener, and in the attachment mode, as the Context whose content resolver loads images.
    */
   public Object extra;

   /**
    * data starts null here, so a List of Address rows has to be assigned before the adapter is
    * counted or bound.
    */
   public SummaryAdapter() {
      this.viewType = 2;
   }

   /**
    * The differ holds the list: submitList hands it new lists, it diffs them off the main thread
    * and reports the changes to this adapter through AdapterListUpdateCallback.
    */
   public SummaryAdapter(DiffUtil.ItemCallback itemCallback) {
      this.viewType = 1;
      this.data = new AsyncListDiffer(new AdapterListUpdateCallback(this), new AsyncDifferConfig.Builder(itemCallback).build());
   }

   public SummaryAdapter(Ledger ledger) {
      this.viewType = 3;
      this.data = ledger;
      // extra gets the Date that makeNoonDate builds from 1, the ledger's month and its year.
      this.extra = DateUtils.makeNoonDate(1, ledger.month, ledger.year);
   }

   public SummaryAdapter(List items, Object extra, int viewType) {
      this.viewType = viewType;
      this.data = items;
      this.extra = extra;
   }

   /**
    * Only valid in mode 3, since data is cast to Ledger. Sends the ledger id, the group id of the
    * portfolio at index and the fixed mode value 8 to the movements screen; index matches a row
    * position because each row maps to the portfolio with the same index.
    */
   public void openMovements(Context context, int index) {
      Intent intent = new Intent(context, ActivityMostrarMovimientos.class);
      Bundle extras = new Bundle();
      Ledger ledger = (Ledger)this.data;
      extras.putInt("ObjetoId", ledger.id);
      extras.putInt("GrupoPresupuestoId", ((Portfolio)ledger.portfolios.get(index)).groupId);
      extras.putInt("Modo", 8);
      intent.putExtras(extras);
      context.startActivity(intent);
   }

   /**
    * Only valid in mode 1. The differ swaps the list asynchronously, so getCurrentList can still
    * return the old list right after this call.
    */
   public void submitList(final List newList) {
      ((AsyncListDiffer)this.data).submitList(newList);
   }

   @Override
   public final int getItemCount() {
      // Modes 0 and 2 count the List, and any mode other than 0 to 3 counts the attachment
      // ArrayList. Mode 3 has one row per portfolio, with the header and closing row standing in
      // for the first and last portfolio; a null portfolio list gives no rows.
      switch(this.viewType) {
      case 0:
      case 2:
         return ((List)this.data).size();
      case 1:
         return ((AsyncListDiffer)this.data).getCurrentList().size();
      case 3:
         Ledger ledger = (Ledger)this.data;
         if (ledger.portfolios != null) {
            return ledger.portfolios.size();
         }

         return 0;
      default:
         return ((ArrayList)this.data).size();
      }
   }

   @Override
   public long getItemId(int position) {
      long id;
      // Only mode 2 has stable ids, each equal to its position; other modes keep the adapter
      // default, RecyclerView.NO_ID.
      if (this.viewType != 2) {
         id = super.getItemId(position);
      } else {
         id = (long)position;
      }

      return id;
   }

   @Override
   public int getItemViewType(int position) {
      int type;
      // Mode 1 returns 1 for every row, and modes other than 1 and 3 use the adapter default. In
      // mode 3, position 0 is the header (1), the last row is the nested list (4) when hasMore is
      // set or the total row (3) otherwise, and all rows between are goal rows (2). Five
      // portfolios give 1, 2, 2, 2 and then 3 or 4; with one portfolio the single row is the
      // header, because position 0 is tested first.
      if (this.viewType == 1) {
         type = 1;
      } else if (this.viewType != 3) {
         type = super.getItemViewType(position);
      } else if (position == 0) {
         type = 1;
      } else {
         Ledger ledger = (Ledger)this.data;
         if (position == ledger.portfolios.size() - 1) {
            if (ledger.hasMore) {
               type = 4;
            } else {
               type = 3;
            }
         } else {
            type = 2;
         }
      }

      return type;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      String text;
      TitledCount entry;
      switch(this.viewType) {
      case 0:
         IconTextViewHolder iconHolder = (IconTextViewHolder)holder;
         entry = (TitledCount)((List)this.data).get(position);
         iconHolder.icon.setImageResource(entry.iconRes);
         iconHolder.label.setText(entry.title);
         iconHolder.itemView.setOnClickListener(new com.google.android.material.snackbar.a_2(2, this, entry));
         break;
      case 1:
         ItemHolder itemHolder = (ItemHolder)holder;
         Context itemContext = itemHolder.itemView.getContext();
         Payee item = (Payee)((AsyncListDiffer)this.data).getCurrentList().get(position);
         // Icon and color are resolved by name at bind time, and iconIsColorful picks the
         // colorLight name over color; a name with no matching resource makes getIdentifier return
         // 0.
         int itemIcon = itemContext.getResources().getIdentifier(item.icon, "drawable", itemContext.getPackageName());
         Resources itemResources = itemContext.getResources();
         int itemColor = itemResources.getColor(itemResources.getIdentifier(item.iconIsColorful ? item.colorLight : item.color, "color", itemContext.getPackageName()));
         String itemName = item.name;
         int movementCount = item.movementCount;
         String plural = itemContext.getResources().getString(2131953513);
         String singular = itemContext.getResources().getString(2131953514);
         itemHolder.titleView.setText(itemName);
         itemHolder.iconView.setImageResource(itemIcon);
         itemHolder.card.setCardBackgroundColor(itemColor);
         // Counts above 1 use the string held in plural, and 1 or less, 0 included, use singular:
         // 3 gives "3 " then plural, 0 gives "0 " then singular.
         itemHolder.subtitleView.setText(movementCount > 1 ? String.valueOf(movementCount) + " " + plural : String.valueOf(movementCount) + " " + singular);
         break;
      case 2:
         GoalItemHolder rowHolder = (GoalItemHolder)holder;
         List rows = (List)this.data;
         // The title, subtitle and detail of the Address at this position go into the title,
         // amount and date views.
         rowHolder.title.setText(((Address)rows.get(position)).title);
         text = ((Address)rows.get(position)).subtitle;
         rowHolder.amount.setText(text);
         text = ((Address)rows.get(position)).detail;
         rowHolder.date.setText(text);
         break;
      case 3:
         Ledger ledger = (Ledger)this.data;
         if (!ledger.portfolios.isEmpty()) {
            Context context = holder.itemView.getContext();
            String currency = ledger.currencySymbol;
            // Switches on the holder's own type, set by getItemViewType, so each case can cast
            // holder to the class onCreateViewHolder built for that type.
            switch(holder.getItemViewType()) {
            case 1:
               ProgressHolder progressHolder = (ProgressHolder)holder;
               BigDecimal budget = ledger.budget;
               BigDecimal spent = ledger.spent;
               BigDecimal remaining = budget.subtract(spent);
               BigDecimal zero = BigDecimal.ZERO;
               int percent;
               // The header shows the percentage left, rounded up. It is 0 when the budget is
               // zero, which also avoids dividing by zero, or when nothing remains. Budget 300 and
               // spent 200 give 10000/300, which rounds up to 34, at any scale of the amounts.
               if (budget.compareTo(zero) != 0 && remaining.compareTo(zero) > 0) {
                  BigDecimal scaled = remaining.multiply(new BigDecimal(100));
                  percent = scaled.divide(budget, 0, RoundingMode.CEILING).intValue();
               } else {
                  percent = 0;
               }

               // The bar is set to percent at once and then animated from 0 to percent over 1500
               // ms by a ProgressAnimation that holds the bar and both ends.
               ProgressBar progressBar = progressHolder.progressBar;
               progressBar.setProgress(percent);
               ProgressAnimation animation = new ProgressAnimation();
               animation.progressBar = progressBar;
               animation.from = 0.0F;
               animation.to = percent;
               animation.setDuration(1500L);
               progressBar.startAnimation(animation);
               context.getResources().getString(2131953476);
               // The amount view shows budget minus spent after the currency symbol; the
               // difference is negative when spent exceeds budget.
               String amountText = currency + " " + SylaraUtils.formatAmount(budget.subtract(spent));
               progressHolder.amountView.setText(amountText);
               text = String.valueOf(budget);
               // The budget gets grouping and at most two decimals in the default locale's
               // symbols; in an English locale 1234.5 shows as "/" and the currency, then
               // "1,234.5".
               DecimalFormat format = new DecimalFormat("#,###.##");
               amountText = "/" + currency + " " + format.format(new BigDecimal(text));
               progressHolder.statusView.setText(amountText);
               // Only when spent is zero or less are the title text and the date view's color
               // changed; otherwise both keep what the view already had.
               if (spent.compareTo(zero) <= 0) {
                  progressHolder.titleView.setText(2131952804);
                  progressHolder.dateView.setTextColor(context.getResources().getColor(2131099751));
               }

               text = StringUtils.builderOf(currency, " ").append(SylaraUtils.formatAmount(spent)).toString();
               progressHolder.dateView.setText(text);
               // The listener receives the holder, the Date from extra and the budget, and runs on
               // the action layout's global layout passes.
               progressHolder.actionLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(progressHolder, 1, (Date)this.extra, budget));
               break;
            case 2:
               GoalHolder goalHolder = (GoalHolder)holder;
               // Goal rows read the portfolio at their own position. Name, icon and color come
               // from its first payee, else from its first subcategory, else a fallback string
               // with color 0 and icon 0.
               int payeeCount = ((Portfolio)ledger.portfolios.get(position)).payees.size();
               int subCategoryCount = ((Portfolio)ledger.portfolios.get(position)).subCategories.size();
               int entryCount = payeeCount + subCategoryCount;
               Resources resources = goalHolder.icon.getResources();
               int color;
               boolean fullColor;
               int iconId;
               if (payeeCount > 0) {
                  text = ((Payee)((Portfolio)ledger.portfolios.get(position)).payees.get(0)).name;
                  iconId = context.getResources().getIdentifier(((Payee)((Portfolio)ledger.portfolios.get(position)).payees.get(0)).icon, "drawable", context.getPackageName());
                  color = resources.getColor(context.getResources().getIdentifier(((Payee)((Portfolio)ledger.portfolios.get(position)).payees.get(0)).colorLight, "color", context.getPackageName()));
                  fullColor = ((Payee)((Portfolio)ledger.portfolios.get(position)).payees.get(0)).fullColor;
               } else if (subCategoryCount > 0) {
                  text = ((SubCategoryEntity)((Portfolio)ledger.portfolios.get(position)).subCategories.get(0)).name;
                  iconId = context.getResources().getIdentifier(((SubCategoryEntity)((Portfolio)ledger.portfolios.get(position)).subCategories.get(0)).icon, "drawable", context.getPackageName());
                  color = resources.getColor(context.getResources().getIdentifier(((SubCategoryEntity)((Portfolio)ledger.portfolios.get(position)).subCategories.get(0)).colorLight, "color", context.getPackageName()));
                  fullColor = ((SubCategoryEntity)((Portfolio)ledger.portfolios.get(position)).subCategories.get(0)).fullColor;
               } else {
                  fullColor = false;
                  text = resources.getString(2131952785);
                  color = 0;
                  iconId = 0;
               }

               goalHolder.title.setText(text);
               // With more than one entry the description counts the others: 2 payees and 1
               // subcategory make 3 entries, shown as 2 between two string resources.
               if (entryCount > 1) {
                  text = context.getResources().getString(2131952768) + " " + (entryCount - 1) + " " + context.getResources().getString(2131952769);
                  goalHolder.description.setText(text);
               } else {
                  goalHolder.description.setText("");
               }

               ((Portfolio)ledger.portfolios.get(position)).total.subtract(((Portfolio)ledger.portfolios.get(position)).spent);
               TextView statusView = goalHolder.status;
               statusView.setText("");
               context.getResources().getString(2131953476);
               text = currency + " " + SylaraUtils.formatAmount(((Portfolio)ledger.portfolios.get(position)).spent);
               TextView amountView = goalHolder.amount;
               amountView.setText(text);
               text = "/" + currency + " " + SylaraUtils.formatAmount(((Portfolio)ledger.portfolios.get(position)).total);
               statusView.setText(text);
               ImageView iconView = (ImageView)goalHolder.icon.findViewById(2131362683);
               iconView.setImageResource(iconId);
               // A fullColor icon keeps its own colors; any other icon is tinted with the entry
               // color.
               if (!fullColor) {
                  iconView.setImageTintList(ColorStateList.valueOf(color));
               } else {
                  iconView.setImageTintList(null);
               }

               Portfolio portfolio = (Portfolio)ledger.portfolios.get(position);
               BigDecimal noAmount = BigDecimal.ZERO;
               BigDecimal ratio;
               // The ratio is spent as a percent of total, rounded up and set to 100 once spent
               // reaches total; a zero total also gives 100. Spent 50 of 200 gives 5000/200 = 25,
               // spent 1 of 300 gives 100/300 rounded up to 1, and spent 201 of 200 gives 100.
               if (portfolio.total.compareTo(noAmount) != 0) {
                  BigDecimal scaledSpent = portfolio.spent.multiply(new BigDecimal(100));
                  ratio = scaledSpent.divide(portfolio.total, 0, RoundingMode.CEILING);
                  if (portfolio.spent.compareTo(portfolio.total) >= 0) {
                     ratio = new BigDecimal(100);
                  }
               } else {
                  ratio = new BigDecimal(100);
               }

               int progress = Math.round(ratio.intValue());
               ProgressBar goalBar = goalHolder.progressBar;
               goalBar.setProgress(progress);
               // The tint goes onto the layer with that id inside the bar's LayerDrawable, and the
               // drawable is then set back on the bar.
               LayerDrawable layers = (LayerDrawable)goalBar.getProgressDrawable();
               DrawableCompat.setTint(layers.findDrawableByLayerId(16908301), color);
               goalBar.setProgressDrawable(layers);
               // The container and the amount view get the same listener class for this row's
               // position, with last argument 0 and 1.
               ContextClickListener2 containerListener = new ContextClickListener2(this, context, position, 0);
               goalHolder.container.setOnClickListener(containerListener);
               amountView.setOnClickListener(new ContextClickListener2(this, context, position, 1));
               // The circular bar shows the same ratio as the flat bar, in the entry color over a
               // fixed background color.
               float circularValue = (float)Math.round(ratio.intValue());
               CircularProgressBar circle = goalHolder.circularProgress;
               circle.setProgress(circularValue);
               circle.setRoundBorder(true);
               circle.setProgressBarWidth(7.0F);
               circle.setBackgroundProgressBarWidth(7.0F);
               circle.setProgressBarColor(color);
               circle.setBackgroundProgressBarColor(resources.getColor(2131099673));
               break;
            case 3:
               TextLayoutHolder totalHolder = (TextLayoutHolder)holder;
               // The closing row shows the ledger total, not data of the portfolio at its
               // position.
               text = StringUtils.builderOf(currency, " ").append(SylaraUtils.formatAmount(ledger.total)).toString();
               TextView totalView = totalHolder.title;
               totalView.setText(text);
               totalView.setTextColor(context.getResources().getColor(2131099751));
               ActionClickListener actionListener = new ActionClickListener(9, this, context);
               totalHolder.container.setOnClickListener(actionListener);
               break;
            case 4:
               NestedHolder nestedHolder = (NestedHolder)holder;
               RecyclerView recyclerView = nestedHolder.recyclerView;
               // Each bind gives the inner list a new CategoryAdapter2 built from the ledger's
               // account ids, movements, date range and currency, laid out by a vertical,
               // non-reversed LinearLayoutManager, and hides the chip group.
               recyclerView.setHasFixedSize(true);
               nestedHolder.chipGroup.setVisibility(8);
               nestedHolder.itemView.getContext();
               recyclerView.setLayoutManager(new LinearLayoutManager(nestedHolder.itemView.getContext(), 1, false));
               Context nestedContext = nestedHolder.itemView.getContext();
               int[] accountIds = ledger.accountIds;
               List movements = ledger.movements;
               Date startDate = ledger.startDate;
               Date endDate = ledger.endDate;
               text = ledger.currency;
               recyclerView.setAdapter(new CategoryAdapter2(nestedContext, accountIds, 2, movements, true, startDate, endDate, text, false, false));
               // The title view is visible only when there are no movements and is gone otherwise.
               if (ledger.movements.isEmpty()) {
                  nestedHolder.titleView.setVisibility(0);
               } else {
                  nestedHolder.titleView.setVisibility(8);
               }
               break;
            }
         }
         break;
      default:
         ImageButtonHolder imageHolder = (ImageButtonHolder)holder;
         ArrayList attachments = (ArrayList)this.data;
         // Each thumbnail is decoded from the attachment's uri through the content resolver of the
         // Context in extra during the bind.
         Uri uri = ((Attachment)attachments.get(position)).uri;
         // If the image cannot be read, the error is printed and the icon is cleared. The click
         // listeners are still attached.
         try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(((Context)this.extra).getContentResolver(), uri);
            imageHolder.icon.setImageBitmap(bitmap);
         } catch (IOException e) {
            e.printStackTrace();
            imageHolder.icon.setImageBitmap(null);
         }

         // The image and the action button share DialogClickListener, told apart by the last
         // argument 0 or 1.
         imageHolder.icon.setOnClickListener(new DialogClickListener(this, position, 0));
         DialogClickListener buttonListener = new DialogClickListener(this, position, 1);
         imageHolder.actionButton.setOnClickListener(buttonListener);
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      Object holder;
      View view;
      // The layout depends on viewType; only mode 3 also looks at the type argument.
      switch(this.viewType) {
      case 0:
         // Mode 0 and the attachment mode look up their child views here after building the
         // holder, while the other holders receive only the view, or the adapter and the view.
         view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558743, parent, false);
         holder = new IconTextViewHolder(view);
         ((IconTextViewHolder)holder).icon = (ImageView)view.findViewById(2131362872);
         ((IconTextViewHolder)holder).label = (TextView)view.findViewById(2131362873);
         break;
      case 1:
         view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558714, parent, false);
         holder = new ItemHolder(this, view);
         break;
      case 2:
         view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558746, parent, false);
         holder = new GoalItemHolder(this, view);
         break;
      case 3:
         // Types 1 to 4 match those getItemViewType returns in mode 3; type 1 and any type outside
         // 1 to 4 both get a ProgressHolder, on two different layouts.
         if (type != 1) {
            if (type != 2) {
               if (type != 3) {
                  if (type != 4) {
                     holder = new ProgressHolder(com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558682, parent, false));
                  } else {
                     view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558533, parent, false);
                     holder = new NestedHolder(view);
                     ((NestedHolder)holder).recyclerView = (RecyclerView)view.findViewById(2131362809);
                     ((NestedHolder)holder).chipGroup = (ChipGroup)view.findViewById(2131362221);
                     ((NestedHolder)holder).titleView = (TextView)view.findViewById(2131363287);
                  }
               } else {
                  view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558762, parent, false);
                  holder = new TextLayoutHolder(view);
                  ((TextLayoutHolder)holder).title = (TextView)view.findViewById(2131362908);
                  ((TextLayoutHolder)holder).container = (RelativeLayout)view.findViewById(2131363126);
               }
            } else {
               holder = new GoalHolder(com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558764, parent, false));
            }
         } else {
            holder = new ProgressHolder(com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558763, parent, false));
         }
         break;
      default:
         view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558709, parent, false);
         holder = new ImageButtonHolder(view);
         ((ImageButtonHolder)holder).icon = (ImageView)view.findViewById(2131361935);
         ((ImageButtonHolder)holder).actionButton = (ImageButton)view.findViewById(2131362066);
      }

      return (RecyclerView.ViewHolder)holder;
   }
}
