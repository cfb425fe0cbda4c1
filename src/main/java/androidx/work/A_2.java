/*
 * App logic under a shrunk library name: helpers for the user document usuarios/{uid} (its
 * lastUpdate stamps, licence fields and creation), plus small text and SQL helpers.
 */
package androidx.work;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.Normalizer;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.finance.model.DateRecord;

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
}
