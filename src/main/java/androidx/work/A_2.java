/*
 * App logic under a shrunk library name: helpers for the user document usuarios/{uid} (its
 * lastUpdate stamps, licence fields and creation), plus small text and SQL helpers, the setup of
 * the dashboard charts (f pie, k line, n bars) and the biometric prompt's fake crypto object (j).
 */
package androidx.work;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.biometric.BiometricPrompt;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelvabex.sylara.Auxiliares.RoundedBarChart;

import java.math.BigDecimal;
import java.security.KeyStore;

import java.text.Normalizer;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.charts.ChartStyle;
import app.finance.model.DateRecord;
import charts.BarChartConfig;
import finance.ChartData;

public final class A_2 {
    /** Table codes that have a lastUpdate stamp on the user document (see DateRecord.getDate). */
    private static final int[] STAMPS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 12, 13, 16};

    private A_2() {
    }

    /** Firestore field of the user document for a table code; code 16 (goals) has no preference key. */
    private static String stampField(int tableType) {
        return tableType == 16 ? "lastUpdateObjetivos" : SylaraUtils.getLastUpdateKey(tableType);
    }

    /** Reads the user document usuarios/{uid}; the listener receives the DocumentSnapshot task. */
    public static void u(String uid, OnCompleteListener listener) {
        FirebaseFirestore.getInstance().collection("usuarios").document(uid).get().addOnCompleteListener(listener);
    }

    /**
     * Creates the user document usuarios/{uid} for a newly signed-in account: name, e-mail, uid,
     * the licence held in preferences and one lastUpdate stamp per table (the device's saved stamp,
     * or now when none was saved).
     */
    public static void i(SharedPreferences prefs, String name, String email, String uid,
                         OnSuccessListener onSuccess, OnFailureListener onFailure) {
        Date now = DateUtils.getUtcNow();
        HashMap<String, Object> user = new HashMap<>();
        user.put("nombre", name);
        user.put("email", email);
        user.put("uid", uid);
        user.put("licenseExpiresDate", SylaraUtils.getDatePref(prefs, "purchaseDateExpiration", null));
        user.put("licenseType", prefs.getString("purchaseLicenseType", null));
        user.put("datosSincronizados", false);
        for (int code : STAMPS) {
            user.put(stampField(code), SylaraUtils.getDatePref(prefs, SylaraUtils.getLastUpdateKey(code), now));
        }
        Task task = FirebaseFirestore.getInstance().collection("usuarios").document(uid).set(user);
        task.addOnSuccessListener(onSuccess).addOnFailureListener(onFailure);
    }

    /**
     * Stores the signed-in user's profile on the device: the uid as fsUserId and the licence
     * (expiration and type) read from the user document.
     */
    public static void x(Activity activity, String uid, DocumentSnapshot document) {
        SharedPreferences prefs = activity.getSharedPreferences("MisFinanzasPref", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("fsUserId", uid);
        editor.apply();
        DateRecord record = w(document);
        SylaraUtils.updateExpirationDate(activity, record.otherDate);
        if (record.text != null) {
            SylaraUtils.setPurchaseLicenseType(prefs, record.text);
        }
    }

    /** Reads the user document's lastUpdate stamps and licence fields into a DateRecord. */
    public static DateRecord w(DocumentSnapshot document) {
        DateRecord record = new DateRecord();
        record.fsId = document.getId();
        record.date1 = document.getDate(stampField(1));
        record.date2 = document.getDate(stampField(2));
        record.date3 = document.getDate(stampField(3));
        record.date4 = document.getDate(stampField(4));
        record.date5 = document.getDate(stampField(5));
        record.date6 = document.getDate(stampField(6));
        record.date7 = document.getDate(stampField(7));
        record.date8 = document.getDate(stampField(8));
        record.date9 = document.getDate(stampField(9));
        record.date12 = document.getDate(stampField(12));
        record.date13 = document.getDate(stampField(13));
        record.date16 = document.getDate(stampField(16));
        record.text = document.getString("licenseType");
        record.otherDate = document.getDate("licenseExpiresDate");
        Boolean synced = document.getBoolean("datosSincronizados");
        record.flag = synced != null && synced;
        return record;
    }

    /**
     * True when the table needs fetching: the remote stamp exists and the device has none saved
     * for it, or the remote one is later than the saved one.
     */
    public static boolean b(SharedPreferences prefs, DateRecord record, int tableType) {
        Date remote = record.getDate(tableType);
        if (remote == null) {
            return false;
        }
        Date local = SylaraUtils.getDatePref(prefs, SylaraUtils.getLastUpdateKey(tableType), null);
        return local == null || remote.compareTo(local) > 0;
    }

    /** Writes a table's lastUpdate stamp on the user document usuarios/{uid}. */
    public static void a(String uid, int tableType, Date date, OnSuccessListener onSuccess, OnFailureListener onFailure) {
        Task task = FirebaseFirestore.getInstance().collection("usuarios").document(uid).update(stampField(tableType), date);
        task.addOnSuccessListener(onSuccess).addOnFailureListener(onFailure);
    }

    /** Appends count "?" placeholders separated by commas (an SQL IN list). */
    public static void c(StringBuilder builder, int count) {
        for (int n = 0; n < count; n++) {
            builder.append("?");
            if (n < count - 1) {
                builder.append(",");
            }
        }
    }

    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** The text with every occurrence of query (ignoring case and accents) coloured. */
    public static CharSequence q(int color, String text, String query) {
        if (text == null) {
            return null;
        }
        SpannableString span = new SpannableString(text);
        if (query == null || query.isEmpty()) {
            return span;
        }
        String folded = fold(text);
        String needle = fold(query);
        // Folding only drops combining marks, so indices match when the text is precomposed.
        if (folded.length() != text.length() || needle.isEmpty()) {
            return span;
        }
        int from = folded.indexOf(needle);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(color), from, from + needle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = folded.indexOf(needle, from + needle.length());
        }
        return span;
    }

    /** The longest common substring of the two texts, compared ignoring case ("" when none). */
    public static String r(String first, String second) {
        String a = first.toLowerCase(Locale.ROOT);
        String b = second.toLowerCase(Locale.ROOT);
        int[] previous = new int[b.length() + 1];
        int best = 0;
        int end = 0;
        for (int i = 1; i <= a.length(); i++) {
            int[] current = new int[b.length() + 1];
            for (int j = 1; j <= b.length(); j++) {
                if (a.charAt(i - 1) == b.charAt(j - 1)) {
                    current[j] = previous[j - 1] + 1;
                    if (current[j] > best) {
                        best = current[j];
                        end = i;
                    }
                }
            }
            previous = current;
        }
        return first.substring(end - best, end);
    }

    /** Axis labels from a list of texts; positions outside it stay empty. */
    private static ValueFormatter axisLabels(final List labels) {
        return new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                int index = Math.round(value);
                return labels != null && index >= 0 && index < labels.size() ? String.valueOf(labels.get(index)) : "";
            }
        };
    }

    /** A colour resource's value, or the fallback when the id is 0. */
    private static int color(Context context, int colorRes, int fallback) {
        return colorRes == 0 ? fallback : context.getResources().getColor(colorRes);
    }

    /**
     * Draws pie slices with their colours as a ring: white hole, no entry labels, values in white
     * and, when total is given, the title and total in the centre.
     */
    public static void f(PieChart chart, BigDecimal total, String title, List slices, List colors, Context context) {
        PieDataSet set = new PieDataSet(slices, "");
        set.setColors(colors);
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(14f);
        set.setSliceSpace(3f);
        chart.setData(new PieData(set));
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setHoleRadius(70f);
        chart.setTransparentCircleRadius(51f);
        chart.setDrawEntryLabels(false);
        if (total != null) {
            String text = SylaraUtils.formatAmount(total);
            chart.setCenterText(title == null ? text : title + "\n" + text);
            chart.setDrawCenterText(true);
            chart.setCenterTextSize(16f);
        } else {
            chart.setDrawCenterText(false);
        }
        chart.animateY(800);
        chart.invalidate();
    }

    /**
     * Draws the running line of h: smoothed, filled with the style's drawable (the second one, and
     * the second colour, when the line ends below zero), labels from rankings.
     */
    public static void k(LineChart chart, ChartData data, Context context, ChartStyle style) {
        List entries = data.entries;
        boolean negative = !entries.isEmpty()
                && ((com.github.mikephil.charting.data.Entry) entries.get(entries.size() - 1)).getY() < 0f;
        int secondIcon = style.secondaryIcon != 0 ? style.secondaryIcon : style.fillDrawable;
        LineDataSet set = new LineDataSet(entries, "");
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setColor(color(context, negative ? style.secondaryColor : style.primaryColor, Color.GRAY));
        set.setLineWidth(2f);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setDrawFilled(true);
        int fill = negative && secondIcon != 0 ? secondIcon : style.icon;
        if (fill != 0) {
            set.setFillDrawable(context.getResources().getDrawable(fill));
        }
        chart.setData(new LineData(set));
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(false);
        XAxis x = chart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        x.setGranularity(1f);
        x.setValueFormatter(axisLabels(data.rankings));
        chart.animateX(800);
        chart.invalidate();
    }

    /** Bars of g drawn with the dashboard's style (see the other n). */
    public static void n(RoundedBarChart chart, ChartData data, Context context, ChartStyle style, int mode) {
        int negative = style.tertiaryColor != 0 ? style.tertiaryColor : style.negativeColor;
        bars(chart, data, context, style.primaryColor, negative, style.showValues || style.drawValues,
                style.showLabels || style.inverted);
    }

    /** Bars of g drawn in the summary's colour (barColorId). */
    public static void n(RoundedBarChart chart, ChartData data, Context context, BarChartConfig config, int mode) {
        bars(chart, data, context, config.barColorId != 0 ? config.barColorId : config.baseColorRes,
                config.secondaryColorRes, config.showValues, config.longPeriod);
    }

    /**
     * One bar per bucket, coloured positiveRes at or above zero and negativeRes below; long
     * periods (by month) show every label, short ones at most seven.
     */
    private static void bars(RoundedBarChart chart, ChartData data, Context context, int positiveRes, int negativeRes,
                             boolean drawValues, boolean longPeriod) {
        List entries = data.entries;
        int positive = color(context, positiveRes, Color.GRAY);
        int negative = color(context, negativeRes, positive);
        java.util.ArrayList<Integer> colors = new java.util.ArrayList<>();
        for (Object entry : entries) {
            colors.add(((com.github.mikephil.charting.data.BarEntry) entry).getY() < 0f ? negative : positive);
        }
        BarDataSet set = new BarDataSet(entries, "");
        set.setColors(colors);
        set.setDrawValues(drawValues);
        BarData barData = new BarData(set);
        barData.setBarWidth(0.6f);
        chart.setData(barData);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.setScaleEnabled(false);
        XAxis x = chart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        x.setGranularity(1f);
        x.setLabelCount(longPeriod ? Math.max(entries.size(), 1) : Math.min(Math.max(entries.size(), 1), 7));
        x.setValueFormatter(axisLabels(data.rankings));
        chart.animateY(800);
        chart.invalidate();
    }

    /**
     * A throwaway crypto object for the biometric prompt on API levels before 30 when device
     * credentials are allowed (as androidx.biometric does): an AES cipher initialised with a
     * keystore key; null when the keystore cannot make one.
     */
    public static BiometricPrompt.CryptoObject j() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            generator.init(new android.security.keystore.KeyGenParameterSpec.Builder("androidxBiometric",
                    android.security.keystore.KeyProperties.PURPOSE_ENCRYPT | android.security.keystore.KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(android.security.keystore.KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(android.security.keystore.KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            generator.generateKey();
            SecretKey key = (SecretKey) keyStore.getKey("androidxBiometric", null);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return new BiometricPrompt.CryptoObject(cipher);
        } catch (Exception e) {
            return null;
        }
    }
}
