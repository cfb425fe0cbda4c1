/*
 * Handles nested Firestore loads, with kind choosing the branch. One branch imports subcategories
 * per category for ActivityLoadData. Another checks a user document and then reads one category
 * document. The third runs a category query that fans out one SubcategoryListener per category.
 * Fan-out results can finish in any order, so the static COMPLETED map counts completions per list
 * object and lets only the last one trigger the next stage. The fields are untyped and cast inside
 * each branch, so the constructor used must match the kind.
 */
package app.listeners;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelvabex.sylara.Actividades.ActivityLoadData;

import androidx.work.A_2;
import com.bumptech.glide.d_2;

import app.dates.SylaraUtils;
import app.finance.SyncViewModel;
import app.finance.model.DateRecord;
import app.recognition.BudgetItemQueryDao;
import app.sync.DocumentLoadListener;
import app.sync.SubcategoryListener;
import finance.Payee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class NestedLoadListener implements OnCompleteListener {
    private final int kind;
    private final Object target;
    private final Serializable first;
    private final int index;
    private final Object second;

    /**
     * Keyed by identity rather than equals, so two lists with equal contents keep separate counts.
     * An entry exists only while some fetches for its list are still outstanding.
     */
    private static final Map<Object, Integer> COMPLETED = new IdentityHashMap<>();

    /**
     * Synchronized so that counts stay consistent when callbacks arrive on different threads.
     * Example for a list of 3: the calls return false (count 1), false (count 2), then true, which
     * removes the entry. A list of size 0 or 1 returns true on the first call.
     */
    private static synchronized boolean lastDone(Object list) {
        Integer n = COMPLETED.get(list);
        int done = n == null ? 1 : n + 1;
        if (done >= ((List) list).size()) {
            COMPLETED.remove(list);
            return true;
        }
        COMPLETED.put(list, done);
        return false;
    }

    /**
     * With id 0, target is the activity, first the category, index its 1-based position, and
     * second the full category list. With id 1, target must be a BudgetItemQueryDao, and first and
     * second must be Strings used as document ids.
     */
    public NestedLoadListener(Object target, Serializable first, int index, Serializable second, int id) {
        this.kind = id;
        this.target = target;
        this.first = first;
        this.index = index;
        this.second = second;
    }

    // kind 0: subcategories of a category, 1: user document, otherwise: categories
    @Override
    public final void onComplete(Task task) {
        Object target = this.target;
        Object first = this.first;
        int index = this.index;
        Object second = this.second;
        switch (kind) {
            case 0:
                ActivityLoadData activity = (ActivityLoadData) target;
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "se obtuvieron subcategorias.", task.getException());
                    d_2.A(activity, (Payee) first, task);
                } else {
                    Toast.makeText(activity, "Error getting subcategories info", 0).show();
                }
                // The last category is reached once every fetch for the list has completed, in
                // any order. Progress is raised by 10 here without calling updateProgress.
                if (lastDone(second)) {
                    SyncViewModel session = activity.session;
                    session.progress += 10;
                    SylaraUtils.saveLastUpdate((ActivityLoadData) activity,
                            1, activity.session.syncSettings.getDate(1));
                    activity.syncFiles();
                }
                break;
            case 1:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajo usuario!.", task.getException());
                    if (((DocumentSnapshot) task.getResult()).getData() != null) {
                        DocumentSnapshot doc = (DocumentSnapshot) task.getResult();
                        DateRecord budget = A_2.w(doc);
                        SharedPreferences pref =
                                ((Application) ((BudgetItemQueryDao) target).auxiliary).getSharedPreferences("MisFinanzasPref", 0);
                        // Only when A_2.b is true for key 1 is the document at
                        // usuarios/{first}/categorias/{second} read. Otherwise, and when the user
                        // document has no data, this listener does nothing further.
                        if (A_2.b(pref, budget,
                                1)) {
                            BudgetItemQueryDao dao = (BudgetItemQueryDao) target;
                            DocumentLoadListener listener =
                                    new DocumentLoadListener(dao, index);
                            FirebaseFirestore.getInstance()
                                    .collection("usuarios")
                                    .document((String) first)
                                    .collection("categorias")
                                    .document((String) second)
                                    .get()
                                    .addOnCompleteListener(listener);
                        }
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents. obtenerUsuario",
                            task.getException());
                }

                return;
            default:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", (new StringBuilder()).
                            append("se obtuvieron categorias. ")
                            .append(((QuerySnapshot) task.getResult()).size()).toString(), task.getException());
                    BudgetItemQueryDao database = (BudgetItemQueryDao) target;
                    // The categories are built using the Application held in the DAO's auxiliary
                    // field.
                    ArrayList categories = d_2.z(
                            (Application) ((BudgetItemQueryDao) target).auxiliary, task);
                    int pos = 0;


                    for (Payee cat : (ArrayList<Payee>) categories) {
                        ++pos;
                        String categoryId = cat.fsId;
                        // Each listener carries its 1-based position, the full list, the
                        // DateRecord and this listener's index.
                        SubcategoryListener listener =
                                new SubcategoryListener(database, cat, pos,
                                        categories, (DateRecord) second, this.index);
                        d_2.t((String) first, categoryId, listener);
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents. getCategorias", task.getException());
                }
        }
    }

    /**
     * Builds kind 2, the category-query listener. The second field carries the DateRecord that the
     * default branch passes to each SubcategoryListener.
     */
    public NestedLoadListener(BudgetItemQueryDao target, String first, DateRecord second, int index) {
        this.kind = 2;
        this.target = target;
        this.first = first;
        this.second = second;
        this.index = index;
    }
}
