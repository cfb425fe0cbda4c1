/*
 * App logic under a shrunk library name: small helpers for list rows (inflating a row layout),
 * Firestore paths, date text and the end of a cursor read.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class a_2 {
    private a_2() {
    }

    /** Inflates a row layout with the inflater of the parent's context. */
    public static View e(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** The subcollection {collection}/{document}/{subcollection}, e.g. usuarios/{uid}/movimientos. */
    public static CollectionReference h(FirebaseFirestore firestore, String collection, String document, String subcollection) {
        return firestore.collection(collection).document(document).collection(subcollection);
    }

    /** The date written with the pattern in the default locale. */
    public static String m(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Ends a cursor read: closes the cursor, releases the query and returns an iterator over the rows read. */
    public static Iterator q(Cursor cursor, H0.r query, List rows) {
        cursor.close();
        query.release();
        return rows.iterator();
    }

    /** Receives a value that the caller drops; every caller throws right after this call. */
    public static void v(Object value) {
    }
}
