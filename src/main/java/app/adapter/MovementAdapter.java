/*
 * Binds two kinds of list rows from one List, chosen once by the constructor through mode: mode 1
 * (the no-argument constructor) shows movements (Transaction2) as cards, and mode 0 shows
 * AppSettings summaries that can be reordered by dragging. onCreateViewHolder and onBindViewHolder
 * both switch on mode, not on the view type, so the holder class and the item class always follow
 * the mode. Reordering reaches the list through removeItem and moveItem, which edit items in place
 * and notify RecyclerView. The public fields items, context, state and callbacks are shared with
 * the binder; in mode 1, state is read as a FinanzasDataBase and callbacks as the String appended
 * after each amount.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import util.StringUtils;
import app.touch.MutableItemList;
import app.adapter.DragStartListener;
import finance.AppSettings;
import finance.Budget;
import finance.Transaction2;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public final class MovementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MutableItemList
{
    /**
     * Fixed at construction: 0 for summary rows, 1 for movement cards; every switch below treats
     * any value other than 0 as cards.
     */
    public final int mode;

    // region Constructors

    public MovementAdapter()
    {
        // This constructor sets none of items, context, state or callbacks, so they must be
        // assigned before RecyclerView asks for the item count or binds a row.
        mode = 1;
    }

    // endregion

    // region Overrides

    @Override
    public void removeItem(int position)
    {
        // Removal and notification use the same position, so the row animates out; an out-of-range
        // position throws from List.remove before any notification.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition)
    {
        // Moves one item by adjacent swaps so the items in between shift by one: from 1 to 4 swaps
        // (1,2), (2,3), (3,4), leaving the moved item at 4 and the old items 2 to 4 at 1 to 3.
        if (fromPosition < toPosition)
        {
            for (int i = fromPosition; i < toPosition; i++)
                Collections.swap(items, i, i + 1);
        } else
            {
            for (int i = fromPosition; i > toPosition; i--)
                Collections.swap(items, i, i - 1);
        }

        // A single notifyItemMoved matches the one-item shift that the swaps produce.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public final int getItemCount()
    {
        switch (mode)
        {
            case 0: // SummaryViewHolder5
                return items.size();
            default: // CardItemHolder
                return items.size();
        }
    }

    @Override
    public final long getItemId(int position)
    {
        // Mode 0 uses the position as the id, so an item's id changes after moveItem; mode 1 gives
        // every row id 0.
        switch (mode)
        {
            case 0: // SummaryViewHolder5
                return position;
            default: // CardItemHolder
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Mode 1 reports view type 1 and other modes the default; onCreateViewHolder ignores
        // viewType and switches on mode instead.
        switch (mode) {
            default:
                return super.getItemViewType(position);
            case 1:
                return 1; //solo un tipo de viewholder
        }
    }

    // endregion

    public boolean decimalFormat;
    public List items;
    public Context context;

    public MovementAdapter(final Context context, final List items, final DragStartListener dragStartListener)
    {
        // In this mode state holds the drag listener, while the mode 1 binder reads the same field
        // as a FinanzasDataBase.
        this.mode = 0;
        this.context = context;
        this.items = items;

        LayoutInflater.from(context);
        this.decimalFormat = false;
        this.state = dragStartListener;
    }

    public Object state;

    public Object callbacks;

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (mode)
        {
            default: // CardItemHolder
                Resources res = context.getResources();
                SharedPreferences pref = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                // Date and time formats are read from preferences on every bind (style 1 when
                // unset), so a changed setting shows on the next bind.
                int dateType = pref.getInt("FechaFormato", 1);

                CardItemHolder cardHolder = (CardItemHolder) holder;

                if (((Transaction2) items.get(position)).image == null)
                    cardHolder.avatar.setVisibility(View.INVISIBLE);
                else
                    cardHolder.avatar.setVisibility(View.VISIBLE);

                // A null or empty badge text hides the badge and ends as GONE, so it takes no
                // space.
                if (((Transaction2) items.get(position)).badgeText == null || ((Transaction2) items.get(position)).badgeText.equals(""))
                {
                    cardHolder.badge.setVisibility(View.INVISIBLE);
                    cardHolder.badge.setVisibility(View.GONE);
                }
                else
                    cardHolder.badge.setVisibility(View.VISIBLE);

                String mainTxt = ((Transaction2) items.get(position)).description;
                // type 1 is a transfer: show the other side of it
                if (((Transaction2) items.get(position)).type == 1)
                {
                    // For a transfer, the detail linked to this movement's id decides the title:
                    // when this movement is the detail's origin, the title is the lowercase origin
                    // word plus originLabel, otherwise the destination word plus destinationLabel;
                    // with no detail the description stays.
                    Budget budget = ((FinanzasDataBase) this.state).getDaoO().findDetailByMovimientoId(((Transaction2) items.get(position)).id);
                    if (budget != null)
                    {
                        if(budget.originId == ((Transaction2) items.get(position)).id)
                            mainTxt = StringUtils.newBuilder(res.getString(R.string.filtro_origen).toLowerCase(), " ").append(budget.originLabel).toString();
                        else
                            mainTxt = StringUtils.newBuilder(res.getString(R.string.filtro_destino).toLowerCase(), " ").append(budget.destinationLabel).toString();
                    }
                }

                // An empty title is removed with GONE rather than shown blank.
                if(mainTxt == null || mainTxt.compareTo("") == 0)
                    cardHolder.titleView.setVisibility(View.GONE);
                else
                {
                    cardHolder.titleView.setVisibility(View.VISIBLE);
                    cardHolder.titleView.setText(mainTxt);
                }

                cardHolder.subtitleView.setText(((Transaction2) this.items.get(position)).categoryName);

                String shortDate = DateUtils.formatDateStyle(dateType, ((Transaction2) this.items.get(position)).date);
                cardHolder.dateView.setText(shortDate);

                int hourType = pref.getInt("HoraFormato", 1);
                String fullDate = DateUtils.formatDateStyle(dateType, ((Transaction2) this.items.get(position)).dateOrDefault()) + " " + DateUtils.formatTime(hourType, ((Transaction2) this.items.get(position)).date);
                // amountView is given the formatted date and time, and statusView below is given
                // the amount.
                cardHolder.amountView.setText(fullDate);

                // The signed amount is formatted and followed by the callbacks text; the same
                // signed amount picks the colour, so -12.30 gives the negative colour and 0 the
                // normal text colour.
                String transAmount = SylaraUtils.formatAmount(((Transaction2) items.get(position)).signedAmount()) + " " + (String) callbacks;
                TextView txt = cardHolder.statusView;
                txt.setText(transAmount);

                // Negative and positive amounts set their own color. An amount of exactly zero
                // uses the normal text color.
                if(((Transaction2) items.get(position)).signedAmount().compareTo(BigDecimal.ZERO) < 0)
                    txt.setTextColor(res.getColor(R.color.color_text_number_negative));
                else if(((Transaction2) items.get(position)).signedAmount().compareTo(BigDecimal.ZERO) > 0)
                    txt.setTextColor(res.getColor(R.color.color_text_number_positive));
                else
                    txt.setTextColor(res.getColor(R.color.color_text));

                int iconId = context.getResources().getIdentifier(((Transaction2) items.get(position)).iconName, "drawable", context.getPackageName());
                cardHolder.icon.setImageResource(iconId);

                Transaction2 transaction = (Transaction2) items.get(position);
                // The card uses customColorName when customColor is set, while the avatar
                // background below always uses colorName; getIdentifier returns 0 for an unknown
                // name, and getColor then throws Resources.NotFoundException.
                int colorId = res.getIdentifier(transaction.customColor ? transaction.customColorName : transaction.colorName, "color", context.getPackageName());
                int cardColor = res.getColor(colorId);
                CardView card2 = cardHolder.card;
                card2.setCardBackgroundColor(cardColor);

                if(!decimalFormat)
                {
                    // The row's click listener is given the position and kind 7, and it is
                    // attached only when decimalFormat is false.
                    com.maltaisn.calcdialog.d_2 action = new com.maltaisn.calcdialog.d_2(position, 7, this);
                    cardHolder.layout.setOnClickListener(action);
                }

                CircleImageView avatarImg = cardHolder.avatar;
                avatarImg.setImageResource(2131231719);
                avatarImg.setCircleBackgroundColor(res.getColor(res.getIdentifier(((Transaction2) items.get(position)).colorName, "color", context.getPackageName())));
                break;
            case 0: // SummaryViewHolder5

                SummaryViewHolder5 viewHolder = (SummaryViewHolder5) holder;

                viewHolder.titleText.setText(((AppSettings) items.get(position)).name);

                final int normalColor = context.getResources().getColor(R.color.color_text);
                viewHolder.titleText.setTextColor(normalColor);

                viewHolder.subtitleText.setText(((AppSettings) items.get(position)).description);

                // With decimalFormat set (the currency layout chosen in onCreateViewHolder), the
                // amount and day count are not filled in here.
                if (!decimalFormat)
                {
                    final BigDecimal base = ((AppSettings) items.get(position)).initialBalance;
                    final BigDecimal extra = ((AppSettings) items.get(position)).total;

                    // The shown balance is the initial balance plus the movements' total
                    // (DashboardViewModel.updateTotals), prefixed by the currency symbol. For
                    // example, 100.50 and 20 give "EUR 120.50". If either value is null, the
                    // amount text is left unchanged.
                    if(base != null && extra != null)
                    {
                        final String dateStr = ((AppSettings) items.get(position)).currencySymbol + " " + SylaraUtils.formatAmount(base.add(extra));
                        viewHolder.amountText.setText(dateStr);
                    }

                    final String days = context.getResources().getString(R.string.filtro_dias);
                    // The day count is followed by a space and the localised days word, so 30
                    // gives "30 " and then the word.
                    final String dateStr = ((AppSettings) items.get(position)).dayCount + " " + days;
                    viewHolder.dateText.setText(dateStr);
                }
                final Resources r = viewHolder.itemView.getResources();

                final int drawableId2 = context.getResources().getIdentifier(((AppSettings) items.get(position)).icon, "drawable", context.getPackageName());
                viewHolder.iconImage.setImageResource(drawableId2);

                // The color resource is named by colorName(): colorLight for a colorful icon, else color.
                final int stringId2 = context.getResources().getIdentifier(((AppSettings) items.get(position)).colorName(), "color", context.getPackageName());
                final int color = r.getColor(stringId2);
                final CardView c = viewHolder.cardView;
                c.setCardBackgroundColor(color);

                // A new listener is set on every bind, replacing the one left from the holder's
                // previous row; it is given this adapter, the holder and kind 2.
                final DragTouchListener dragListener = new DragTouchListener(this, viewHolder, 2);
                viewHolder.statusIcon.setOnTouchListener(dragListener);

                break;

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        switch (mode)
        {
            default:
                final View cardView = a_2.e(parent, R.layout.item_card, parent, false);
                return new CardItemHolder(cardView);
            case 0:
                // Mode 0 picks item_summary_currency when decimalFormat is set and item_summary
                // otherwise; the flag is read only when a holder is created, so changing it later
                // leaves existing holders on their old layout.
                final View view = a_2.e(parent, this.decimalFormat ? R.layout.item_summary_currency : R.layout.item_summary, parent, false);
                return new SummaryViewHolder5(this, view);
        }
    }
}
