/*
 * App logic under a shrunk library name (no registry serves it): the success listener that
 * TaskResultHandler kind 8 adds to the read of usuarios/{uid}/objetivos, as
 * e_2(goalRepository, 1). Kind 1 saves each downloaded goal document (keys as written by
 * app.finance.model.Goal.toMap) into the Objetivo table: a row with the same ObjetivoFSId is
 * updated, any other document is inserted. The account and sub-category are stored by their
 * local ids, looked up by FS id; one that is not on the device is left null. The writes run on
 * the repository's executor, off the main thread.
 */
package com.google.firebase.firestore.core;

import android.app.Application;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import app.recognition.GoalDao;
import app.recognition.GoalRepository;
import app.recognition.ScheduledMovement;
import finance.AppSettings;
import finance.SubCategoryEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class e_2 implements OnSuccessListener {
    private final GoalRepository repository;
    private final int kind;

    public e_2(GoalRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        if (kind != 1) {
            throw new IllegalStateException("Unknown goal listener kind " + kind);
        }
        final List<DocumentSnapshot> documents = new ArrayList<>(((QuerySnapshot) result).getDocuments());
        ((ExecutorService) repository.executor).execute(new Runnable() {
            @Override
            public void run() {
                saveGoals(documents);
            }
        });
    }

    private void saveGoals(List<DocumentSnapshot> documents) {
        GoalDao goalDao = (GoalDao) repository.goalDao;
        FinanzasDataBase db = FinanzasDataBase.getInstance((Application) repository.application);
        for (DocumentSnapshot document : documents) {
            if (document.getData() == null) {
                continue;
            }
            ScheduledMovement goal = goalDao.findByFsId(document.getId());
            boolean isNew = goal == null;
            if (isNew) {
                goal = new ScheduledMovement();
                goal.notes = document.getId();
            }
            goal.title = document.getString("objetivoTitulo");
            goal.category = document.getString("objetivoDescripcion");
            goal.startDate = toDate(document.get("objetivoFechaCreacion"));
            goal.endDate = toDate(document.get("objetivoFechaDeseada"));
            goal.nextDate = toDate(document.get("objetivoFechaActualizado"));
            Object state = document.get("objetivoEstado");
            goal.type = state instanceof Number ? ((Number) state).intValue() : 0;
            goal.amount = toAmount(document.get("objetivoImporteObjetivo"));
            goal.limit = toAmount(document.get("objetivoImporteAhorrado"));
            goal.currency = document.getString("objetivoIcono");
            goal.status = document.getString("objetivoColor");
            AppSettings account = db.getAccountDao().findByFsId(document.getString("objetivoCuentaFSId"));
            goal.repeatCount = account == null ? null : Integer.valueOf(account.id);
            SubCategoryEntity subCategory = db.subCategoryDao().findByFsId(document.getString("objetivoSubCategoriaFSId"));
            goal.repeatInterval = subCategory == null ? null : Integer.valueOf(subCategory.id);
            if (isNew) {
                goal.id = (int) goalDao.insertGoal(goal);
            } else {
                goalDao.updateGoal(goal);
            }
        }
    }

    /** Firestore hands dates back as Timestamps; a Date is taken as it is. */
    private static Date toDate(Object value) {
        if (value instanceof Timestamp) {
            return ((Timestamp) value).toDate();
        }
        return value instanceof Date ? (Date) value : null;
    }

    /** Goal.toMap writes amounts as decimal strings, and a missing amount as the text "null". */
    private static BigDecimal toAmount(Object value) {
        if (value == null || "null".equals(value.toString())) {
            return null;
        }
        return new BigDecimal(value.toString());
    }
}
