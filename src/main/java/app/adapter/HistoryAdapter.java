/*
 * Backs three kinds of list, chosen once by the mode given at construction. Mode 0 shows
 * NamedValue entries as an income or an expense card, mode 1 shows plain text labels, and any
 * other mode shows Account entries as detailed history rows. onCreateViewHolder and
 * onBindViewHolder switch on the same mode, so each holder created in a mode is the type that
 * mode's bind code casts to. History rows read their date and time format choices from shared
 * preferences, load a ticket image from a file when one exists, and hand row clicks to
 * ActionClickListener2.
 */
package app.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.dates.FileExportUtils;
import finance.Account;
import finance.NamedValue;

import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.pelvabex.sylara.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Fixed for the adapter's lifetime. It decides the layout, the holder type, the element type
     * of items and how ids behave.
     */
    public final int mode;

    // region Overrides

    @Override
    public final int getItemCount()
    {
        // Every mode returns the list size, so items must be assigned before the list is shown;
        // the int constructor leaves it null.
        switch (mode)
        {
            case 0: // SummaryHolder2
                return items.size();
            case 1: // LabelViewHolder
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public long getItemId(int position)
    {
        // Modes 1 and 2 report id 0 for every row. Other modes keep the base adapter's default,
        // which returns RecyclerView.NO_ID.
        switch (mode)
        {
            case 1: // LabelViewHolder
                return 0;
            case 2:
                return 0;
            default:
                return super.getItemId(position);
        }
    }

    // endregion

    public List items;

    public HistoryAdapter(final int mode)
    {
        this.mode = mode;
    }

    /**
     * Creates a label list: mode is fixed to 1 and the given list is used directly.
     */
    public HistoryAdapter(final List items)
    {
        this.mode = 1;
        this.items = items;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (mode)
        {
            case 0:
                final NamedValue t = (NamedValue) items.get(position);

                final SummaryHolder2 historyHolder = (SummaryHolder2) holder;

                // A value of exactly 1 shows the expense card with the name; any other value, such
                // as 0 or 2, shows the income card. Both branches set both visibilities because a
                // recycled holder keeps the state of its previous row.
                if(t.value == 1)
                {
                    historyHolder.incomeCard.setVisibility(View.GONE);
                    historyHolder.expenseCard.setVisibility(View.VISIBLE);
                    historyHolder.expenseText.setText(t.name);
                }
                else
                {
                    historyHolder.expenseCard.setVisibility(View.GONE);
                    historyHolder.incomeCard.setVisibility(View.VISIBLE);
                    historyHolder.incomeText.setText(t.name);
                }
                break;
            case 1:
                final CharSequence label = (CharSequence) items.get(position);
                final LabelViewHolder labelHolder = (LabelViewHolder) holder;
                labelHolder.label.setText(label);
                break;
            default:
                final Context context = holder.itemView.getContext();

                // Preferences are read on every bind, so a format change appears on the next
                // rebind. A missing key falls back to style 1.
                SharedPreferences pref = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                int dateType = pref.getInt("FechaFormato", 1);
                int hourType = pref.getInt("HoraFormato", 1);
                Resources res = context.getResources();

                final DetailHolder3 detailHolder = (DetailHolder3) holder;

                ImageView imgView = detailHolder.iconView;

                // Values go into views whose names do not match their content: dateView gets the
                // title, valueView the date, labelView the time and titleView the operation count.
                final String text = ((Account) items.get(position)).title;
                detailHolder.dateView.setText(text);

                String dateText = DateUtils.formatDateStyle(dateType, ((Account) items.get(position)).date);
                detailHolder.valueView.setText(dateText);

                String time = DateUtils.formatTime(hourType, ((Account) items.get(position)).date);
                detailHolder.labelView.setText(time);

                String format = res.getString(R.string.operaciones);
                int operations = ((Account) items.get(position)).operationCount;
                int status = ((Account) items.get(position)).status;
                // Status 0 shows the green triangle; any other status shows the income badge
                // drawable.
                detailHolder.statusIcon.setImageResource(status == 0 ? R.drawable.fondo_triangulo_verde : R.drawable.fondo_insignia_ingreso);
                // The operaciones format is used for every count, including 1.
                String total = String.format(format, operations);
                detailHolder.titleView.setText(total);

                // Rows without a ticket, or whose ticket path cannot be resolved, show the
                // no-image drawable.
                imgView.setImageResource(R.drawable.sinimagen);
                if(((Account) items.get(position)).ticket != null)
                {
                    String path = FileExportUtils.resolveFilePath(context, "Tickets", ((Account) items.get(position)).ticket);
                    // The empty-string fallback only keeps File from receiving null. That uri is
                    // not read when path is null.
                    Uri uri = (Uri.fromFile(new File(path != null ? path : "")));

                    if(path != null)
                    {
                        try
                        {
                            ContentResolver resolver = context.getContentResolver();
                            // The bitmap is decoded during bind. An IOException while reading it
                            // falls back to the placeholder and prints the stack trace.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
                            imgView.setImageBitmap(bitmap);
                        }
                        catch (IOException e)
                        {
                            imgView.setImageResource(R.drawable.sinimagen);
                            e.printStackTrace();
                        }
                    }
                }

                String amountText = SylaraUtils.formatAmount(((Account) items.get(position)).amount) + " " + ((Account) items.get(position)).currencySymbol;
                detailHolder.amountView.setText(amountText);

                // The listener receives this adapter, the bound position and the context.
                ActionClickListener2 action = new ActionClickListener2(this, position, context);
                detailHolder.container.setOnClickListener(action);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        // Each branch must produce the holder type that onBindViewHolder casts to for the same
        // mode.
        switch (this.mode)
        {
            case 0: final View summaryView = a_2.e(parent, R.layout.item_report_summary, parent, false);
                    SummaryHolder2 ret = new SummaryHolder2(summaryView);

                    ret.incomeCard = summaryView.findViewById(R.id.cardIncome);
                    ret.expenseCard = summaryView.findViewById(R.id.cardExpense);
                    ret.incomeText = summaryView.findViewById(R.id.txtIncome);
                    ret.expenseText = summaryView.findViewById(R.id.txtExpense);
                    return ret;
            case 1:
                final View view = a_2.e(parent, R.layout.item_label, parent, false);
                return new LabelViewHolder(view);
            default:
                final View historyView = a_2.e(parent, R.layout.item_history, parent, false);
                DetailHolder3 detailHolder = new DetailHolder3(historyView);

                detailHolder.titleView = historyView.findViewById(R.id.textViewHistoryTitle);
                detailHolder.dateView = historyView.findViewById(R.id.textViewHistoryDate);
                detailHolder.valueView = historyView.findViewById(R.id.textViewHistoryValue);
                detailHolder.iconView = historyView.findViewById(R.id.imgViewHistory);
                detailHolder.amountView = historyView.findViewById(R.id.textViewHistoryAmount);
                detailHolder.labelView = historyView.findViewById(R.id.textViewHistoryLabel);
                detailHolder.statusIcon = historyView.findViewById(R.id.imgViewHistoryStatus);
                // The container is found by a raw numeric id rather than an R constant; TagsHolder
                // uses the same number.
                detailHolder.container = historyView.findViewById(2131363082);
                return detailHolder;
        }
    }
}
