/*
 * Fills one list row per Ledger budget. Each call to getView inflates list_block_budget and writes
 * five things: the title, a remaining-of-total label, a bar and a ring that share one percentage,
 * and a highlight image. The title depends on the mode fixed at construction. Mode 2 adds the
 * month name of startDate, mode 1 keeps the bare description, and any other value shows a from–to
 * range that starts at the week start of startDate. The date style for that range is read from the
 * MisFinanzasPref preferences on every bind.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.pelvabex.sylara.R;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import finance.Ledger;
import util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Clase BudgetArrayAdapter. Clase para listar los presupuestos.
 *
 */

public final class BudgetArrayAdapter extends ArrayAdapter {
    public final Context context;
    public final List<Ledger> items;
    public final int mode;
    @NonNull
    public final LayoutInflater inflater;

    /**
     * The same list goes to the base ArrayAdapter and to the items field, and getCount and getView
     * both read the field.
     */
    public BudgetArrayAdapter(Context ctx, @NonNull ArrayList items, int editMode) {
        super(ctx, R.layout.list_block_budget, items);
        this.context = ctx;
        this.items = items;
        this.inflater = LayoutInflater.from(ctx);
        this.mode = editMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup root) {
        // A new row is inflated with a null parent on every call and convertView is not used, so
        // nothing from an earlier row carries over.
        final View view = inflater.inflate(R.layout.list_block_budget, null);
        String titulo;
        int porcentaje;

        TextView budgetTxt = view.findViewById(R.id.budgetTxt);
        ProgressBar budgetProgress = view.findViewById(R.id.budgetProgress);
        TextView budgetLbl = view.findViewById(R.id.budgetLbl);
        CircularProgressBar budgetImageBk = view.findViewById(R.id.budgetImageBk);
        ImageView budgetImage = view.findViewById(R.id.budgetImage);

        // Appending "" turns a null description into the text "null" rather than failing.
        titulo = items.get(position).description + "";
        String dateText = DateUtils.getMonthName(items.get(position).startDate);
        if (mode == 2) {
            titulo = androidx.appcompat.view.menu.e_2.n(titulo, " ", dateText);
        } else if (mode != 1) {
            Date startDate = DateUtils.startOfWeek(context, items.get(position).startDate);
            Date endDate = items.get(position).endDate;
            SharedPreferences sharedPrefs = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
            // FechaFormato falls back to 1 when it was never saved, and the same style is used for
            // both ends of the range.
            int dateFormat = sharedPrefs.getInt("FechaFormato", 1);
            String startDateText = DateUtils.formatDateStyle(dateFormat, startDate);
            String endDateText = DateUtils.formatDateStyle(dateFormat, endDate);
            titulo = context.getString(R.string.reports_summary_from) + " " + startDateText + " " + context.getString(R.string.reports_summary_to) + " " + endDateText;
        }
        budgetTxt.setText(titulo);

        String moneda = items.get(position).currencySymbol;
        String restante_txt = context.getResources().getString(R.string.general_restante);
        // Remaining is amount minus spent, so it goes negative once spending passes the budget:
        // amount 100 and spent 130 give -30.
        BigDecimal totalRestante = items.get(position).amount.subtract(items.get(position).spent);
        dateText = StringUtils.builderOf(moneda, " ").append(SylaraUtils.formatAmount(totalRestante)).append(" ").append(restante_txt).append(" ").append(moneda).append(" ").append(SylaraUtils.formatAmount(items.get(position).amount)).toString();
        budgetLbl.setText(dateText);

        BigDecimal progreso = BigDecimal.ZERO;
        // The shown percentage is the remaining share, rounded up: amount 300 and spent 100 give
        // 20000/300 = 66.67, so 67. A zero budget or nothing left gives 0, and the zero check also
        // keeps divide from failing.
        if (items.get(position).amount.compareTo(BigDecimal.ZERO) != 0 && totalRestante.compareTo(BigDecimal.ZERO) > 0) {
            progreso = totalRestante.multiply(new BigDecimal(100)).divide(items.get(position).amount, 0, RoundingMode.CEILING);
            porcentaje = progreso.intValue();
        } else {
            porcentaje = 0;
        }
        budgetProgress.setProgress(porcentaje);
        if (items.get(position).highlighted) {
            budgetImage.setVisibility(View.VISIBLE);
        } else {
            budgetImage.setVisibility(View.INVISIBLE);
        }
        // The ring repeats the bar's percentage, and its widths and white track colour are set
        // again on each bind.
        budgetImageBk.setProgress(porcentaje);
        budgetImageBk.setRoundBorder(true);
        budgetImageBk.setProgressBarWidth(7f);
        budgetImageBk.setBackgroundProgressBarWidth(7f);
        int primaryColor = context.getResources().getColor(R.color.blanco);
        budgetImageBk.setBackgroundProgressBarColor(primaryColor);
        return view;
    }
}
