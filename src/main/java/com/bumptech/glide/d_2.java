/*
 * App logic under a shrunk library name: categories and subcategories between Firestore
 * (usuarios/{uid}/categorias/{id}/subcategorias) and the local Categoria and SubCategoria tables.
 */
package com.bumptech.glide;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.finance.model.Category;
import finance.Payee;
import finance.SubCategoryEntity;

public final class d_2 {
    /** Estado of a row that matches its Firestore copy. */
    private static final int SYNCED = 2;

    private d_2() {
    }

    private static SupportSQLiteDatabase db(Context context) {
        return FinanzasDataBase.getInstance(context).getOpenHelper().getWritableDatabase();
    }

    /** Local id of the row whose fsColumn holds fsId, or 0 when there is none. */
    private static int idByFsId(SupportSQLiteDatabase db, String table, String idColumn, String fsColumn, String fsId) {
        if (fsId == null) {
            return 0;
        }
        Cursor cursor = db.query("SELECT " + idColumn + " FROM " + table + " WHERE " + fsColumn + " = ? LIMIT 1", new Object[]{fsId});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Inserts the values, or updates the row with the same Firestore id; returns the local id. */
    private static long upsert(SupportSQLiteDatabase db, String table, String idColumn, String fsColumn, String fsId, ContentValues values) {
        int id = idByFsId(db, table, idColumn, fsColumn, fsId);
        if (id != 0) {
            db.update(table, SQLiteDatabase.CONFLICT_REPLACE, values, idColumn + " = ?", new Object[]{id});
            return id;
        }
        return db.insert(table, SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /** Reads the user's categories: usuarios/{uid}/categorias. */
    public static void r(String uid, OnCompleteListener listener) {
        FirebaseFirestore.getInstance().collection("usuarios").document(uid).collection("categorias").get()
                .addOnCompleteListener(listener);
    }

    /** Reads one category's subcategories: usuarios/{uid}/categorias/{categoryFsId}/subcategorias. */
    public static void t(String uid, String categoryFsId, OnCompleteListener listener) {
        FirebaseFirestore.getInstance().collection("usuarios").document(uid).collection("categorias")
                .document(categoryFsId).collection("subcategorias").get().addOnCompleteListener(listener);
    }

    /** Saves a downloaded category into Categoria (insert, or update by CategoriaFSId); returns its id. */
    public static long a(Context context, Category category) {
        ContentValues values = new ContentValues();
        values.put("CategoriaNombre", category.name);
        values.put("CategoriaDescripcion", category.description);
        values.put("CategoriaIcono", category.icon);
        values.put("CategoriaIconIsColorful", category.iconColorful);
        values.put("CategoriaColor", category.color);
        values.put("CategoriaColorLight", category.colorLight);
        values.put("CategoriaSigno", category.sign);
        values.put("CategoriaTipo", category.type);
        values.put("CategoriaFSId", category.fsId);
        values.put("CategoriaExclude", category.exclude);
        return upsert(db(context), "Categoria", "CategoriaId", "CategoriaFSId", category.fsId, values);
    }

    /**
     * Saves every category of a categorias query task and returns them as local rows (Payee), in
     * document order, each with its local id and Firestore id.
     */
    public static ArrayList z(Context context, Task task) {
        ArrayList<Payee> saved = new ArrayList<>();
        for (DocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            Category category = new Category(document.getId(), document.getData());
            Payee payee = new Payee();
            payee.id = (int) a(context, category);
            payee.fsId = category.fsId;
            payee.name = category.name;
            payee.description = category.description;
            payee.icon = category.icon;
            payee.iconIsColorful = category.iconColorful;
            payee.color = category.color;
            payee.colorLight = category.colorLight;
            payee.sign = category.sign;
            payee.type = category.type;
            payee.exclude = category.exclude;
            saved.add(payee);
        }
        return saved;
    }

    /** Saves the subcategories of a subcategorias query task under the local category. */
    public static void A(Context context, Payee category, Task task) {
        saveSubcategories(context, category.id, category.fsId, task);
    }

    /** Same, for a category known by its Firestore copy; it must already be saved locally. */
    public static void A(Context context, Category category, Task task) {
        int categoryId = idByFsId(db(context), "Categoria", "CategoriaId", "CategoriaFSId", category.fsId);
        saveSubcategories(context, categoryId, category.fsId, task);
    }

    private static void saveSubcategories(Context context, int categoryId, String categoryFsId, Task task) {
        SupportSQLiteDatabase db = db(context);
        for (DocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            Map<String, Object> data = document.getData();
            ContentValues values = new ContentValues();
            values.put("SubCategoriaNombre", (String) data.get("subCategoriaNombre"));
            values.put("SubCategoriaDescripcion", (String) data.get("subCategoriaDescripcion"));
            values.put("SubCategoriaIcono", (String) data.get("subCategoriaIcono"));
            values.put("SubCategoriaIconIsColorful", Boolean.TRUE.equals(data.get("subCategoriaIconIsColorful")));
            values.put("SubCategoriaColor", (String) data.get("subCategoriaColor"));
            values.put("SubCategoriaColorLight", (String) data.get("subCategoriaColorLight"));
            values.put("SubCategoriaExclude", Boolean.TRUE.equals(data.get("subCategoriaExclude")));
            values.put("SubCategoriaCategoriaId", categoryId);
            values.put("SubCategoriaFSId", document.getId());
            values.put("SubCategoriaEstado", SYNCED);
            upsert(db, "SubCategoria", "SubCategoriaId", "SubCategoriaFSId", document.getId(), values);
        }
    }

    /**
     * Deletes a category on the device with everything filed under it: budget items, scheduled
     * movements, recognition items and movements of its subcategories, the subcategories and the
     * category row. The Firestore copies are the caller's part.
     */
    public static void n(Context context, Payee category) {
        FinanzasDataBase database = FinanzasDataBase.getInstance(context);
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        Object[] id = {category.id};
        String subs = "(SELECT SubCategoriaId FROM SubCategoria WHERE SubCategoriaCategoriaId = ?)";
        database.runInTransaction(() -> {
            deleteUnder(db, subs, id);
            db.delete("SubCategoria", "SubCategoriaCategoriaId = ?", id);
            db.delete("Categoria", "CategoriaId = ?", id);
        });
    }

    /** Deletes a subcategory on the device with its budget items, scheduled movements, recognition items and movements. */
    public static void o(Context context, int subCategoryId) {
        FinanzasDataBase database = FinanzasDataBase.getInstance(context);
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        Object[] id = {subCategoryId};
        database.runInTransaction(() -> {
            deleteUnder(db, "(?)", id);
            db.delete("SubCategoria", "SubCategoriaId = ?", id);
        });
    }

    private static void deleteUnder(SupportSQLiteDatabase db, String subIds, Object[] args) {
        db.delete("PresupuestoItem", "ItemSubcategoriaId IN " + subIds, args);
        db.delete("MovimientoProgramado", "MovimientoProgramadoSubCategoriaId IN " + subIds, args);
        db.delete("ReconocimientoItem", "ItemReconocimientoSubcategoriaId IN " + subIds, args);
        db.delete("MovimientoEtiqueta", "MovEtiquetaMovId IN (SELECT MovimientoId FROM Movimiento WHERE MovimientoSubCategoriaId IN " + subIds + ")", args);
        db.delete("Movimiento", "MovimientoSubCategoriaId IN " + subIds, args);
    }

    /** The subcategory names, comma separated: the category list of the receipt-reading prompt. */
    public static String s(List subcategories) {
        StringBuilder text = new StringBuilder();
        for (Object item : subcategories) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(((SubCategoryEntity) item).name);
        }
        return text.toString();
    }
}
