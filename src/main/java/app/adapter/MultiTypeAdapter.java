/*
 * Drives four kinds of list, chosen by the type set at construction. Type 0 shows currency rows
 * with an editable rate. Type 1 shows import summaries. Type 2 shows a fixed pair of rows, a pie
 * chart of totals and a nested category list, both built from a list of movements. Any other type
 * shows editable, draggable text rows. The untyped fields items, source and context hold different
 * objects for each type, and every callback casts them to match. onCreateViewHolder and
 * onBindViewHolder branch on type in the same way, so each bind receives the holder class that
 * creation made for it.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.sylara.imports.MovementUtils;
import app.touch.MutableItemList;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import finance.AppSettings;
import finance.ChartData;
import finance.ExchangeRate;
import finance.LegacyTransaction;
import finance.Session;
import imports.Import;
import util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter whose rows depend on the kind given at construction.
 *
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter implements MutableItemList {

    /**
     * Selects the behaviour of every callback; because it is final, one adapter serves one kind of
     * list for its whole life.
     */
    public final int type;
    public List items;
    /**
     * source is an AppSettings holding the base currency for type 0, a Context for type 1, a
     * Session for type 2 and an OnItemActionListener for the movable list; context is a Context
     * for type 2 and an OnHolderClickListener for the movable list.
     */
    public Object source;
    public Object context;

    /**
     * Rows of text per amount in the receipt editor (type 3), as computed by
     * EditRecordFragment.updateLists.
     */
    public int viewType;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Sets only the type; items and source stay null, so for types 0 and 1 the caller must assign
     * both before the list is shown, because counting and binding read them.
     */
    public MultiTypeAdapter(int type) {
        super();
        this.type = type;
    }

    @Override
    public void removeItem(int index) {
        // The list is changed before notifying, so the RecyclerView sees the new size when it
        // animates the removal.
        items.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        // Moves the element by swapping neighbours one step at a time, which shifts the elements
        // in between by one. For example, moving from 1 to 4 swaps (1,2), (2,3) and (3,4), leaving
        // the old element 1 at index 4 and old elements 2 to 4 at indexes 1 to 3. When both
        // positions are equal no swap happens, but the move is still reported.
        int position = fromPosition;
        if (fromPosition < toPosition) {
            while (position < toPosition) {
                Collections.swap(this.items, position, position + 1);
                position++;
            }
        } else {
            while (position > toPosition) {
                Collections.swap(this.items, position, position - 1);
                position--;
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        switch (this.type) {
            case 0: {
                return this.items.size();
            }
            case 1: {
                return this.items.size();
            }
            // The summary list always has exactly two rows, chart then category list, whatever the
            // size of items; the movements only feed their content.
            case 2: {
                return 2;
            }
            default: {
                return this.items.size();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Type 0 gives every row id 0, types 1 and 3 use the position, and type 2 falls back to
        // the RecyclerView default.
        switch (this.type) {
            case 0: {
                return 0L;
            }
            case 1: {
                return position;
            }
            case 3: {
                return position;
            }
            default: {
                return super.getItemId(position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (this.type) {
            case 2: {
                // Maps position 0 to view type 1 (chart) and position 1 to view type 2 (category
                // list); other types use the default view type for every row.
                return position + 1;
            }
            default: {
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.type) {
            case 0: {
                SearchHolder holder2 = (SearchHolder) holder;
                TextView textView = holder2.titleView;
                // The title reads "1 " followed by the row's currency symbol, e.g. "1 $". The
                // amount view gets that row's currency code, the date view gets the base currency
                // code from source, and the input gets the stored rate text.
                textView.setText("1 " + ((AppSettings) items.get(position)).currencySymbol);
                holder2.amountView.setText(((AppSettings) items.get(position)).currencyCode);
                holder2.dateView.setText(((AppSettings) this.source).currencyCode);
                holder2.searchInput.setText(((AppSettings) items.get(position)).rateText);
                return;
            }
            case 1: {
                TransactionHolder object = (TransactionHolder) holder;
                Context context = object.itemView.getContext();
                // Format codes are read from shared preferences on every bind, defaulting to 1, so
                // a changed preference shows on the next bind.
                SharedPreferences sharedPreferences = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                int dateFormat = sharedPreferences.getInt("FechaFormato", 1);
                int timeFormat = sharedPreferences.getInt("HoraFormato", 1);
                // Formatted date and time of the import, joined by one space.
                String dateTime = DateUtils.formatDateStyle(dateFormat, ((Import) items.get(position)).date) + " " + DateUtils.formatTime(timeFormat, ((Import) items.get(position)).date);
                object.date.setText(dateTime);
                object.date.setTextColor(((Context) this.source).getResources().getColor(R.color.steelgray));
                // Each label is a string resource, a space and one count of the import:
                // accountsCount in the title, subcategoriesCount in the note, tagsCount in the
                // amount, movementsCount in the total and categoriesCount in the category view.
                StringBuilder stringBuilder = new StringBuilder(((Context) this.source).getResources().getString(R.string.database_title));
                stringBuilder.append(" ");
                stringBuilder.append(((Import) items.get(position)).accountsCount);
                object.title.setText(stringBuilder.toString());
                stringBuilder = new StringBuilder(((Context) this.source).getResources().getString(R.string.entrada_import_nota));
                stringBuilder.append(" ");
                stringBuilder.append(((Import) items.get(position)).subcategoriesCount);
                object.note.setText(stringBuilder.toString());
                stringBuilder = new StringBuilder(((Context) this.source).getResources().getString(R.string.amount_placeholder));
                stringBuilder.append(" ");
                stringBuilder.append(((Import) items.get(position)).tagsCount);
                object.amount.setText(stringBuilder.toString());
                stringBuilder = new StringBuilder(((Context) this.source).getResources().getString(R.string.rows_title));
                stringBuilder.append(" ");
                stringBuilder.append(((Import) items.get(position)).movementsCount);
                object.total.setText(stringBuilder.toString());
                stringBuilder = new StringBuilder(((Context) this.source).getResources().getString(R.string.categories_title));
                stringBuilder.append(" ");
                stringBuilder.append(((Import) items.get(position)).categoriesCount);
                object.category.setText(stringBuilder.toString());
                return;
            }
            case 2: {
                ArrayList filteredList;
                HashMap assignedColors;
                Context context = (Context) this.context;
                // The IncluirTransferencias preference, default false, sets the filtering flag
                // unless the session mode is 1, which always passes true.
                boolean filterOthers = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE).getBoolean("IncluirTransferencias", false);
                Session session = (Session) this.source;
                if (session.mode == 1) {
                    filteredList = MovementUtils.filterVisible(items, true);
                } else {
                    filteredList = MovementUtils.filterVisible(items, filterOthers);
                }
                // Assigned colors are fetched only when the session both uses assigned colors and
                // must show the other color; otherwise null is passed to the summary.
                if (session.useAssignedColors && session.mustShowOtherColor) {
                    assignedColors = android.support.v4.media.session.a_2.o(context, session.ids);
                } else {
                    assignedColors = null;
                }
                // The filter and the summary run on every bind of either row, so the chart row and
                // the list row each compute the same entries from items.
                ArrayList allEntries = MovementUtils.summarizeMovements(filteredList, session.mode, !session.showAllSubtotals, session.showAllSubtotals, session.useAssignedColors, (Context) this.context, assignedColors);
                int gedType2 = holder.getItemViewType();
                if (gedType2 != 1) {
                    if (gedType2 == 2) {
                        RecyclerListHolder holder4 = (RecyclerListHolder) holder;
                        int[] ids = session.ids;
                        boolean showAllSubtotals = session.showAllSubtotals;
                        Date date = session.startDate;
                        Date date2 = session.endDate;
                        String typeCurrency = session.currency;
                        boolean mustShowOtherColor = session.mustShowOtherColor;
                        RecyclerView recyclerView = holder4.list;
                        // A fresh vertical layout manager and CategoryAdapter2 are set on each
                        // bind, so the nested list reflects the current session and entries
                        // instead of reusing an earlier adapter.
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
                        CategoryAdapter2 categoryAdapter = new CategoryAdapter2((Context) this.context, ids, 2, allEntries, showAllSubtotals, date, date2, typeCurrency, mustShowOtherColor, true);
                        // The context given to this adapter must implement
                        // nested.OnNestedActionListener, or this cast throws ClassCastException.
                        categoryAdapter.listener = (nested.OnNestedActionListener) context;
                        recyclerView.setAdapter(categoryAdapter);
                    }
                } else {
                    ChartHolder holder3 = (ChartHolder) holder;
                    String expenseCurrency = session.currency;
                    BigDecimal amount = BigDecimal.ZERO;
                    final int l = allEntries.size();
                    PieChart pieChart = holder3.chart;
                    // With no summary entries, the chart and its layout are set GONE (8) and the
                    // empty layout VISIBLE (0); otherwise the reverse.
                    if (l > 0) {
                        holder3.chartLayout.setVisibility(0);
                        holder3.emptyLayout.setVisibility(8);
                        pieChart.setVisibility(0);
                        // Sums the amount of every entry not marked excluded; for example, 10, an
                        // excluded 5 and 20 give 30. The total feeds the color data and the title,
                        // which reads the session currency, a space and the formatted sum.
                        for (ExchangeRate entry : (ArrayList<ExchangeRate>) allEntries) {
                            if (!entry.excluded) {
                                amount = amount.add(entry.amount);
                            }
                        }
                        ChartData colors = com.bumptech.glide.c_2.i(context, allEntries, amount);
                        String title = StringUtils.newBuilder(expenseCurrency, " ").append(SylaraUtils.formatAmount(amount)).toString();
                        holder3.totalView.setText(title);
                        pieChart.invalidate();
                        pieChart.b();
                        // Several settings below are applied twice and the later value wins: the
                        // final hole radius is 70, the transparent circle alpha 110 and radius 51,
                        // the center text size 40, and the hole color the white color resource.
                        pieChart.setHoleRadius(25.0F);
                        pieChart.setTransparentCircleAlpha(0);
                        pieChart.setCenterTextSize(10.0F);
                        PieDataSet pieData2 = new PieDataSet(colors.entries, "");
                        pieChart.getDescription().a = false;
                        pieChart.getDescription().a();
                        pieChart.getDescription().e = R.color.gray;
                        pieData2.colors = colors.colors;
                        pieData2.valueTextSize = Utils.convertDpToPixel(14.0F);
                        ArrayList valueColors = pieData2.valueColors;
                        // The value color list is cleared first, so the slice labels use exactly
                        // one color.
                        valueColors.clear();
                        valueColors.add(Integer.valueOf(-1));
                        pieData2.valueFormatter = new ValueFormatter() {};
                        pieChart.setData(new PieData(pieData2));
                        pieData2.sliceSpace = Utils.convertDpToPixel(3.0F);
                        pieChart.setDrawHoleEnabled(true);
                        pieChart.setHoleColor(-1);
                        pieChart.setCenterTextSize(40.0F);
                        pieChart.setTransparentCircleColor(-1);
                        pieChart.setTransparentCircleAlpha(110);
                        pieChart.setHoleRadius(70.0F);
                        pieChart.setTransparentCircleRadius(51.0F);
                        pieChart.setDrawEntryLabels(false);
                        pieChart.setEntryLabelColor(-1);
                        pieChart.setEntryLabelTextSize(10.0F);
                        pieChart.setDrawCenterText(true);
                        pieChart.setHoleColor(context.getResources().getColor(R.color.white));
                        pieChart.setCenterTextColor(context.getResources().getColor(R.color.steelgray));
                        pieChart.getLegend().e = context.getResources().getColor(R.color.steelgray);
                    } else {
                        holder3.chartLayout.setVisibility(8);
                        holder3.emptyLayout.setVisibility(0);
                        pieChart.setVisibility(8);
                    }
                }
                return;
            }
            default: {
                EditHolder holder5 = (EditHolder) holder;
                // Each editable row shows its LegacyTransaction value and gets a new
                // DragTouchListener, bound to this adapter and holder, on every bind.
                holder5.editText.setText(((LegacyTransaction) items.get(position)).getValue());
                holder5.itemView.setOnTouchListener(new DragTouchListener(this, holder5, 4));
                return;
            }
        }
    }

    /**
     * Callback method to create a list item view with an actual appearance.
     * Basically this creates a view with a specific layout.
     *
     * @param parent    Item layout.
     * @param viewType  Kind of row to create.
     * @return A holder with instances set to some views.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        View contactView;
        switch (this.type) {
            case 0: {
                holder = new SearchHolder(this, a_2.e(parent, R.layout.search_foreign_currency, parent, false));
                break;
            }
            case 1: {
                contactView = a_2.e(parent, R.layout.import_row, parent, false);
                holder = new TransactionHolder(this, contactView);
                break;
            }
            case 2: {
                switch (viewType) {
                    case 1: {
                        holder = new ChartHolder(a_2.e(parent, R.layout.details_migration_content, parent, false));
                        break;
                    }
                    case 2: {
                        contactView = a_2.e(parent, R.layout.recyclerview_migrations, parent, false);
                        RecyclerListHolder listHolder = new RecyclerListHolder(contactView);
                        holder = listHolder;
                        // RecyclerListHolder does not look up its list itself, so it is assigned
                        // here; binding for view type 2 relies on this field.
                        listHolder.list = (RecyclerView) contactView.findViewById(R.id.list_view_migrations);
                        break;
                    }
                    default: {
                        // Any view type other than 1 or 2 also gets a chart row, although
                        // getItemViewType yields only 1 and 2 for type 2.
                        holder = new ChartHolder(a_2.e(parent, R.layout.details_migration_content, parent, false));
                        break;
                    }
                }
                break;
            }
            default: {
                // Every type other than 0, 1 and 2 gets an editable text row.
                contactView = a_2.e(parent, R.layout.edittext_without_layout, parent, false);
                holder = new EditHolder(this, contactView);
            }
        }
        return holder;
    }

    /**
     * Constructor for a list of movable {@link LegacyTransaction} items.
     *
     * @param context        Activity context.
     * @param operationList  List of {@link LegacyTransaction} instances.
     * @param listener       {@link OnItemActionListener} instance to trigger an action when an item is moved.
     * @param mCallback      {@link OnHolderClickListener} instance.
     */
    public MultiTypeAdapter(Context context, List operationList, OnItemActionListener listener, OnHolderClickListener mCallback) {
        super();
        // Type 3 marks the movable list: rows are EditHolders, ids are positions, and moveItem and
        // removeItem change operationList directly.
        this.type = 3;
        this.items = operationList;

        FinanzasDataBase.getInstance(context);
        this.source = listener;
        this.context = mCallback;
    }

    public MultiTypeAdapter(Session session, List movementList, Context context) {
        super();
        // Type 2 is the summary: movementList is the raw input that each bind filters and
        // summarizes for the chart row and the category row.
        this.type = 2;
        this.source = session;
        this.context = context;
        this.items = movementList;

    }
}
