/*
 * Drives three kinds of RecyclerView list, chosen by kind. Kind 0 shows an account summary row, a
 * monthly budget progress row and a nested list of the month's movements. Kind 1 shows a card
 * closing's totals, a payment button row and a nested list of its transfers, and any other kind
 * shows one card per LinkedPair in data. For kinds 0 and 1, data holds the Context and filterId
 * holds the account or card-closing id, while card lists keep the list in data and pass filterId
 * to the date formatter. onCreateViewHolder builds and wires the holder for each view type, and
 * onBindViewHolder reloads the database and preferences on every bind.
 */
package app.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.dates.ProgressAnimation;
import app.helpers.AppUtils;
import app.sylara.imports.MovementUtils;
import app.listeners.WidgetClickListener2;
import app.recognition.AccountDao;
import app.recognition.CardClosing;
import app.recognition.CardClosingDao;
import finance.AppSettings;
import finance.LinkedPair;
import finance.Summary;
import finance.Transaction2;
import util.StringUtils;
import animators.NumberAnimationListener;
import imageoptions.ImageRequestOptions;
import imagetransforms.BitmapTransform;
import com.bumptech.glide.Glide;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MultiTypeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * kind is final, so switching to another list kind means building a new adapter.
     */
    public final int kind;

    /**
     * Must be a Context for kinds 0 and 1 and a List<LinkedPair> for any other kind; the casts in
     * getItemCount and onBindViewHolder throw otherwise.
     */
    public Object data;
    public int filterId;

    /**
     * Sets neither data nor filterId, yet binding needs data to be a Context and filterId a valid
     * id, so both must be assigned before the first bind.
     */
    public MultiTypeAdapter2(int id) {
        kind = id;
    }

    /**
     * Always builds a kind-2 card list; the id kept in filterId is later passed to
     * DateUtils.formatDateStyle with each card's end date.
     */
    public MultiTypeAdapter2(List<LinkedPair> listaDatos, int id){
        kind = 2;
        this.data = listaDatos;
        this.filterId = id;
    }

    @Override
    public final int getItemCount() {
        // Kinds 0 and 1 always have exactly three fixed rows; other kinds count the LinkedPair
        // list, which must not be null.
        switch (kind) {
            case 0:
                return 3;
            case 1:
                return 3;
            default:
                return ((List<LinkedPair>) this.data).size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (kind) {
            case 0:
                // primero cuenta, segundo progreso, tercero transacciones
                return position + 1;

            case 1:
                // primero cuenta, segundo boton, tercero transferencias
                return position + 1;

            // Card lists use the single RecyclerView default view type 0, which onCreateViewHolder
            // handles in its outer default branch.
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder layout;
        View view;

        // Holders are chosen first by kind and then by the view type from getItemViewType; their
        // fields are looked up once here so that onBindViewHolder can set them on every rebind.
        switch (kind) {
            case 0:
                switch (viewType) {
                    case 1:
                        layout =  new DetailHolder2(com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558538, parent, false));
                        break;

                    case 2:
                        view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558512, parent, false);
                        layout = new ProgressButtonHolder(view);

                        // Assigns every view that the kind-0 type-2 bind branch sets: the title,
                        // subtitle, amount, start and end date views, the button and the progress
                        // bar.
                        final ProgressButtonHolder titleHolder = (ProgressButtonHolder) layout;
                        ConstraintLayout constraintLayout = view.findViewById(2131362149);
                        titleHolder.title = view.findViewById(2131363558);
                        titleHolder.subtitle = view.findViewById(2131362909);
                        titleHolder.amountView = view.findViewById(2131362910);
                        titleHolder.dateView = view.findViewById(2131362561);
                        titleHolder.noteView = view.findViewById(2131362555);
                        titleHolder.button = view.findViewById(2131363650);
                        titleHolder.progressBar = view.findViewById(2131363156);
                        break;

                    case 3:
                        view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558520, parent, false);
                        layout = new NestedListHolder(view);

                        final NestedListHolder nestedHolder = (NestedListHolder) layout;
                        nestedHolder.title = view.findViewById(2131363563);
                        nestedHolder.list = view.findViewById(2131362817);
                        TextView subtitleView = view.findViewById(2131363285);
                        TextView dateView = view.findViewById(2131363651);
                        ImageView iconView = view.findViewById(2131362466);
                        break;

                    // An unexpected view type falls back to the same account summary holder and
                    // layout as type 1.
                    default:
                        layout =  new DetailHolder2(com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558538, parent, false));
                }

                break;

            case 1:
                switch (viewType) {
                    case 1:
                        layout =  new DetailViewHolder(com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558539, parent, false));
                        break;

                    case 2:
                        view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558541, parent, false);

                        // ButtonHolder's constructor leaves title and button null, so both are
                        // assigned right after construction.
                        layout = new ButtonHolder(view);
                        final ButtonHolder buttonHolder = (ButtonHolder) layout;
                        buttonHolder.title = view.findViewById(2131362914);
                        buttonHolder.button = view.findViewById(2131363071);
                        break;

                    case 3:
                        view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558520, parent, false);
                        layout = new NestedListHolder2(view);

                        // Assigns list and title, the only two fields the kind-1 type-3 bind
                        // branch uses.
                        final NestedListHolder2 nestedHolder2 = (NestedListHolder2) layout;
                        nestedHolder2.list = view.findViewById(2131362817);
                        TextView subtitleView = view.findViewById(2131363285);
                        TextView dateView = view.findViewById(2131363651);
                        ImageView iconView = view.findViewById(2131362466);
                        nestedHolder2.title = view.findViewById(2131363563);
                        break;

                    default:
                        layout =  new DetailViewHolder(com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558538, parent, false));
                }

                break;

            // Any kind other than 0 or 1 builds a CardHolder for each LinkedPair row, with all
            // seven views that the default bind branch fills.
            default:
                view = com.google.android.gms.internal.firebase_auth_api.a_2.e(parent, 2131558760, parent, false);
                layout = new CardHolder(view);

                final CardHolder cardHolder = (CardHolder) layout;
                cardHolder.titleView = view.findViewById(2131363034);
                cardHolder.iconView = view.findViewById(2131363032);
                cardHolder.progressBar = view.findViewById(2131363033);
                cardHolder.cardView = view.findViewById(2131362663);
                cardHolder.amountView = view.findViewById(2131363471);
                cardHolder.labelView = view.findViewById(2131363472);
                cardHolder.subtitleView = view.findViewById(2131363473);

        }

        return layout;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder layout, int position) {
        switch (kind) {
            case 0:
                // For kind 0, filterId is an account id; the account and its month of movements
                // are reloaded on every bind of each of the three rows.
                Context context = (Context) data;
                FinanzasDataBase db = FinanzasDataBase.getInstance(context);
                AccountDao wc = db.getCuentaDao();
                AppSettings as = wc.findWithCurrencyById(filterId);
                ArrayList<Transaction2> movements = AppUtils.loadMonthMovements(context, as);

                // The month total adds each movement's signedAmount. Its sign chooses the header
                // icon and whether the budget row shows a percentage, and it is passed to the
                // button listener.
                BigDecimal total_movements = BigDecimal.ZERO;
                for (Transaction2 iMovement : movements) {
                    total_movements = total_movements.add(iMovement.signedAmount());
                }

                switch (layout.getItemViewType()) {
                    case 1:
                        final DetailHolder2 detailHolder = (DetailHolder2) layout;

                        // The balance takes the amount that MovementUtils.sumMovements returns for
                        // this one account's non-pending movements, queried through a one-element
                        // id array, and adds initialBalance.
                        int[] accountId = new int[1];
                        accountId[0] = as.id;
                        BigDecimal amountOfMovements = MovementUtils.sumMovements(0,
                                FinanzasDataBase.getInstance(context).getMovementDao().getNonPendingByAccountIds(accountId)).amount;
                        BigDecimal ajustes = as.initialBalance;
                        BigDecimal total = amountOfMovements.add(ajustes);
                        String totalText = SylaraUtils.formatAmount(total);

                        detailHolder.titleView.setText(as.name);
                        detailHolder.subtitleView.setText(totalText);
                        detailHolder.dateView.setText(SylaraUtils.formatAmount(total_movements));
                        detailHolder.amountView.setText(as.name);

                        // Shrinks all five text views to one smaller dimension when the balance
                        // text and name are long together: an 8-character balance and a
                        // 4-character name give 8 + 4 - 1 = 11, above the limit of 7.
                        int textSize = totalText.length() + as.name.length() - 1;
                        if (textSize > 7) {
                            detailHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131166109));
                            detailHolder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131166109));
                            detailHolder.statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131166109));
                            detailHolder.amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131166109));
                            detailHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131166109));
                        }

                        // A negative month total clears the sign prefix and uses the first icon
                        // and background pair; zero or positive shows a plus sign with the other
                        // pair.
                        if (total_movements.compareTo(BigDecimal.ZERO) < 0) {
                            detailHolder.statusView.setText("");
                            detailHolder.icon.setImageResource(2131231068);
                            detailHolder.icon.setBackground(context.getResources().getDrawable(2131231914));
                        } else {
                            detailHolder.icon.setImageResource(2131231072);
                            detailHolder.icon.setBackground(context.getResources().getDrawable(2131231913));
                            detailHolder.statusView.setText("+");
                        }
                        break;

                    case 2:
                        ProgressButtonHolder buttonHolder = (ProgressButtonHolder) layout;
                        buttonHolder.itemView.setVisibility(View.VISIBLE);

                        movements = AppUtils.loadMonthMovements(context, as);
                        BigDecimal total_movements_board = BigDecimal.ZERO;
                        for (Transaction2 iMovement : movements) {
                            total_movements_board = total_movements_board.add(iMovement.signedAmount());
                        }

                        // The start and end of the budget period come from AppUtils for this
                        // account and fill the two date views below.
                        Date startDate = AppUtils.calcStartDate(as);
                        Date endDate = AppUtils.calcEndDate(as, startDate);
                        int percentage = 0;
                        // A percentage is shown only for a nonzero budget and a negative total. It
                        // is the spent amount times 100 divided by the budget, rounded up at the
                        // spent amount's scale and truncated to int; for example -333 against 1000
                        // gives 33300 / 1000 = 33.3, rounded up to 34.
                        if ((as.budget.compareTo(BigDecimal.ZERO) != 0) && total_movements_board.compareTo(BigDecimal.ZERO) < 0) {
                            // HALLAR PORCENTAJE
                            BigDecimal porcentaje = (total_movements_board.abs().multiply(new BigDecimal(100))).divide(as.budget, RoundingMode.CEILING);
                            percentage = porcentaje.intValue();
                        }

                        // The bar is set to its final value, then a ProgressAnimation replays it
                        // from 0 over 1500 ms.
                        buttonHolder.progressBar.setProgress(percentage);
                        ProgressAnimation animation = new ProgressAnimation();
                        animation.progressBar = buttonHolder.progressBar;
                        animation.from = 0.0F;
                        animation.to = percentage;
                        animation.setDuration(1500);
                        buttonHolder.progressBar.startAnimation(animation);

                        // With a budget and a negative total, the subtitle goes to a
                        // NumberAnimationListener on an animator that runs from 0 to the integer
                        // part of the spent amount. Otherwise the total is negated and shown at
                        // once, so -80 appears as 80, 50 as -50 and zero as 0.
                        if (as.budget.compareTo(BigDecimal.ZERO) != 0 && total_movements_board.compareTo(BigDecimal.ZERO) < 0) {
                            BigDecimal temp = total_movements_board.abs();
                            ValueAnimator animator = new ValueAnimator();
                            animator.setObjectValues(0, temp.intValue());
                            animator.addUpdateListener(new NumberAnimationListener(buttonHolder.subtitle, 3));
                            animator.setDuration(1500);
                            animator.start();
                        } else {
                            total_movements_board = total_movements_board.multiply(new BigDecimal(-1));
                            buttonHolder.subtitle.setText(SylaraUtils.formatAmount(total_movements_board));
                        }

                        buttonHolder.title.setText(as.name);

                        // The amount line joins a resource string, the account name and the
                        // formatted budget, separated by spaces.
                        StringBuilder t = StringUtils.builder(context.getResources().getString(2131953476), " ").append(as.name).append(" ");
                        String buttonText = t.append(SylaraUtils.formatAmount(as.budget)).toString();
                        buttonHolder.amountView.setText(buttonText);
                        buttonHolder.dateView.setText(DateUtils.formatLongDate(startDate));
                        buttonHolder.noteView.setText(DateUtils.formatLongDate(endDate));
                        buttonText = context.getResources().getString(
                                2131952969);
                        buttonHolder.button.setText(buttonText);

                        // The listener gets mode 1, the account and the month total computed at
                        // the top of the bind, not the board total.
                        final WidgetClickListener2 wcl = new WidgetClickListener2(this, 1, as, total_movements);
                        buttonHolder.button.setOnClickListener(wcl);
                        break;

                    case 3:
                        final NestedListHolder nestedHolder = (NestedListHolder) layout;
                        // Builds an unfiltered, non-editable summary of this account's month
                        // movements grouped with mode 2; whether transfers are included comes from
                        // the IncluirTransferencias preference, which defaults to false.
                        Summary ms = new Summary();
                        SharedPreferences pref = context.getSharedPreferences("MisFinanzasPref",
                                Context.MODE_PRIVATE);
                        boolean transfer = pref.getBoolean("IncluirTransferencias", false);
                        ms.transactions = MovementUtils.groupByPeriod(2, movements, transfer);
                        ms.accountName = as.name;
                        ms.fromDate = null;
                        ms.toDate = null;
                        ms.filtered = false;
                        ms.accountIds = new int[]{filterId};
                        ms.editable = false;

                        nestedHolder.title.setText(2131952979);
                        // A new layout manager and TransactionListAdapter are attached on every
                        // bind, replacing whatever the recycled nested list held.
                        nestedHolder.list.setHasFixedSize(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                        nestedHolder.list.setLayoutManager(linearLayoutManager);
                        TransactionListAdapter tla = new TransactionListAdapter(context, ms);
                        nestedHolder.list.setAdapter(tla);
                        break;
                }

                break;

            case 1:
                // For kind 1, filterId is a card-closing id; the closing must exist, because its
                // accountId is read right away to load the account.
                context = (Context) data;
                db = FinanzasDataBase.getInstance(context);
                CardClosingDao wd = db.getCardClosingDao();
                CardClosing mo = wd.findById(filterId);
                wc = db.getCuentaDao();
                as = wc.findWithCurrencyById(mo.accountId);
                ArrayList<Transaction2> transfers = AppUtils.loadTransferMovements(context, as.id, filterId);
                BigDecimal credits = BigDecimal.ZERO;
                BigDecimal debits = BigDecimal.ZERO;

                // Transfers are split by direction: a negative direction adds the signed amount to
                // debits and any other direction adds it to credits, so each sum keeps its signs.
                for (Transaction2 m : transfers) {
                    int tipo = m.direction;
                    BigDecimal c = m.signedAmount();
                    if (tipo < 0)
                        debits = debits.add(c);
                    else credits = credits.add(c);
                }

                switch (layout.getItemViewType()) {
                    case 1:
                        final DetailViewHolder detailHolder2 = (DetailViewHolder) layout;
                        detailHolder2.primaryText.setText(as.name);
                        // Debits show as a magnitude and credits as formatted; the font shrink
                        // uses the same length rule as the kind-0 header, applied to the debits
                        // text.
                        String debitsText = SylaraUtils.formatAmount(debits.abs());
                        detailHolder2.amountText.setText(debitsText);
                        detailHolder2.secondaryText.setText(SylaraUtils.formatAmount(credits));
                        detailHolder2.dateText.setText(as.name);

                        int textSize = debitsText.length() + as.name.length() - 1;
                        if (textSize > 7) {
                            detailHolder2.secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131166109));
                            detailHolder2.amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131166109));
                            detailHolder2.noteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131166109));
                            detailHolder2.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131166109));
                            detailHolder2.primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131166109));
                        }
                        // The plus sign is dropped only when debits are negative, so zero debits
                        // still show it.
                        if (debits.compareTo(BigDecimal.ZERO) < 0) {
                            detailHolder2.noteText.setText("");
                        } else {
                            detailHolder2.noteText.setText("+");
                        }
                        detailHolder2.statusText.setText(DateUtils.formatLongDate(mo.startDate));
                        detailHolder2.labelText.setText(DateUtils.formatLongDate(mo.endDate));
                        break;

                    case 2:
                        ButtonHolder buttonHolder2 = (ButtonHolder) layout;
                        // The difference is credits plus the signed debits; a positive result
                        // shows 0, otherwise its magnitude as plain BigDecimal text. For example,
                        // credits 200 and debits -350 give -150, shown as 150 after the account
                        // name.
                        BigDecimal diferencia = credits.add(debits);

                        if (diferencia.compareTo(BigDecimal.ZERO) > 0)
                            buttonHolder2.title.setText(as.name + " " + BigDecimal.ZERO);
                        else buttonHolder2.title.setText(as.name + " " + diferencia.abs());
                        // The button listener gets mode 2, the account and the signed difference,
                        // not the value on screen.
                        buttonHolder2.button.setOnClickListener(new WidgetClickListener2(this, 2, as, diferencia));
                        break;

                    case 3:
                        final NestedListHolder2 nestedHolder2 = (NestedListHolder2) layout;
                        Summary ms = new Summary();
                        SharedPreferences pref = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                        boolean transfer = pref.getBoolean("IncluirTransferencias", false);

                        // Same nested list as in kind 0, but built over the closing's transfers
                        // and with an empty account id array.
                        ms.transactions = MovementUtils.groupByPeriod(2, transfers, transfer);
                        ms.accountName = as.name;
                        ms.fromDate = null;
                        ms.toDate = null;
                        ms.filtered = false;
                        ms.accountIds = new int[0];
                        ms.editable = false;
                        nestedHolder2.title.setText(2131952979);
                        nestedHolder2.list.setHasFixedSize(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                        nestedHolder2.list.setLayoutManager(linearLayoutManager);
                        TransactionListAdapter tla = new TransactionListAdapter(context, ms);
                        nestedHolder2.list.setAdapter(tla);
                        break;
                }

                break;

            default:
                // Card rows read every value from the first element of the LinkedPair at this
                // position.
                final CardHolder cardHolder = (CardHolder) layout;

                LinkedPair possible = ((List<LinkedPair>) this.data).get(position);
                cardHolder.titleView.setText((possible).first.title);

                // Progress is the limit times 100 divided by the amount, rounded up at the limit's
                // scale, or 0 when the amount is zero: a limit of 300 and an amount of 1200 give
                // 30000 / 1200 = 25.
                BigDecimal division = BigDecimal.ZERO;

                if (((List<LinkedPair>) this.data).get(position).first.amount.compareTo(BigDecimal.ZERO) != 0) {
                    division = (((List<LinkedPair>) this.data).get(position).first.limit.multiply(new BigDecimal(100))).divide(((List<LinkedPair>) this.data).get(position).first.amount, RoundingMode.CEILING);
                }

                int progress = division.intValue();
                cardHolder.progressBar.setProgress(progress);

                context = cardHolder.itemView.getContext();
                String status = possible.first.status;
                String icono = possible.first.currency;
                Resources r = context.getResources();
                int id, colore;
                // Icon and card colour are looked up by resource name from currency and status,
                // and only when both are non-null; getIdentifier returns 0 for an unknown name, so
                // both must name existing drawable and color resources.
                if (icono != null && status != null) {
                    id = r.getIdentifier(icono, "drawable", context.getPackageName());
                    com.bumptech.glide.b_2.b(context).b(context).j(id).a(ImageRequestOptions.withTransformation(new BitmapTransform())).C(cardHolder.iconView);
                    colore = r.getIdentifier(status, "color", context.getPackageName());
                    cardHolder.cardView.setCardBackgroundColor(r.getColor(colore));
                }

                context = cardHolder.itemView.getContext();
                // The item click handler is replaced on each bind so that it refers to this row's
                // pair.
                cardHolder.itemView.setOnClickListener(new com.google.android.material.snackbar.a_2(3, context, possible));

                // Without an end date the text is cleared, so a recycled card never keeps another
                // card's date; filterId is passed as the date style.
                if (((List<LinkedPair>) this.data).get(position).first.endDate != null) {
                    String endsOn = context.getString(2131952073);
                    Date endDate = ((List<LinkedPair>) this.data).get(position).first.endDate;
                    cardHolder.amountView.setText(endsOn + " " + DateUtils.formatDateStyle(filterId, endDate));
                } else {
                    cardHolder.amountView.setText("");
                }

                // The limit is formatted with SylaraUtils, while the amount below is appended as
                // plain BigDecimal text.
                cardHolder.labelView.setText(context.getString(2131952077) + " " + SylaraUtils
                        .formatAmount(((List<LinkedPair>) this.data).get(position).first.limit));

                cardHolder.subtitleView.setText(context.getString(2131952076) + " " + ((List<LinkedPair>) this.data)
                        .get(position).first.amount);
        }
    }

}
