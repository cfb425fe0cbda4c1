/*
 * Shows a Summary's transaction list in a RecyclerView as mixed rows: day and month headers,
 * ordinary movements, scanned receipts, a labelled total row, a totals card, a period selector and
 * an action bar for selected items. getItemViewType turns each Transaction2's selected flag,
 * rowType marker and recognitionId into a view type. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it from the item or, for the card and selector, from the
 * Summary itself. Time format and display preferences are read once in the constructor. The static
 * helpers open the movement, transfer or movement-list screens, and handleItemAction needs the
 * constructing Context to be an ActivityMain.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dates.DateUtils;
import app.dates.FileExportUtils;
import app.dates.SylaraUtils;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia;
import com.pelvabex.sylara.Actividades.ActivityMain;
import com.pelvabex.sylara.Actividades.ActivityMostrarMovimientos;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import finance.Summary;
import finance.Transaction2;
import imageoptions.GlideOptions;
import imagetransforms.BitmapTransform;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class TransactionListAdapter3 extends RecyclerView.Adapter {
    private static final String TAG = "LOGMISFINANZAS";
    /**
     * Copied from the filter at construction; openMovementsForRange and openMovementsForPeriod
     * turn them into the date-range extras.
     */
    public final Date startDate;
    public final Date endDate;
    /**
     * Appended after every amount this adapter formats.
     */
    public final String currencySymbol;
    /**
     * When true, movement and receipt rows get no click or long-click listeners.
     */
    public final boolean compactMode;
    /**
     * Taken from the filter. It decides whether receipt rows show their account line and is also
     * passed to bindTransactionItem.
     */
    public final boolean showCreator;
    public final boolean showTime;
    public final boolean showCreatorPref;
    /**
     * HoraFormato preference, default 1, passed to DateUtils.formatTime and bindTransactionItem.
     */
    public final int timeFormat;
    /**
     * The same list object as filter.transactions, not a copy; positions here index straight into
     * it.
     */
    public final List<Transaction2> items;
    @NonNull
    public final TransactionActionListener listener;
    @NonNull
    public final Summary filter;

    public TransactionListAdapter3(@NonNull Context context, @NonNull Summary filter) {
        @NonNull List items = filter.transactions;
        this.filter = filter;
        this.startDate = this.filter.startDate;
        this.endDate = this.filter.endDate;
        this.items = items;
        FinanzasDataBase.getInstance(context);
        this.currencySymbol = this.filter.currencySymbol;
        this.compactMode = this.filter.compactMode;
        int[] cashFlowBreakdown = this.filter.cashFlowBreakdown;
        this.showCreator = this.filter.showCreator;
        this.listener = (TransactionActionListener) context;
        SharedPreferences sharedPrefs = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        // The three preferences are read once here, so a change made later shows only in a newly
        // built adapter.
        this.timeFormat = sharedPrefs.getInt("HoraFormato", 1);
        this.showTime = sharedPrefs.getBoolean("ShowTimeTransactions", true);
        // showUserCreator defaults to false and ShowTimeTransactions to true.
        this.showCreatorPref = sharedPrefs.getBoolean("showUserCreator", false);
    }

    @Override
    public int getItemCount() {
        // One row per Transaction2, header and summary rows included.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        Resources resources = context.getResources();
        // The switch uses the type getItemViewType gave this holder, so the cast in each case
        // matches the holder onCreateViewHolder built for that type.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case 1:
                @NonNull RowViewHolder dateViewHolder = (RowViewHolder) holder;
                // Day header: the date is split with DateFormat patterns into weekday name,
                // two-digit day, month name and four-digit year.
                Date date = items.get(position).date;
                String cs = DateFormat.format("EEEE", date).toString();
                String day = DateFormat.format("dd", date).toString();
                String month = DateFormat.format("MMMM", date).toString();
                String year = DateFormat.format("yyyy", date).toString();
                // Both lines are cleared first because a recycled holder may still carry the
                // weekday and month texts of an ordinary day, and today or yesterday fill neither.
                dateViewHolder.valueText.setText("");
                dateViewHolder.dateText.setText("");
                Date today = Calendar.getInstance().getTime();
                // A result of 0 is taken as the same day as today; failing that, the date is
                // compared with today minus one day.
                int compare = DateUtils.compareDays(date, today);

                if (compare == 0) {
                    cs = resources.getString(R.string.general_hoy);
                    dateViewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.texto_menor));
                    dateViewHolder.nameText.setText(cs);
                } else {
                    Date yesterday = DateUtils.addDays(-1, today);
                    compare = DateUtils.compareDays(date, yesterday);
                    if (compare == 0) {
                        cs = resources.getString(R.string.general_ayer);
                        dateViewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.texto_menor));
                        dateViewHolder.nameText.setText(cs);
                    } else {
                        // For other days the day number goes on the main line, the weekday on the
                        // value line and "month year" on the date line.
                        dateViewHolder.nameText.setText(day);
                        dateViewHolder.valueText.setText(cs);
                        cs = month + " " + year;
                        dateViewHolder.dateText.setText(cs);
                    }
                }
                cs = FileExportUtils.formatAmountShort(items.get(position).amount);
                BigDecimal cero = new BigDecimal("0");
                boolean montoDia = false;
                // A non-zero day total fills the main amount slot with its symbol, red-coded with
                // gasto when negative and ingreso when positive. montoDia records that the slot is
                // taken, and the income block below checks it.
                if (items.get(position).amount.compareTo(cero) != 0) {
                    montoDia = true;
                    cs += " " + currencySymbol;
                    dateViewHolder.amountText.setText(cs);
                    int color = items.get(position).amount.compareTo(cero) < 0 ? context.getResources().getColor(R.color.gasto) : context.getResources().getColor(R.color.dark_gray);
                    color = items.get(position).amount.compareTo(cero) > 0 ? context.getResources().getColor(R.color.ingreso) : color;
                    dateViewHolder.amountText.setTextColor(color);
                } else {
                    dateViewHolder.amountText.setText("");
                }
                // The day's income (extraAmount, as MovementUtils.groupByPeriod sums it) goes on the
                // secondary line with a "+" when the day has its own amount. When the day's amount
                // is zero it takes over the main slot in the income colour, e.g. total 0 and income
                // 50 show "+50 $" there, and the secondary line is hidden.
                cs = FileExportUtils.formatAmountShort(items.get(position).extraAmount);
                if (items.get(position).extraAmount.compareTo(cero) != 0) {
                    dateViewHolder.balanceText.setVisibility(View.VISIBLE);
                    dateViewHolder.balanceText.setTextColor(context.getResources().getColor(R.color.ingreso));
                    cs = "+" + cs;
                    if (montoDia) {
                        dateViewHolder.balanceText.setText(cs);
                    } else {
                        dateViewHolder.amountText.setText(cs + " " + currencySymbol);
                        dateViewHolder.amountText.setTextColor(context.getResources().getColor(R.color.ingreso));
                        dateViewHolder.balanceText.setVisibility(View.GONE);
                    }
                } else {
                    dateViewHolder.balanceText.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Ordinary movement: bindTransactionItem does all the filling with the stored
                // preferences. When not in compact mode, the listeners get the position as it was
                // at this bind, with action 4 for a click and 1 for a long click.
                @NonNull ProfileViewHolder incViewHolder = (ProfileViewHolder) holder;
                SylaraUtils.bindTransactionItem(context, incViewHolder, items, position, showTime, showCreatorPref, showCreator, timeFormat);
                if (!this.compactMode)
                {
                    ActionClickListener lis = new ActionClickListener(this, position, 4);
                    incViewHolder.layout.setOnClickListener(lis);
                    incViewHolder.layout.setOnLongClickListener(new SelectLongClickListener(this, position, 1));
                }
                break;
            case 3:
                // Month header: the month name gets an upper-case first letter and a lower-case
                // rest, so "MARCH" or "march" both give "March". monthName is then reused for the
                // year and for the amount text.
                String monthName = DateFormat.format("MMMM", items.get(position).date).toString();
                @NonNull String Mes = monthName.substring(0, 1).toUpperCase() + monthName.substring(1).toLowerCase();
                monthName = DateFormat.format("yyyy", items.get(position).date).toString();
                @NonNull RowViewHolder mesViewHolder = (RowViewHolder) holder;
                String mesTxt = androidx.appcompat.view.menu.e_2.n(Mes, " ", monthName);
                mesViewHolder.valueText.setText(mesTxt);
                // Unlike day headers, month totals use the full formatAmount, and a zero total is
                // shown in dark gray.
                monthName = SylaraUtils.formatAmount(items.get(position).amount) + " " + currencySymbol;
                mesViewHolder.amountText.setText(monthName);
                if (items.get(position).amount.compareTo(new BigDecimal("0")) < 0) {
                    mesViewHolder.amountText.setTextColor(context.getResources().getColor(R.color.gasto));
                } else if (items.get(position).amount.compareTo(new BigDecimal("0")) > 0) {
                    mesViewHolder.amountText.setTextColor(context.getResources().getColor(R.color.ingreso));
                } else {
                    mesViewHolder.amountText.setTextColor(context.getResources().getColor(R.color.dark_gray));
                }
                break;
            case 4:
                // Row of a scanned receipt (a non-zero recognitionId, MovementUtils.buildSummary's
                // ticket rows). A null or empty category name hides the name line rather than
                // showing a blank one.
                @NonNull ProfileViewHolder movViewHolder = (ProfileViewHolder) holder;
                String mov_descCorta = items.get(position).categoryName;
                if (mov_descCorta == null || mov_descCorta.compareTo("") == 0) {
                    movViewHolder.nameText.setVisibility(View.GONE);
                } else {
                    movViewHolder.nameText.setVisibility(View.VISIBLE);
                    movViewHolder.nameText.setText(mov_descCorta);
                }
                String mov_descLarga = items.get(position).description;
                movViewHolder.dateText.setText(mov_descLarga);
                // signedAmount decides both the text and its colour; zero shows in dark gray.
                String mov_monto = SylaraUtils.formatAmount(items.get(position).signedAmount()) + " " + currencySymbol;
                movViewHolder.amountText.setText(mov_monto);
                if (items.get(position).signedAmount().compareTo(new BigDecimal("0")) < 0) {
                    movViewHolder.amountText.setTextColor(resources.getColor(R.color.gasto));
                } else if (items.get(position).signedAmount().compareTo(new BigDecimal("0")) > 0) {
                    movViewHolder.amountText.setTextColor(resources.getColor(R.color.ingreso));
                } else {
                    movViewHolder.amountText.setTextColor(resources.getColor(R.color.dark_gray));
                }
                // Every receipt row gets the same drawable, apagar_7_s, loaded with
                // GlideOptions.withTransform(new BitmapTransform()) whatever the receipt.
                com.bumptech.glide.b_2.b(context)
                        .b(context)
                        .j(R.drawable.apagar_7_s)
                        .a(GlideOptions.withTransform(new BitmapTransform()))
                        .C(movViewHolder.icon);

                // Receipt rows always take the ripple_corto card background; this case does not
                // reset it for other rows.
                int color = resources.getColor(R.color.ripple_corto);
                movViewHolder.card.setCardBackgroundColor(color);

                // The note line holds the receipt time formatted with the HoraFormato preference.
                Date horaOriginal = items.get(position).date;
                String hora_txt = DateUtils.formatTime(timeFormat, horaOriginal);
                movViewHolder.noteText.setText(hora_txt);
                // A click here passes action 5 and the bound position.
                if (!this.compactMode) {
                    ActionClickListener onClickListener = new ActionClickListener(this, position, 5);
                    movViewHolder.layout.setOnClickListener(onClickListener);
                }
                // Thumbnail and avatar are always hidden for these rows. The receipt's account is
                // shown only when showCreator is set.
                movViewHolder.thumbnail.setVisibility(View.GONE);
                movViewHolder.avatar.setVisibility(View.GONE);
                if (this.showCreator) {
                    movViewHolder.menuIcon.setVisibility(View.VISIBLE);
                    movViewHolder.categoryText.setVisibility(View.VISIBLE);
                    movViewHolder.categoryText.setText(items.get(position).accountDescription);
                }
                // With an original amount, the status line shows it in originalCurrency:
                // originalAmount 20 with sign -1 shows "-20" followed by that currency. Its colour
                // follows signedAmount rather than the original amount, and a zero signedAmount
                // leaves the colour untouched. A null original amount empties the line.
                if (items.get(position).originalAmount != null) {
                    // A negative sign is applied to the original amount
                    BigDecimal montoOriginal = items.get(position).sign == -1
                            ? items.get(position).originalAmount.multiply(new BigDecimal(items.get(position).sign))
                            : items.get(position).originalAmount;
                    String movMontoOriginal = SylaraUtils.formatAmount(montoOriginal) + " " + items.get(position).originalCurrency;
                    movViewHolder.statusText.setText(movMontoOriginal);
                    if (items.get(position).signedAmount().compareTo(new BigDecimal("0")) < 0) {
                        movViewHolder.statusText.setTextColor(resources.getColor(R.color.gasto));
                    } else if (items.get(position).signedAmount().compareTo(new BigDecimal("0")) > 0) {
                        movViewHolder.statusText.setTextColor(resources.getColor(R.color.ingreso));
                    }
                } else {
                    movViewHolder.statusText.setText("");
                }
                // A receipt not yet turned into movements is marked.
                if (items.get(position).pendingRecognition) {
                    movViewHolder.arrowIcon.setVisibility(View.VISIBLE);
                } else {
                    movViewHolder.arrowIcon.setVisibility(View.GONE);
                }
                break;
            case 5:
                // A zero amount is shown in dark gray here, as in the month and receipt rows.
                @NonNull RowViewHolder halfViewHolder = (RowViewHolder) holder;
                // This row shares list_block_date with day headers, so the value and date lines
                // are cleared and the name line takes the general_are string.
                halfViewHolder.nameText.setText(R.string.general_are);
                halfViewHolder.valueText.setText("");
                halfViewHolder.dateText.setText("");
                String altText = SylaraUtils.formatAmount(items.get(position).amount) + " " + currencySymbol;
                halfViewHolder.amountText.setText(altText);
                if (items.get(position).amount.compareTo(new BigDecimal("0")) < 0) {
                    halfViewHolder.amountText.setTextColor(context.getResources().getColor(R.color.gasto));
                } else if (items.get(position).amount.compareTo(new BigDecimal("0")) > 0) {
                    halfViewHolder.amountText.setTextColor(context.getResources().getColor(R.color.ingreso));
                } else {
                    halfViewHolder.amountText.setTextColor(context.getResources().getColor(R.color.dark_gray));
                }
                break;
            case 6:
                // Totals card: pendingTotal goes in the title and scheduledTotal in the amount
                // line, each cut to whole units with RoundingMode.DOWN, so 1234.56 shows as 1234.
                @NonNull RecordViewHolder recViewHolder = (RecordViewHolder) holder;
                String text = SylaraUtils.formatAmount(filter.pendingTotal.setScale(0, RoundingMode.DOWN));
                recViewHolder.subtitle.setText(filter.currencySymbol);
                recViewHolder.title.setText(text);
                // The decimal parts appear only when either total has a positive remainder modulo
                // 1. For 12.50 the remainder is 0.50, so both decimal lines show. For a negative
                // total such as -12.5 the remainder is -0.5, which counts as none. The date line
                // takes the scheduled decimals and the time line the pending ones.
                if (filter.scheduledTotal.remainder(new BigDecimal("1")).compareTo(new BigDecimal("0")) <= 0 && filter.pendingTotal.remainder(new BigDecimal("1")).compareTo(new BigDecimal("0")) <= 0) {
                    recViewHolder.dateText.setVisibility(View.GONE);
                    recViewHolder.timeText.setVisibility(View.GONE);
                } else {
                    recViewHolder.dateText.setVisibility(View.VISIBLE);
                    recViewHolder.timeText.setVisibility(View.VISIBLE);
                    recViewHolder.dateText.setText(SylaraUtils.getDecimalDigits(filter.scheduledTotal));
                    recViewHolder.timeText.setText(SylaraUtils.getDecimalDigits(filter.pendingTotal));
                }
                String text2 = SylaraUtils.formatAmount(filter.scheduledTotal.setScale(0, RoundingMode.DOWN));
                recViewHolder.balanceText.setText(filter.currencySymbol);
                recViewHolder.amountText.setText(text2);
                // The top card passes 0 and the bottom card 1 to ContextClickListener, together
                // with this holder.
                ContextClickListener balanceListener = new ContextClickListener(this, recViewHolder, 0);
                recViewHolder.topCard.setOnClickListener(balanceListener);
                ContextClickListener completedPendingListener = new ContextClickListener(this, recViewHolder, 1);
                recViewHolder.bottomCard.setOnClickListener(completedPendingListener);
                // If either whole-part string is longer than 7 characters, both amount lines
                // switch to the texto_manor size, so an 8-character pending total also shrinks the
                // scheduled one.
                if (text.length() > 7 || text2.length() > 7) {
                    recViewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.texto_manor));
                    recViewHolder.amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.texto_manor));
                }
                recViewHolder.labelText.setText(FileExportUtils.formatCount(context, filter.pendingCount));
                recViewHolder.countText.setText(FileExportUtils.formatCount(context, filter.scheduledCount));
                // The ad is requested only when the pending and scheduled counts add up to more
                // than zero.
                if (filter.pendingCount + filter.scheduledCount > 0) {
                    SylaraUtils.showAd(context, recViewHolder.adView);
                }
                break;
            case 7:
                SummaryViewHolder4 summaryViewHolder4 = (SummaryViewHolder4) holder;
                // The right layout gets StepClickListener value 0 and the left layout value 1.
                StepClickListener monthListener2 = new StepClickListener(this, 0);
                summaryViewHolder4.rightLayout.setOnClickListener(monthListener2);
                StepClickListener weekListener2 = new StepClickListener(this, 1);
                summaryViewHolder4.leftLayout.setOnClickListener(weekListener2);

                // accumulatedAmount and centralAmount are read from the filter, each followed by
                // the currency symbol in its own text view.
                String gastAcumMes = SylaraUtils.formatAmount(filter.accumulatedAmount);
                summaryViewHolder4.dateText.setText(gastAcumMes);
                summaryViewHolder4.totalText.setText(currencySymbol);

                String movimientoCentral = SylaraUtils.formatAmount(filter.centralAmount);
                summaryViewHolder4.titleText.setText(movimientoCentral);
                summaryViewHolder4.amountText.setText(currencySymbol);
                break;
            case 8:
                // Selected item: six child views each get an ActionClickListener with this
                // position and a distinct action (6, 7, 0, 1, 2, 3), so every button reports its
                // own action for the same item.
                @NonNull SummaryViewHolder3 row3ViewHolder = (SummaryViewHolder3) holder;
                ActionClickListener titleClickListener = new ActionClickListener(this, position, 6);
                row3ViewHolder.titleText.setOnClickListener(titleClickListener);
                ActionClickListener leadingIconClickListener = new ActionClickListener(this, position, 7);
                row3ViewHolder.leadingIcon.setOnClickListener(leadingIconClickListener);
                ActionClickListener subtitlwClickListener = new ActionClickListener(this, position, 0);
                row3ViewHolder.subtitleText.setOnClickListener(subtitlwClickListener);
                ActionClickListener trailingIconClickListener = new ActionClickListener(this, position, 1);
                row3ViewHolder.trailingIcon.setOnClickListener(trailingIconClickListener);
                ActionClickListener labelClickListener = new ActionClickListener(this, position, 2);
                row3ViewHolder.countText.setOnClickListener(labelClickListener);
                ActionClickListener countClickListener = new ActionClickListener(this, position, 3);
                row3ViewHolder.badgeIcon.setOnClickListener(countClickListener);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first match wins. selected beats any rowType. A -8 row
        // becomes the selector only at position 1. A non-zero recognitionId is tested before -5
        // and -6, so a -6 row with a recognition becomes a receipt (4). For example, rowType -6
        // with recognitionId 0 gives 2. Anything left over is 0.
        if (items.get(position).selected)
            return 8;
        else if (items.get(position).rowType == -7)
            return 6;
        else if (items.get(position).rowType == -8 && position == 1)
            return 7;
        else if (items.get(position).rowType == -2)
            return 1;
        else if (items.get(position).rowType == -3)
            return 3;
        else if (items.get(position).recognitionId != 0)
            return 4;
        else if (items.get(position).rowType == -5)
            return 5;
        else if (items.get(position).rowType == -6)
            return 2;
        else
            return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 5 share list_block_date and RowViewHolder, 2 and 4 share list_block_profile
        // and ProfileViewHolder, and 6 and every unlisted type, 0 included, get list_block_records
        // with RecordViewHolder.
        switch (viewType) {
            case 1:
                @NonNull View fechaView = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.list_block_date, parent, false);
                return new RowViewHolder(fechaView);

            case 3:
                @NonNull View mesView = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.list_block_row3, parent, false);
                return new RowViewHolder(mesView);

            case 5:
                @NonNull View mediaView = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.list_block_date, parent, false);
                return new RowViewHolder(mediaView);

            case 2:
                @NonNull View movView = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.list_block_profile, parent, false);
                return new ProfileViewHolder(movView);

            case 4:
                @NonNull View movView2 = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.list_block_profile, parent, false);
                return new ProfileViewHolder(movView2);

            case 6:
                @NonNull View recView = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.list_block_records, parent, false);
                return new RecordViewHolder(recView);

            case 7:
                @NonNull View mesView4 = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.list_block_selector4, parent, false);
                return new SummaryViewHolder4(mesView4);

            case 8:
                @NonNull View rowView3 = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.list_block_row3_alt, parent, false);
                return new SummaryViewHolder3(rowView3);

            default:
                @NonNull View recView2 = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, R.layout.list_block_records, parent, false);
                return new RecordViewHolder(recView2);
        }
    }

    public static void handleItemAction(TransactionListAdapter3 adapter, int position, int action) {
        // Items of kind 1 open ActivityAgregarTransferencia with their id and a mode: action 2
        // gives 6, action 1 gives 5, and any other action gives 2. Every other item goes to
        // ActivityMain.openMovementAction with the action unchanged. Both paths cast listener to
        // ActivityMain, so any other host throws ClassCastException.
        if (adapter.items.get(position).kind != 1) {
            Log.d(TAG, "Accione elegida " + action);
            Transaction2 movimiento = adapter.items.get(position);
            ActivityMain activityMain = (ActivityMain) adapter.listener;
            activityMain.openMovementAction(movimiento, action);
        } else {
            int idMov = adapter.items.get(position).id;
            String divMov = adapter.items.get(position).currency;
            ActivityMain activityMain = (ActivityMain) adapter.listener;
            int mTransferenciasFlag = 2;
            if (action == 2) {
                mTransferenciasFlag = 6;
            } else if (action == 1) {
                mTransferenciasFlag = 5;
            }
            Intent intent = new Intent(activityMain, ActivityAgregarTransferencia.class);
            intent.putExtra("TransferenciaMovimientoId", idMov);
            intent.putExtra("TransferenciaModoParametro", mTransferenciasFlag);
            // The transfer screen is started through ActivityMain's transferLauncher rather than
            // startActivity.
            activityMain.transferLauncher.launch(intent);
        }
    }

    public static void openMovementsForRange(TransactionListAdapter3 adapter, Context ctx, int estado) {
        Intent i = new Intent(ctx, ActivityMostrarMovimientos.class);
        Bundle b = new Bundle();
        SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // The start is the beginning of startDate's day minus one millisecond. 00:00:00.000
        // becomes 23:59:59.999 of the day before and, with this pattern, is written as that day's
        // 23:59:59. The end is endDate unchanged.
        Date Fi = DateUtils.minusOneMillisecond(DateUtils.startOfDay(adapter.startDate));
        Date Ff = adapter.endDate;
        String dIni = dt.format(Fi);
        String dFin = dt.format(Ff);
        b.putString("MovFechaInicio", dIni);
        b.putString("MovFechaFin", dFin);
        // estado travels as MovPendientesSigno, and Modo 6 is sent with it.
        b.putInt("MovPendientesSigno", estado);
        b.putInt("Modo", 6);
        i.putExtras(b);
        ctx.startActivity(i);
    }

    /* ------------------ Abrir movimientos según rango ------------------ */
    public final void openMovementsForPeriod(Context ctx, int estado) {
        // Builds the same extras as openMovementsForRange except that the start is exactly the
        // beginning of startDate's day and Modo is 1. SimpleDateFormat here uses the default
        // locale and time zone.
        Intent i = new Intent(ctx, ActivityMostrarMovimientos.class);
        Bundle b = new Bundle();

        SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date Fi = DateUtils.startOfDay(this.startDate);
        Date Ff = endDate;

        String dIni = dt.format(Fi);
        String dFin = dt.format(Ff);

        b.putString("MovFechaInicio", dIni);
        b.putString("MovFechaFin", dFin);
        b.putInt("Modo", 1);
        b.putInt("MovPendientesSigno", estado);
        i.putExtras(b);
        ctx.startActivity(i);

    }
}
