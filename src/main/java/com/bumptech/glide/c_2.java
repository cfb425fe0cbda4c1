/*
 * App logic under a shrunk library name: the data of the dashboard charts (finance.ChartData).
 * g bars per period of a session, h a running line over a list of movements, i pie slices of
 * category totals. entries holds the chart entries, colors the slice colours and rankings the
 * x-axis labels (for the pie: the slices, which ChartAdapter draws).
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import finance.ChartData;
import finance.ExchangeRate;
import finance.Session;
import finance.Transaction2;

public final class c_2 {
    /** A range longer than this many days is drawn by month, a shorter one by day. */
    private static final int MAX_DAYS = 62;
    /** A slice under this percentage is merged into one unlabelled slice. */
    private static final int MIN_PERCENT = 5;

    private c_2() {
    }

    /** True when the range is drawn by month. */
    private static boolean byMonth(Date start, Date end) {
        return start != null && end != null && (end.getTime() - start.getTime()) / 86400000L > MAX_DAYS;
    }

    /** Index of the date's bucket counted from start (days or months). */
    private static int bucket(Date start, Date date, boolean months) {
        if (start == null) {
            return 0;
        }
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar to = Calendar.getInstance();
        to.setTime(date);
        if (months) {
            return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        }
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        long toLocal = date.getTime() + to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET);
        long fromLocal = from.getTimeInMillis() + from.get(Calendar.ZONE_OFFSET) + from.get(Calendar.DST_OFFSET);
        return (int) ((toLocal - fromLocal) / 86400000L);
    }

    /** The x-axis labels: day of month ("d") or short month name ("MMM") of every bucket. */
    private static ArrayList labels(Date start, int count, boolean months) {
        ArrayList<String> labels = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start == null ? new Date() : start);
        SimpleDateFormat format = new SimpleDateFormat(months ? "MMM" : "d", Locale.getDefault());
        for (int n = 0; n < count; n++) {
            labels.add(format.format(calendar.getTime()));
            calendar.add(months ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
        }
        return labels;
    }

    /** The value a movement adds for the chart mode: 1 balance, 2 incomes, 3 expenses, others the session's sign (expenses by default). */
    private static BigDecimal value(int mode, int sign, BigDecimal amount, int sessionSign) {
        switch (mode) {
            case 1:
                return sign == -1 ? amount.negate() : amount;
            case 2:
                return sign == -1 ? BigDecimal.ZERO : amount;
            case 3:
                return sign == -1 ? amount : BigDecimal.ZERO;
            default:
                return sign == (sessionSign == 1 ? 1 : -1) ? amount : BigDecimal.ZERO;
        }
    }

    /**
     * Bars of the session's range: one per day, or per month for ranges over two months, of the
     * non-pending movements of the session's accounts (selectedIds, else ids; all when both are
     * null). Transfers (CategoriaTipo 1) count only when the session includes them.
     */
    public static ChartData g(Session session, Context context, int mode) {
        Date start = session.startDate;
        Date end = session.endDate;
        boolean months = byMonth(start, end);
        int[] accounts = session.selectedIds != null ? session.selectedIds : session.ids;
        StringBuilder sql = new StringBuilder("SELECT mov.MovimientoFecha, mov.MovimientoImporte, mov.MovimientoSigno FROM Movimiento mov "
                + "INNER JOIN SubCategoria sub ON mov.MovimientoSubCategoriaId = sub.SubCategoriaId "
                + "INNER JOIN Categoria cat ON sub.SubCategoriaCategoriaId = cat.CategoriaId "
                + "WHERE mov.MovimientoPendiente = 0 AND cat.CategoriaExclude = 0 AND sub.SubCategoriaExclude = 0");
        ArrayList<Object> args = new ArrayList<>();
        if (start != null) {
            sql.append(" AND mov.MovimientoFecha >= ?");
            args.add(start.getTime());
        }
        if (end != null) {
            sql.append(" AND mov.MovimientoFecha <= ?");
            args.add(end.getTime());
        }
        if (!session.includeTransfers) {
            sql.append(" AND cat.CategoriaTipo <> 1");
        }
        if (accounts != null && accounts.length > 0) {
            sql.append(" AND mov.MovimientoCuentaId IN (");
            androidx.work.A_2.c(sql, accounts.length);
            sql.append(")");
            for (int id : accounts) {
                args.add(id);
            }
        }
        int count = start == null || end == null ? 1 : bucket(start, end, months) + 1;
        BigDecimal[] sums = new BigDecimal[Math.max(count, 1)];
        for (int n = 0; n < sums.length; n++) {
            sums[n] = BigDecimal.ZERO;
        }
        SupportSQLiteDatabase db = FinanzasDataBase.getInstance(context).getOpenHelper().getReadableDatabase();
        Cursor cursor = db.query(sql.toString(), args.toArray());
        try {
            while (cursor.moveToNext()) {
                int index = bucket(start, new Date(cursor.getLong(0)), months);
                if (index < 0 || index >= sums.length || cursor.isNull(1)) {
                    continue;
                }
                BigDecimal amount;
                try {
                    amount = new BigDecimal(cursor.getString(1)).abs();
                } catch (NumberFormatException e) {
                    continue;
                }
                sums[index] = sums[index].add(value(mode, cursor.getInt(2), amount, session.mode));
            }
        } finally {
            cursor.close();
        }
        ChartData data = new ChartData();
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int n = 0; n < sums.length; n++) {
            entries.add(new BarEntry(n, sums[n].floatValue()));
        }
        data.entries = entries;
        data.colors = new ArrayList();
        data.rankings = labels(start, sums.length, months);
        return data;
    }

    /**
     * A running total over the movements (Transaction2) of the session's range, one point per day
     * (per month over two months) that has movements: 1 balance, 2 incomes, 3 expenses. The
     * labels in rankings carry the currency symbol's title for the marker.
     */
    public static ChartData h(List movements, Session session, String symbol, Context context, int mode) {
        Date start = session.startDate;
        boolean months = byMonth(start, session.endDate);
        ArrayList<Transaction2> sorted = new ArrayList<>();
        for (Object item : movements) {
            Transaction2 movement = (Transaction2) item;
            if (movement.date != null && movement.amount != null && !movement.pending) {
                sorted.add(movement);
            }
        }
        sorted.sort((a, b) -> a.date.compareTo(b.date));
        Date origin = start != null ? start : sorted.isEmpty() ? new Date() : sorted.get(0).date;
        ArrayList<Entry> entries = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        int last = -1;
        for (Transaction2 movement : sorted) {
            total = total.add(value(mode, movement.sign, movement.amount.abs(), 0));
            int index = bucket(origin, movement.date, months);
            if (index == last) {
                entries.get(entries.size() - 1).setY(total.floatValue());
            } else {
                entries.add(new Entry(index, total.floatValue(), symbol));
                last = index;
            }
        }
        ChartData data = new ChartData();
        data.entries = entries;
        data.colors = new ArrayList();
        data.rankings = labels(origin, last + 1, months);
        return data;
    }

    /**
     * Pie slices of category totals (ExchangeRate rows): each non-excluded total
     * as a percentage of total, labelled with its name; totals under 5% share one unlabelled
     * slice. colors holds each slice's colour from its colour resource name.
     */
    public static ChartData i(Context context, List totals, BigDecimal total) {
        Resources resources = context.getResources();
        ArrayList<PieEntry> slices = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        float small = 0f;
        int smallColor = 0;
        for (Object item : totals) {
            ExchangeRate row = (ExchangeRate) item;
            boolean excluded = row.excluded;
            BigDecimal amount = row.amount;
            String label = row.label != null ? row.label : row.name;
            String colorName = row.customColor && row.customColorName != null ? row.customColorName : row.colorName;
            if (excluded || amount == null || total == null || total.signum() == 0) {
                continue;
            }
            float percent = amount.multiply(new BigDecimal(100)).divide(total, 2, RoundingMode.HALF_UP).floatValue();
            int colorId = colorName == null ? 0 : resources.getIdentifier(colorName, "color", context.getPackageName());
            int color = colorId == 0 ? 0xFF9E9E9E : resources.getColor(colorId);
            if (percent < MIN_PERCENT) {
                small += percent;
                smallColor = color;
                continue;
            }
            slices.add(new PieEntry(percent, label));
            colors.add(color);
        }
        if (small > 0f) {
            slices.add(new PieEntry(small, ""));
            colors.add(smallColor);
        }
        ChartData data = new ChartData();
        data.entries = slices;
        data.colors = colors;
        data.rankings = slices;
        return data;
    }
}
