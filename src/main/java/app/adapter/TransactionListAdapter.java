/*
 * Shows a summary's transactions as one mixed list: date header rows, month-and-year rows, plain
 * and special transaction rows, a fixed-title amount row and a row of action buttons.
 * getItemViewType maps each item's flags and rowType to a type, onCreateViewHolder picks a holder
 * class and layout for it, and onBindViewHolder casts the holder back by the same type, so all
 * three must change together. Settings come from the Summary and from shared preferences, read
 * once in the constructor. Clicks are wired with a position and an action code, and handleAction
 * turns such a pair into a call on the listener, which is the context passed in.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dates.DateUtils;
import app.dates.SylaraUtils;

import com.bumptech.glide.b_2;
import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import de.hdodenhof.circleimageview.CircleImageView;

import finance.Budget;
import finance.Summary;
import finance.Transaction2;

import util.StringUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class TransactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final boolean allowEdit;
   public final String currencySymbol;
   public final boolean showLabels;
   /**
    * The constructor's context, cast; handleAction reports actions through it.
    */
   public final TransactionActionListener listener;
   /**
    * Indexed by adapter position in every method, so each element must be a Transaction2.
    */
   public List items;
   /**
    * Time format code from preferences, passed to the item binder and to DateUtils.formatTime.
    */
   public final int timeFormat;
   public final boolean showTime;
   public final boolean showCreator;

   /**
    * Currency, edit permission and the label setting come from the summary. The context must
    * implement TransactionActionListener or the cast throws ClassCastException.
    */
   public TransactionListAdapter(Context context, Summary summary) {
      this.items = summary.transactions;
      FinanzasDataBase.getInstance(context);
      this.currencySymbol = summary.currency;
      this.allowEdit = summary.allowEdit;
      int[] ids = summary.ids;
      this.showLabels = summary.showLabels;
      this.listener = (TransactionActionListener)context;
      // Mode 0 is Context.MODE_PRIVATE. When a key is absent: time format 1, time shown, creator
      // hidden. The values are read only here, so a later preference change takes effect only in a
      // new adapter.
      SharedPreferences preferences = context.getSharedPreferences("MisFinanzasPref", 0);
      this.timeFormat = preferences.getInt("HoraFormato", 1);
      this.showTime = preferences.getBoolean("ShowTimeTransactions", true);
      this.showCreator = preferences.getBoolean("showUserCreator", false);
   }

   /**
    * Rows with linkType 1 don't reach onItemChange: a new Budget carrying only the linked id, with
    * the linked reference as its name, goes to onItemOpen with the same action. Any other row logs
    * the action and passes its own Transaction2. position must be valid for items, or get throws
    * IndexOutOfBoundsException.
    */
   public static void handleAction(TransactionListAdapter adapter, int position, int action) {
      if (((Transaction2)adapter.items.get(position)).linkType != 1) {
         StringBuilder message = new StringBuilder();
         message.append("Accione elegida ");
         message.append(action);
         Log.d("LOGMISFINANZAS", message.toString());
         adapter.listener.onItemChange((Transaction2)adapter.items.get(position), action);
      } else {
         // linked entries are opened through their linked item instead
         Budget linked = new Budget();
         linked.id = ((Transaction2)adapter.items.get(position)).linkedId;
         linked.name = ((Transaction2)adapter.items.get(position)).linkedReference;
         adapter.listener.onItemOpen(linked, action);
      }
   }

   // negative row types mark header and total rows inside the transaction list
   @Override
   public final int getItemViewType(int position) {
      // The order of checks matters. A row selected by a long press is the action row, type 8, whatever its rowType, and a row with
      // a nonzero specialKind is type 4 even when its rowType is -5.
      if (((Transaction2)this.items.get(position)).selected) {
         return 8;
      } else if (((Transaction2)this.items.get(position)).rowType == -2) {
         return 1;
      } else if (((Transaction2)this.items.get(position)).rowType == -3) {
         // rowType is checked before specialKind, so an item with rowType -3 and specialKind 2
         // becomes type 3, not a special row.
         return 3;
      } else if (((Transaction2)this.items.get(position)).specialKind != 0) {
         return 4;
      } else {
         // rowType -5 gives type 5; any other value, such as 0, gives the plain row type 2.
         return ((Transaction2)this.items.get(position)).rowType == -5 ? 5 : 2;
      }
   }

   /**
    * Every row has id 0, so ids can't tell rows apart.
    */
   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view;
      // Types 1 and 5 share SummaryHolder on one layout, and 2 and 4 share ProfileViewHolder on
      // another; 3 uses SummaryHolder on its own layout, 8 the action holder, and any other value
      // a ProfileViewHolder on a fourth layout.
      if (viewType != 1) {
         if (viewType != 2) {
            if (viewType == 3) {
               view = a_2.e(parent, 2131558752, parent, false);
               return new SummaryHolder(view);
            }

            if (viewType != 4) {
               if (viewType != 5) {
                  if (viewType != 8) {
                     return new ProfileViewHolder(a_2.e(parent, 2131558747, parent, false));
                  }

                  return new SummaryViewHolder3(a_2.e(parent, 2131558848, parent, false));
               }

               view = a_2.e(parent, 2131558751, parent, false);
               return new SummaryHolder(view);
            }
         }

         view = a_2.e(parent, 2131558754, parent, false);
         return new ProfileViewHolder(view);
      }

      view = a_2.e(parent, 2131558751, parent, false);
      return new SummaryHolder(view);
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The type is read from the holder, fixed when it was created, so each cast below matches
      // the class onCreateViewHolder chose for that type.
      Context context = holder.itemView.getContext();
      Resources resources = context.getResources();
      int viewType = holder.getItemViewType();
      if (viewType == 1) {
         SummaryHolder dayHolder = (SummaryHolder)holder;
         Date date = ((Transaction2)this.items.get(position)).date;
         // The patterns give the full weekday name, the two-digit day, the full month name and the
         // four-digit year, in the default locale.
         String weekday = (String)DateFormat.format("EEEE", date);
         String day = (String)DateFormat.format("dd", date);
         String month = (String)DateFormat.format("MMMM", date);
         String year = (String)DateFormat.format("yyyy", date);
         // Date and category are cleared first because the two special branches below fill only
         // the title, and a recycled holder would otherwise keep older text.
         dayHolder.dateText.setText("");
         dayHolder.categoryText.setText("");
         Date now = Calendar.getInstance().getTime();
         TextView title = dayHolder.nameText;
         if (DateUtils.compareDays(date, now) == 0) {
            String label = resources.getString(2131953437);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value getDimension
            // returns.
            title.setTextSize(0, resources.getDimension(2131166087));
            title.setText(label);
         } else if (DateUtils.compareDays(date, DateUtils.addDays(-1, now)) == 0) {
            String label = resources.getString(2131953417);
            title.setTextSize(0, resources.getDimension(2131166089));
            title.setText(label);
         } else {
            // Any other day shows its number as the title, the weekday beneath it, and month and
            // year as the category.
            title.setText(day);
            dayHolder.dateText.setText(weekday);
            dayHolder.categoryText.setText(month + " " + year);
         }

         TextView amountText = dayHolder.amountText;
         boolean hasAmount;
         // The main amount shows only when nonzero and totals aren't hidden; it is followed by the
         // row's own currency, not the summary's.
         if (((Transaction2)this.items.get(position)).amount.compareTo(BigDecimal.ZERO) != 0 && !((Transaction2)this.items.get(position)).hideTotals) {
            StringBuilder text = new StringBuilder();
            text.append(SylaraUtils.formatAmount(((Transaction2)this.items.get(position)).amount));
            text.append(" ");
            text.append(((Transaction2)this.items.get(position)).currency);
            amountText.setText(text.toString());
            // A negative amount keeps this first colour and a positive one switches to the second.
            int color = context.getResources().getColor(2131099751);
            if (((Transaction2)this.items.get(position)).amount.compareTo(BigDecimal.ZERO) >= 0) {
               if (((Transaction2)this.items.get(position)).amount.compareTo(BigDecimal.ZERO) > 0) {
                  color = context.getResources().getColor(2131099755);
               } else {
                  color = context.getResources().getColor(2131099957);
               }
            }

            amountText.setTextColor(color);
            // Records whether amountText is in use, which decides below where the extra amount
            // goes.
            hasAmount = true;
         } else {
            amountText.setText("");
            hasAmount = false;
         }

         TextView extraText = dayHolder.statusText;
         // The extra amount shows as a plus sign and the formatted value, in the positive colour.
         if (((Transaction2)this.items.get(position)).extraAmount.compareTo(BigDecimal.ZERO) != 0 && !((Transaction2)this.items.get(position)).hideTotals) {
            extraText.setVisibility(0);
            extraText.setTextColor(context.getResources().getColor(2131099755));
            StringBuilder extra = new StringBuilder();
            extra.append("+");
            extra.append(SylaraUtils.formatAmount(((Transaction2)this.items.get(position)).extraAmount));
            String extraValue = extra.toString();
            // With both amounts present, the extra stays in statusText, and the return skips the
            // hide at the end so it stays visible.
            if (hasAmount) {
               extraText.setText(extraValue);
               return;
            }

            // without a main amount the extra amount takes its place
            StringBuilder combined = StringUtils.startBuilder(extraValue, " ");
            combined.append(((Transaction2)this.items.get(position)).currency);
            amountText.setText(combined.toString());
            amountText.setTextColor(context.getResources().getColor(2131099755));
         }

         // Reached with no extra amount or once it has moved into amountText, so statusText ends
         // hidden either way.
         extraText.setVisibility(8);
      } else {
         switch (viewType) {
            case 2:
               ProfileViewHolder rowHolder = (ProfileViewHolder)holder;
               // The list, position and the three preference flags go to
               // SylaraUtils.bindTransactionItem for the row's content.
               SylaraUtils.bindTransactionItem(context, rowHolder, this.items, position, this.showTime, this.showCreator, this.showLabels, this.timeFormat);
               View row = rowHolder.layout;
               // A row opens for editing (action 2) only when editing is allowed, it is a scheduled
               // occurrence not yet saved (id 0), and it is not flagged with status 0. Every other row gets action 1 on
               // click and action 0 on long click.
               if (this.allowEdit && ((Transaction2)this.items.get(position)).id == 0 && (!((Transaction2)this.items.get(position)).flagged || ((Transaction2)this.items.get(position)).statusCode == null || ((Transaction2)this.items.get(position)).statusCode.intValue() != 0)) {
                  row.setOnClickListener(new ItemClickListener2(this, position, 2));
                  // Clears any long-click handler a recycled view kept from a row bound on the
                  // other branch.
                  row.setOnLongClickListener(null);
               } else {
                  // Action 1 on click; the long-click handler gets this position and 0.
                  row.setOnClickListener(new ItemClickListener2(this, position, 1));
                  row.setOnLongClickListener(new SelectLongClickListener(this, position, 0));
               }

               // Any status code, even 0, shows one icon, and no code with flagged set shows
               // another. With neither, the icon is hidden and the return skips the colour lookup.
               Integer statusCode = ((Transaction2)this.items.get(position)).statusCode;
               CircleImageView statusImage = rowHolder.avatar;
               statusImage.setVisibility(0);
               if (statusCode != null) {
                  statusImage.setImageResource(2131231719);
               } else {
                  if (!((Transaction2)this.items.get(position)).flagged) {
                     statusImage.setVisibility(8);
                     return;
                  }

                  statusImage.setImageResource(2131231760);
               }

               // The circle colour is looked up by the row's colorName in this package.
               // getIdentifier returns 0 for an unknown name and getColor then throws
               // Resources.NotFoundException, so colorName must name a colour resource.
               int colorId = resources.getIdentifier(((Transaction2)this.items.get(position)).colorName, "color", context.getPackageName());
               statusImage.setCircleBackgroundColor(resources.getColor(colorId));
               break;
            case 3:
               Date monthDate = ((Transaction2)this.items.get(position)).date;
               String monthName = (String)DateFormat.format("MMMM", monthDate);
               // Capitalises only the first letter: a month name given fully in lower case comes
               // out with a capital first letter and the rest lower case.
               monthName = monthName.substring(0, 1).toUpperCase() + monthName.substring(1).toLowerCase();
               String monthYear = (String)DateFormat.format("yyyy", monthDate);
               SummaryHolder monthHolder = (SummaryHolder)holder;
               String heading = androidx.appcompat.view.menu.e_2.n(monthName, " ", monthYear);
               monthHolder.dateText.setText(heading);
               // These rows append the summary's currency symbol, whereas date header and amount
               // rows append each item's own currency.
               String total = SylaraUtils.formatAmount(((Transaction2)this.items.get(position)).amount) + " " + this.currencySymbol;
               TextView monthAmount = monthHolder.amountText;
               monthAmount.setText(total);
               int monthColor;
               // Negative totals use the first colour and positive ones the second. A zero total
               // takes the neutral colour, as in the day and total rows.
               if (((Transaction2)this.items.get(position)).amount.compareTo(BigDecimal.ZERO) < 0) {
                  monthColor = context.getResources().getColor(2131099751);
               } else {
                  if (((Transaction2)this.items.get(position)).amount.compareTo(BigDecimal.ZERO) <= 0) {
                     monthColor = context.getResources().getColor(2131099957);
                  } else {
                     monthColor = context.getResources().getColor(2131099755);
                  }
               }

               monthAmount.setTextColor(monthColor);
               break;
            case 4:
               ProfileViewHolder specialHolder = (ProfileViewHolder)holder;
               // A null or empty subtitle hides the view.
               String subtitle = ((Transaction2)this.items.get(position)).subtitle;
               TextView subtitleText = specialHolder.nameText;
               if (subtitle != null && subtitle.compareTo("") != 0) {
                  subtitleText.setText(subtitle);
                  subtitleText.setVisibility(0);
               } else {
                  subtitleText.setVisibility(8);
               }

               specialHolder.dateText.setText(((Transaction2)this.items.get(position)).title);
               // The amount comes from displayAmount(), not amount. A zero result sets no colour,
               // so the view keeps its current one.
               String amount = SylaraUtils.formatAmount(((Transaction2)this.items.get(position)).displayAmount()) + " " + this.currencySymbol;
               TextView specialAmount = specialHolder.amountText;
               specialAmount.setText(amount);
               if (((Transaction2)this.items.get(position)).displayAmount().compareTo(BigDecimal.ZERO) < 0) {
                  specialAmount.setTextColor(resources.getColor(2131099751));
               } else if (((Transaction2)this.items.get(position)).displayAmount().compareTo(BigDecimal.ZERO) > 0) {
                  specialAmount.setTextColor(resources.getColor(2131099755));
               }

               b_2.b(context).b(context).j(2131231690).a(V1.e_2.v(new M1.A_2())).C(specialHolder.icon);
               specialHolder.card.setCardBackgroundColor(resources.getColor(2131099670));
               specialHolder.noteText.setText(DateUtils.formatTime(this.timeFormat, ((Transaction2)this.items.get(position)).date));
               // A click handler with action 3 is registered only when editing is off; with
               // editing on, this bind sets none.
               if (!this.allowEdit) {
                  specialHolder.layout.setOnClickListener(new ItemClickListener2(this, position, 3));
               }

               // Thumbnail and status avatar are hidden on every special row.
               specialHolder.thumbnail.setVisibility(8);
               specialHolder.avatar.setVisibility(8);
               // Labels become visible when showLabels is set; this bind never hides them.
               if (this.showLabels) {
                  specialHolder.menuIcon.setVisibility(0);
                  TextView labelText = specialHolder.categoryText;
                  labelText.setVisibility(0);
                  labelText.setText(((Transaction2)this.items.get(position)).label);
               }

               ImageView badge = specialHolder.arrowIcon;
               if (((Transaction2)this.items.get(position)).showBadge) {
                  badge.setVisibility(0);
               } else {
                  badge.setVisibility(8);
               }
               break;
            case 5:
               SummaryHolder totalHolder = (SummaryHolder)holder;
               // The title is a fixed string resource, date and category are cleared, and the
               // extra view starts hidden.
               totalHolder.nameText.setText(2131953461);
               totalHolder.dateText.setText("");
               totalHolder.categoryText.setText("");
               TextView totalExtra = totalHolder.statusText;
               totalExtra.setVisibility(8);
               TextView totalAmount = totalHolder.amountText;
               // A row with hideRow set collapses its whole item view and shows 0 as the amount.
               if (!((Transaction2)this.items.get(position)).hideRow) {
                  totalHolder.itemView.setVisibility(0);
                  // A nonzero extra shows as the formatted value alone, without the plus sign and
                  // currency used on date header rows.
                  if (((Transaction2)this.items.get(position)).extraAmount.compareTo(BigDecimal.ZERO) != 0) {
                     totalExtra.setVisibility(0);
                     if (((Transaction2)this.items.get(position)).extraAmount.compareTo(BigDecimal.ZERO) == 0) {
                        StringBuilder text = new StringBuilder();
                        text.append(SylaraUtils.formatAmount(((Transaction2)this.items.get(position)).extraAmount));
                        text.append(" ");
                        text.append(((Transaction2)this.items.get(position)).currency);
                        totalAmount.setText(text.toString());
                        totalAmount.setTextColor(context.getResources().getColor(2131099755));
                        break;
                     }

                     totalExtra.setText(SylaraUtils.formatAmount(((Transaction2)this.items.get(position)).extraAmount));
                  } else {
                     totalExtra.setVisibility(8);
                  }

                  StringBuilder text = new StringBuilder();
                  text.append(SylaraUtils.formatAmount(((Transaction2)this.items.get(position)).amount));
                  text.append(" ");
                  text.append(((Transaction2)this.items.get(position)).currency);
                  totalAmount.setText(text.toString());
                  // The colour starts neutral for zero and switches by sign: -40 takes the
                  // negative colour and 40 the positive one.
                  int totalColorId = 2131099957;
                  if (((Transaction2)this.items.get(position)).amount.compareTo(BigDecimal.ZERO) < 0) {
                     totalColorId = 2131099751;
                  } else if (((Transaction2)this.items.get(position)).amount.compareTo(BigDecimal.ZERO) > 0) {
                     totalColorId = 2131099755;
                  }

                  totalAmount.setTextColor(context.getResources().getColor(totalColorId));
               } else {
                  totalHolder.itemView.setVisibility(8);
                  totalAmount.setText("0");
               }
               break;
            case 8:
               // each button reports its own action code to the listener
               SummaryViewHolder3 actionHolder = (SummaryViewHolder3)holder;
               // Type 8 wins over every rowType, so any item with selected set is drawn as this
               // row. Only listeners are set here; no text is bound, so the row shows what its
               // inflated layout holds.
               actionHolder.titleText.setOnClickListener(new ItemClickListener2(this, position, 4));
               actionHolder.leadingIcon.setOnClickListener(new ItemClickListener2(this, position, 5));
               actionHolder.subtitleText.setOnClickListener(new ItemClickListener2(this, position, 6));
               actionHolder.trailingIcon.setOnClickListener(new ItemClickListener2(this, position, 7));
               actionHolder.countText.setOnClickListener(new ItemClickListener2(this, position, 8));
               actionHolder.badgeIcon.setOnClickListener(new ItemClickListener2(this, position, 0));
               break;
            default:
         }
      }
   }
}
