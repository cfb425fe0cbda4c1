/*
 * Routes a View click to one of 29 numbered behaviours or a default one, chosen by an integer kind
 * fixed at construction. The constructor stores a target object and a kind, and onClick switches
 * on kind, casts the target to the class that branch expects and acts on it. Branches toggle
 * widgets, open activities and dialogs, check form input, and save categories locally and to
 * Firestore in one batch. Several branches wrap their work in CrashGuard checks, so a failure is
 * reported instead of escaping the click. Branches share no state beyond the target and its
 * fields, and a kind that does not match the target's class fails at the cast with
 * ClassCastException.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.view.menu.e_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.AsyncListDiffer;

import com.facebook.login.widget.LoginButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.maltaisn.calcdialog.CalcDialog;
import com.pelvabex.sylara.Actividades.ActivityAgregarCategoria;
import com.pelvabex.sylara.Actividades.ActivityAgregarCuenta;
import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;
import com.pelvabex.sylara.Actividades.ActivityAgregarPresupuesto;
import com.pelvabex.sylara.Actividades.ActivityAgregarSubCategoria;
import com.pelvabex.sylara.Actividades.ActivityConfiguracionRec;
import com.pelvabex.sylara.Actividades.ActivityCuenta;
import com.pelvabex.sylara.Actividades.ActivityImport;
import com.pelvabex.sylara.Actividades.ActivityImportSelection;
import com.pelvabex.sylara.Actividades.ActivityMain;
import com.pelvabex.sylara.Actividades.ActivityMoneda;
import com.pelvabex.sylara.Actividades.ActivityMostrarMovimientos;
import com.pelvabex.sylara.Actividades.ActivityPassword;
import com.pelvabex.sylara.Actividades.ActivityPieChart;
import com.pelvabex.sylara.Actividades.ActivityPresupuesto;
import com.pelvabex.sylara.Actividades.ActivityTarjeta;
import com.pelvabex.sylara.Actividades.ActivityTrabajarCategoriaScrolling;
import com.pelvabex.sylara.Actividades.EmailPasswordActivity;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import app.adapter.AccountHost;
import app.adapter.CategoryChipAdapter;
import app.adapter.ChipHolder;
import app.adapter.ChartParams;
import app.adapter.DashboardMarker;
import app.adapter.GoalItemHolder;
import app.adapter.ItemHolder;
import app.adapter.MovementAdapter;
import app.adapter.SearchHolder;
import app.adapter.SharedData;
import app.adapter.SummaryAdapter;
import app.adapter.SummaryViewHolder5;
import app.adapter.TransactionAdapter3;
import app.adapter2.CompositeWrapper;
import app.budget.ui.AccountsFragment;
import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.dialogs.AccountListDialog;
import app.dialogs.AccountSelectDialog;
import app.dialogs.CategorySelectionFragment;
import app.dialogs.ItemAmountDialogFragment;
import app.dialogs.LayoutDialogFragment;
import app.dialogs.MoneyEditDialogFragment;
import finance.Address;
import finance.AppSettings;
import finance.Payee;
import finance.SubCategoryEntity;
import app.finance.model.Category;
import app.finance.model.SubCategory;
import app.listeners.AuthCompleteListener;
import app.listeners.CompleteLogger;
import app.listeners.ResultHandler;
import app.recognition.CategoriaDao;
import app.recognition.CategoryItem;
import q3.SubCategoryDao;
import app.recognition.SubCategoryItem;
import app.ui2.DrawerHost;
import app.ui2.MessageHost;
import ui.tutorial.TutorialView;

import actions.ActionHandler;
import app.safety.CrashGuard;
import common.EventLogger;
import social.SocialButtonBase;
import com.facebook.FacebookSdk;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Shared click listener; {@code kind} selects which handler runs for {@code target}.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 28 each have their own case, and any other value,
     * negative or larger, falls through to the default category-selection branch.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on. Its runtime class must match the cast in that branch, or
     * the click throws ClassCastException before any work is done.
     */
    public final Object target;

    /**
     * Stores both values without checks. A null target only fails later, when the branch
     * dereferences it.
     */
    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Lint's CheckResult warning is silenced for the whole method, which discards several return
     * values, such as getClass() and list.size().
     */
    @SuppressWarnings("CheckResult")
    @Override
    public final void onClick(View v) {
        // Reads the field once into a local that each branch casts. Case 24 reads this.target
        // directly, which is the same reference.
        Object target = this.target;
        switch (kind) {
            case 0: {
                // CrashGuard gates the call on this listener. When it is disabled the click does
                // nothing, and any Throwable from signIn is reported instead of reaching the view
                // system.
                if (!CrashGuard.isDisabled(this)) {
                    try {
                        ((LoginFragment) target).signIn();
                    } catch (Throwable ex) {
                        CrashGuard.report(this, ex);
                    }
                }
                break;
            }
            case 1: {
                if (!CrashGuard.isDisabled(this)) {
                    // Same guard pattern as kind 0, applied to ActionHandler.execute().
                    try {
                        ((ActionHandler) target).execute();
                    } catch (Throwable ex) {
                        CrashGuard.report(this, ex);
                    }
                }
                break;
            }
            case 2: {
                FloatingActionsMenu menu = (FloatingActionsMenu) target;
                // Toggles the menu: an expanded menu collapses and a collapsed one expands. The
                // second test is the negation of the first, so exactly one of the two calls runs
                // on each click. No CrashGuard wraps this branch, so exceptions propagate.
                boolean expanded = menu.isExpanded();
                if (expanded) {
                    menu.collapse();
                } else if (!expanded) {
                    menu.expand();
                }
                break;
            }
            case 3: {
                TutorialView tv = (TutorialView) target;
                // The tap is handled only while a listener and a location are set and the view is
                // still active. Otherwise the click is ignored, including after an earlier target
                // hit or cancel has cleared active.
                if (tv.listener != null && tv.location != null && tv.active) {
                    boolean ontarget, onblock;
                    Rect rect = tv.targetRect;
                    // Measures from the last recorded touch point, truncated to int, to the centre
                    // of the target rectangle. A result within innerRadius counts as a hit on the
                    // target itself.
                    int targetDistance = TutorialView.distance(rect.centerX(), rect.centerY(), (int) tv.touchX, (int) tv.touchY);
                    ontarget = targetDistance <= tv.innerRadius;

                    int[] location = tv.location;
                    // A second test measures from the touch point to the stored location point
                    // against outerRadius and decides whether the tap landed in the blocking area.
                    int locationDistance = TutorialView.distance(location[0], location[1], (int) tv.touchX, (int) tv.touchY);
                    onblock = locationDistance <= tv.outerRadius;

                    // Order matters: a tap that passes both tests counts as a target click. Target
                    // and cancel clicks clear active, so later taps are ignored. An outside click
                    // on the block leaves the tutorial active. A tap that passes neither test only
                    // cancels when the view is cancelable, and is otherwise dropped.
                    if (ontarget) {
                        tv.active = false;
                        tv.listener.onTargetClick(tv);
                    } else if (onblock) {
                        tv.listener.onOutsideClick();
                    } else if (tv.cancelable) {
                        tv.active = false;
                        tv.listener.onCancel(tv);
                    }
                }
                break;
            }
            case 4: {
                // Logs the button's event name, then forwards the click to primaryClickListener
                // when it is set, or else to clickListener. It returns quietly when neither can be
                // read.
                SocialButtonBase button = (SocialButtonBase) target;
                if (!CrashGuard.isDisabled(this)) {
                    try {
                        // The outer try reports anything thrown in this branch, including from the
                        // forwarded onClick, against this listener rather than the button.
                        Context context = button.getContext();
                        // Logging has its own guard keyed on the button, so a logging failure is
                        // reported and the click still reaches the delegate below.
                        if (!CrashGuard.isDisabled(button)) {
                            try {
                                EventLogger logger = new EventLogger(context, null);
                                String eventName = button.eventName;
                                FacebookSdk sdk = FacebookSdk.INSTANCE;
                                // The event is logged only once the Facebook SDK reports it is
                                // initialized. Before that the click is forwarded without a log
                                // entry.
                                if (FacebookSdk.isInitialized()) {
                                    logger.logEvent(null, eventName);
                                }
                            } catch (Throwable ex) {
                                CrashGuard.report(button, ex);
                            }
                        }
                        SocialButtonBase loginButton = button;
                        View.OnClickListener primaryListener;
                        // Each field read goes through a class-level CrashGuard check. If that
                        // guard is disabled or the read throws, the value is treated as null.
                        if (!CrashGuard.isDisabled(SocialButtonBase.class)) {
                            try {
                                primaryListener = loginButton.primaryClickListener;
                            } catch (Throwable ex) {
                                CrashGuard.report(SocialButtonBase.class, ex);
                                primaryListener = null;
                            }
                        } else {
                            primaryListener = null;
                        }
                        View.OnClickListener listener;
                        // primaryClickListener takes precedence over clickListener. The chosen
                        // field is read a second time, through the same guard, to get the listener
                        // that is actually called.
                        if (primaryListener != null) {
                            SocialButtonBase primaryButton = button;
                            if (!CrashGuard.isDisabled(SocialButtonBase.class)) {
                                try {
                                    listener = primaryButton.primaryClickListener;
                                } catch (Throwable ex) {
                                    CrashGuard.report(SocialButtonBase.class, ex);
                                    listener = null;
                                }
                            } else {
                                listener = null;
                            }
                        } else {
                            SocialButtonBase fallbackButton = button;
                            View.OnClickListener fallbackListener;
                            if (!CrashGuard.isDisabled(SocialButtonBase.class)) {
                                try {
                                    fallbackListener = fallbackButton.clickListener;
                                } catch (Throwable ex) {
                                    CrashGuard.report(SocialButtonBase.class, ex);
                                    fallbackListener = null;
                                }
                            } else {
                                fallbackListener = null;
                            }
                            // With no fallback delegate either, the method returns here and skips
                            // the outer break. Nothing else runs for this click.
                            if (fallbackListener == null) {
                                return;
                            }
                            SocialButtonBase clickButton = button;
                            if (!CrashGuard.isDisabled(SocialButtonBase.class)) {
                                try {
                                    listener = clickButton.clickListener;
                                } catch (Throwable ex) {
                                    CrashGuard.report(SocialButtonBase.class, ex);
                                    listener = null;
                                }
                            } else {
                                listener = null;
                            }
                        }
                        // The view that was clicked is passed through unchanged, so the delegate
                        // sees the button as the source.
                        listener.onClick(v);
                    } catch (Throwable ex) {
                        CrashGuard.report(this, ex);
                    }
                }
                break;
            }
            case 5: {
                DrawerHost dh = (DrawerHost) target;
                // getClass() only makes a null host throw NullPointerException before the drawer
                // is touched.
                dh.getClass();
                DrawerLayout dl = dh.drawer;
                // The lock-mode query, the visibility test and the open and close calls all use
                // the same gravity constant, so they refer to the same drawer.
                int drawerLockMode = dl.getDrawerLockMode(8388611);
                boolean drawerIsOpen = dl.isDrawerVisible(8388611);
                // A visible drawer closes unless its lock mode is 2. A hidden drawer, or a visible
                // one with lock mode 2, opens unless its lock mode is 1. For example, visible with
                // mode 2 leads to openDrawer, and hidden with mode 1 does nothing.
                if (drawerIsOpen && drawerLockMode != 2) {
                    dl.closeDrawer(8388611);
                } else if (drawerLockMode != 1) {
                    // openDrawer throws IllegalArgumentException when no drawer has this gravity.
                    dl.openDrawer(8388611);
                }
                break;
            }
            case 6: {
                MessageHost msg = (MessageHost) target;
                Message message = null;
                // Compares the clicked view by identity with the three button views. The matching
                // button's stored message is copied with Message.obtain, so the stored template
                // survives and can be sent again on later clicks. No match, or a null message,
                // sends nothing here.
                if (v == msg.positiveView && msg.positiveMessage != null) {
                    message = Message.obtain(msg.positiveMessage);
                } else if (v == msg.negativeView && msg.negativeMessage != null) {
                    message = Message.obtain(msg.negativeMessage);
                } else if (v == msg.neutralView && msg.neutralMessage != null) {
                    message = Message.obtain(msg.neutralMessage);
                }
                if (message != null)
                    message.sendToTarget();

                // Whichever button was hit, message code 1 carrying requestCode as its obj is
                // always sent to the host's handler after any button message.
                Message m = msg.handler.obtainMessage(1, msg.requestCode);
                m.sendToTarget();
                break;
            }
            case 7: {
                // Saves the category from the add or edit screen. An empty name shows a toast and
                // keeps the screen open. Otherwise the category is written locally, mirrored to
                // Firestore when the user is logged in, and the screen finishes.
                ActivityAgregarCategoria activity = (ActivityAgregarCategoria) target;
                String name = activity.nameInput.getText().toString();
                // Only the exact empty string is rejected, so a name of spaces is accepted.
                if (name.equals("")) {
                    Toast.makeText(activity, 2131951770, Toast.LENGTH_LONG).show();
                } else {
                    activity.viewModel.selectedItem.name = name;
                    SubCategoryEntity otherSubCategory = null;
                    // Mode 1 inserts a new category together with a companion subcategory. Any
                    // other mode only updates the existing row, and otherSubCategory stays null.
                    if (activity.viewModel.mode == 1) {
                        SubCategoryEntity subCategory;

                        CategoriaDao categoriaDao = activity.viewModel.database.getCategoriaDao();
                        Payee newCategory = activity.viewModel.selectedItem;
                        long insertedId = categoriaDao.insert(new CategoryItem(newCategory));
                        // The long row id is narrowed to int and written back to the selected
                        // item, so the subcategory and the cloud step below use the new id.
                        int categoryId = (int) insertedId;
                        Payee category = activity.viewModel.selectedItem;
                        category.id = categoryId;

                        Resources resources = activity.getResources();
                        // Every new category gets a default "other" subcategory
                        {
                            subCategory = new SubCategoryEntity();
                            subCategory.categoryId = category.id;
                            String others = resources.getString(2131951787);
                            // Name and description are both the category name, a space and a
                            // localized suffix. For example, a category "Food" with suffix X gives
                            // "Food X". Icon, colours and the colourful flag are copied from the
                            // parent.
                            subCategory.name = category.name + " " + others;
                            subCategory.icon = category.icon;
                            subCategory.color = category.color;
                            subCategory.colorLight = category.colorLight;
                            subCategory.iconIsColorful = category.iconIsColorful;
                            subCategory.description = category.name + " " + others;
                            subCategory.exclude = false;
                        }
                        // The id returned by the insert is stored on the entity, which is kept as
                        // otherSubCategory for the cloud step.
                        long subCategoryId = activity.viewModel.database.getSubCategoryDao().insertSubCategory(new SubCategoryItem(subCategory));
                        subCategory.id = (int) subCategoryId;
                        otherSubCategory = subCategory;
                    } else {
                        CategoriaDao categoriaDao = activity.viewModel.database.getCategoriaDao();
                        Payee category = activity.viewModel.selectedItem;
                        categoriaDao.update(new CategoryItem(category));
                    }
                    // The cloud mirror runs only when the stored user label passes isLoggedIn. The
                    // local changes above are kept either way.
                    if (SylaraUtils.isLoggedIn(activity.viewModel.label)) {
                        int mode = activity.viewModel.mode;
                        String userId = activity.viewModel.label;
                        Payee category = activity.viewModel.selectedItem;
                        CompleteLogger completeListener = new CompleteLogger(0);
                        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                        // All writes go into one batch, so the category, the optional subcategory
                        // and the user timestamp commit together. The commit result only goes to
                        // CompleteLogger.
                        WriteBatch batch = firestore.batch();
                        {
                            DocumentReference userDoc = firestore.collection("usuarios").document(userId);
                            CollectionReference categories = userDoc.collection("categorias");
                            FinanzasDataBase database = FinanzasDataBase.getInstance(activity);
                            Category categoryDoc = new Category(category);
                            if (mode == 1) {
                                // document() with no argument creates a new id on the client, so
                                // the id can be saved to the local row before the commit has
                                // finished.
                                DocumentReference newCategoryDoc = categories.document();
                                batch.set(newCategoryDoc, categoryDoc.toMap());
                                String categoryFsId = newCategoryDoc.getId();
                                database.getCategoriaDao().updateFsIdById(category.id, categoryFsId);
                                {

                                    String subName = otherSubCategory.name;
                                    String subDescription = otherSubCategory.description;
                                    String subIcon = otherSubCategory.icon;
                                    boolean subIconIsColorful = otherSubCategory.iconIsColorful;
                                    String subColor = otherSubCategory.color;
                                    String subColorLight = otherSubCategory.colorLight;
                                    String subFsId = otherSubCategory.fsId;
                                    String parentFsId = otherSubCategory.categoryFsId;
                                    boolean subExclude = otherSubCategory.exclude;
                                    // The subcategory document sits in the subcollection of the
                                    // new category document, and its new id is saved to the local
                                    // subcategory row.
                                    DocumentReference subCategoryDoc = categories.document(newCategoryDoc.getId()).collection("subcategorias").document();
                                    String subCategoryFsId = subCategoryDoc.getId();
                                    database.getSubCategoryDao().updateFsId(otherSubCategory.id, subCategoryFsId);
                                    HashMap<String, Object> fields = new HashMap<>();
                                    fields.put("subCategoriaNombre", subName);
                                    fields.put("subCategoriaDescripcion", subDescription);
                                    fields.put("subCategoriaIcono", subIcon);
                                    fields.put("subCategoriaIconIsColorful", subIconIsColorful);
                                    fields.put("subCategoriaColor", subColor);
                                    fields.put("subCategoriaColorLight", subColorLight);
                                    fields.put("subCategoriaFSId", subFsId);
                                    fields.put("categoriaFSId", parentFsId);
                                    fields.put("subCategoriaExclude", subExclude);
                                    batch.set(subCategoryDoc, fields);

                                }

                            } else {
                                // An edit reuses the existing document when fsId is known and
                                // overwrites it with set. A category never synced gets a new
                                // document, and that id is saved locally.
                                String existingFsId = categoryDoc.fsId;
                                if (existingFsId != null) {
                                    DocumentReference existingDoc = categories.document(existingFsId);
                                    batch.set(existingDoc, categoryDoc.toMap());
                                } else {
                                    DocumentReference newCategoryDoc = categories.document();
                                    batch.set(newCategoryDoc, categoryDoc.toMap());
                                    String categoryFsId = newCategoryDoc.getId();
                                    database.getCategoriaDao().updateFsIdById(category.id, categoryFsId);
                                    // No default subcategory is built when an existing category is edited
                                    if (otherSubCategory != null) {
                                        String subName = otherSubCategory.name;
                                        String subDescription = otherSubCategory.description;
                                        String subIcon = otherSubCategory.icon;
                                        boolean subIconIsColorful = otherSubCategory.iconIsColorful;
                                        String subColor = otherSubCategory.color;
                                        String subColorLight = otherSubCategory.colorLight;
                                        String subFsId = otherSubCategory.fsId;
                                        String parentFsId = otherSubCategory.categoryFsId;
                                        boolean subExclude = otherSubCategory.exclude;
                                        DocumentReference subCategoryDoc = categories.document(newCategoryDoc.getId()).collection("subcategorias").document();
                                        String subCategoryFsId = subCategoryDoc.getId();
                                        database.getSubCategoryDao().updateFsId(otherSubCategory.id, subCategoryFsId);

                                        HashMap<String, Object> fields = new HashMap<>();
                                        fields.put("subCategoriaNombre", subName);
                                        fields.put("subCategoriaDescripcion", subDescription);
                                        fields.put("subCategoriaIcono", subIcon);
                                        fields.put("subCategoriaIconIsColorful", subIconIsColorful);
                                        fields.put("subCategoriaColor", subColor);
                                        fields.put("subCategoriaColorLight", subColorLight);
                                        fields.put("subCategoriaFSId", subFsId);
                                        fields.put("categoriaFSId", parentFsId);
                                        fields.put("subCategoriaExclude", subExclude);
                                        batch.set(subCategoryDoc, fields);

                                    }
                                }
                            }
                            // Every commit also writes the current UTC time to
                            // lastUpdateCategorias. Unlike set, a batch update requires the user
                            // document to already exist.
                            batch.update(userDoc, "lastUpdateCategorias", DateUtils.getUtcNow());
                            batch.commit().addOnCompleteListener(completeListener);

                        }

                    }
                    // The screen closes right away while the batch commits asynchronously.
                    activity.finish();

                }
                break;
            }
            case 8: {
                // Same flow as kind 7 for a subcategory: check the name, insert or update locally,
                // optionally mirror, then finish. No default children are created here.
                ActivityAgregarSubCategoria activity = (ActivityAgregarSubCategoria) target;
                String name = activity.getEditName().getText().toString();
                if (name.equals("")) {
                    Toast.makeText(activity, 2131951770, Toast.LENGTH_LONG).show();
                } else {
                    activity.getViewModel().subCategory.name = name;
                    if (activity.getViewModel().mode == 1) {
                        SubCategoryDao subCategoryDao = activity.getViewModel().database.getSubCategoryDao();
                        SubCategoryEntity subCategory = activity.getViewModel().subCategory;
                        long insertedId = subCategoryDao.insertSubCategory(new SubCategoryItem(subCategory));
                        // The insert id is narrowed to int and stored back, so the copy below and
                        // the later fsId update point at the new row.
                        int subCategoryId = (int) insertedId;
                        activity.getViewModel().subCategory.id = subCategoryId;
                    } else {
                        SubCategoryDao subCategoryDao = activity.getViewModel().database.getSubCategoryDao();
                        SubCategoryEntity subCategory = activity.getViewModel().subCategory;
                        subCategoryDao.update(new SubCategoryItem(subCategory));
                    }
                    if (SylaraUtils.isLoggedIn(activity.getViewModel().userId)) {
                        SubCategoryEntity subCategoryEntity = activity.getViewModel().subCategory;
                        Payee category = activity.getViewModel().category;
                        {
                            // Copies the subcategory into a new entity that also carries its
                            // parent category's id, name, sign, type and fsId before it is wrapped
                            // in SubCategory.
                            SubCategoryEntity newEntity = new SubCategoryEntity();
                            newEntity.id = subCategoryEntity.id;
                            newEntity.name = subCategoryEntity.name;
                            newEntity.description = subCategoryEntity.description;
                            newEntity.icon = subCategoryEntity.icon;
                            newEntity.iconIsColorful = subCategoryEntity.iconIsColorful;
                            newEntity.color = subCategoryEntity.color;
                            newEntity.colorLight = subCategoryEntity.colorLight;
                            newEntity.categoryId = subCategoryEntity.categoryId;
                            newEntity.fsId = subCategoryEntity.fsId;
                            newEntity.exclude = subCategoryEntity.exclude;
                            newEntity.parentCategoryId = category.id;
                            newEntity.categoryName = category.name;
                            newEntity.categorySign = category.sign;
                            newEntity.categoryType = category.type;
                            newEntity.categoryFsId = category.fsId;
                            subCategoryEntity = newEntity;
                        }
                        int mode = activity.getViewModel().mode;
                        String userId = activity.getViewModel().userId;
                        CompleteLogger completeListener = new CompleteLogger(18);
                        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                        WriteBatch batch = firestore.batch();
                        {
                            DocumentReference userDoc = firestore.collection("usuarios").document(userId);
                            // Nothing is written to Firestore when the parent category has no
                            // fsId, because the subcollection path needs it. The local save stands
                            // and the screen still closes.
                            if (category.fsId != null) {
                                DocumentReference categoryDoc = userDoc.collection("categorias").document(category.fsId);
                                CollectionReference subCategories = categoryDoc.collection("subcategorias");
                                String categoryName = category.name;
                                String categoryDescription = category.description;
                                String categoryIcon = category.icon;
                                boolean categoryIconIsColorful = category.iconIsColorful;
                                String categoryColor = category.color;
                                String categoryColorLight = category.colorLight;
                                int categorySign = category.sign;
                                int categoryType = category.type;
                                boolean categoryExclude = category.exclude;
                                // The parent category document is rewritten in full from local
                                // values in the same batch as the subcategory, so both land in one
                                // commit.
                                HashMap fields = e_2.u("categoriaNombre", categoryName, "categoriaDescripcion", categoryDescription);
                                fields.put("categoriaIcono", categoryIcon);
                                fields.put("categoriaIconIsColorful", categoryIconIsColorful);
                                fields.put("categoriaColor", categoryColor);
                                fields.put("categoriaColorLight", categoryColorLight);
                                fields.put("categoriaSigno", categorySign);
                                fields.put("categoriaTipo", categoryType);
                                fields.put("categoriaExclude", categoryExclude);
                                batch.set(categoryDoc, fields);

                                FinanzasDataBase database = FinanzasDataBase.getInstance(activity);
                                SubCategory subCategoryDoc = new SubCategory(subCategoryEntity);
                                // Mode 1 always creates a new document. Edits reuse fsId when it
                                // is present, or else create one and save its id locally, as in
                                // kind 7.
                                if (mode == 1) {
                                    DocumentReference newSubCategoryDoc = subCategories.document();
                                    batch.set(newSubCategoryDoc, subCategoryDoc.toMap());
                                    String subCategoryFsId = newSubCategoryDoc.getId();
                                    database.getSubCategoryDao().updateFsId(subCategoryEntity.id, subCategoryFsId);

                                } else {
                                    String existingFsId = subCategoryEntity.fsId;
                                    if (existingFsId != null) {
                                        DocumentReference existingDoc = subCategories.document(existingFsId);
                                        batch.set(existingDoc, subCategoryDoc.toMap());

                                    } else {
                                        DocumentReference newSubCategoryDoc = subCategories.document();
                                        batch.set(newSubCategoryDoc, subCategoryDoc.toMap());
                                        String subCategoryFsId = newSubCategoryDoc.getId();
                                        database.getSubCategoryDao().updateFsId(subCategoryEntity.id, subCategoryFsId);

                                    }

                                }
                                batch.update(userDoc, "lastUpdateCategorias", DateUtils.getUtcNow());
                                batch.commit().addOnCompleteListener(completeListener);

                            }
                        }
                    }
                    activity.finish();

                }
                break;
            }
            case 9: {
                ActivityConfiguracionRec acr = (ActivityConfiguracionRec) target;
                LayoutDialogFragment lay = new LayoutDialogFragment();
                // Shows the dialog in the activity's support fragment manager under a fixed tag.
                // The dialog gets no arguments from this click.
                lay.show(acr.getSupportFragmentManager(), "missiles");
                break;
            }
            case 10: {
                ActivityCuenta activityCuenta = (ActivityCuenta) target;
                Intent intent = new Intent(activityCuenta, ActivityAgregarCuenta.class);
                // Opens the account editor with no account extra, for result with request code 7.
                activityCuenta.startActivityForResult(intent, 7);
                break;
            }
            case 11: {
                ActivityImport importActivity = (ActivityImport) target;
                importActivity.getClass();
                Intent m = new Intent(importActivity, ActivityImportSelection.class);
                importActivity.startActivityForResult(m, 0);
                break;
            }
            case 12: {
                ActivityMoneda am = (ActivityMoneda) target;
                MoneyEditDialogFragment lay = new MoneyEditDialogFragment();
                lay.show(am.getSupportFragmentManager(), "Confirmar");
                break;
            }
            case 13: {
                ActivityMostrarMovimientos activity = (ActivityMostrarMovimientos) target;
                activity.getClass();
                Intent in = new Intent(activity, ActivityAgregarMovimiento.class);
                // The extra marks the new movement as pending. The result comes back through the
                // activity's registered launcher rather than a request code.
                in.putExtra("MovimientoEsPendiente", true);
                activity.movementLauncher.launch(in);
                break;
            }
            case 14: {
                ActivityPassword ap = (ActivityPassword) target;
                String password = ap.password;
                String confirmPassword = ap.message;
                ap.getClass();
                // Both the PIN and the stored confirmation value must be non-null, and the PIN
                // length must equal the number of fields in the PIN view. Either failure shows the
                // same toast.
                if (password != null && confirmPassword != null) {
                    boolean valid = password.length() == ap.pinField.getNumberOfFields();
                    if (valid) {
                        // compareTo returning 0 means the strings are identical. For example, a
                        // 4-field view with PIN 1234 and confirmation 1234 saves and finishes,
                        // while a confirmation of 1243 shows the mismatch toast and stays open.
                        if (password.compareTo(confirmPassword) == 0) {
                            SharedPreferences p2 = ap.getSharedPreferences(
                                    "MisFinanzasPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = p2.edit();
                            // Stores the PIN as given and turns the lock on in private
                            // preferences. apply writes to disk asynchronously.
                            editor.putString("Password", password);
                            editor.putBoolean("PasswordEnabled", true);
                            editor.apply();
                            Toast.makeText(ap,
                                    ap.getResources().getString(2131952749),
                                    Toast.LENGTH_SHORT).show();
                            ap.finish();
                        } else {
                            Toast.makeText(ap,
                                    ap.getResources().getString(2131952751),
                                    Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(ap,
                                ap.getResources().getString(2131952748),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ap,
                            ap.getResources().getString(2131952748),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 15: {
                ActivityPresupuesto presupuesto = (ActivityPresupuesto) target;
                AccountListDialog lay = new AccountListDialog(false);
                // Same dialog and tag as kind 26, shown from the budget screen's fragment manager.
                lay.show(presupuesto.getSupportFragmentManager(), "missiles");
                break;
            }
            case 16: {
                Context tarjetaContext = v.getContext();
                Intent ti = new Intent(tarjetaContext, ActivityAgregarMovimiento.class);
                // Opens the movement editor preset to type -1 and to this card's account id, for
                // result with request code 5.
                ti.putExtra("MovimientoTipoEgresoIngreso", -1);
                ActivityTarjeta at = (ActivityTarjeta) target;
                int cuentaId = at.cuentaId;
                ti.putExtra("MovimientoCuentaId", cuentaId);
                at.startActivityForResult(ti, 5);
                break;
            }
            case 17: {
                ActivityTrabajarCategoriaScrolling scrolling = (ActivityTrabajarCategoriaScrolling) target;
                // The intent is built from the base context but launched from the activity, so the
                // result returns to it with request code 4. Subcategory 0 is passed as the edited
                // subcategory.
                Context context = scrolling.getBaseContext();
                Intent intent = new Intent(context, ActivityAgregarSubCategoria.class);
                intent.putExtra("ParamCategoria", scrolling.viewModel.categoryId);
                intent.putExtra("ParamSubCategoria", 0);
                scrolling.startActivityForResult(intent, 4);
                break;
            }
            case 18: {
                EmailPasswordActivity epa = (EmailPasswordActivity) target;
                String email = epa.emailField.getText().toString();
                String password = epa.passwordField.getText().toString();
                // Account creation runs asynchronously. This addOnCompleteListener overload ties
                // the listener to the activity, which receives the email and password for its
                // follow-up.
                Task<AuthResult> task = epa.auth.createUserWithEmailAndPassword(email, password);
                task.addOnCompleteListener(epa, new AuthCompleteListener(epa, email, password, 0));
                break;
            }
            case 19: {
                ItemHolder ih = (ItemHolder) target;
                // -1 is RecyclerView's no-position value for a holder that is no longer bound.
                // Such clicks, and clicks with no listener, are ignored.
                int position = ih.getBindingAdapterPosition();
                SummaryAdapter adapter = ih.adapter;
                ResultHandler classListener = (ResultHandler) adapter.extra;
                if (classListener != null && position != -1) {
                    AsyncListDiffer list = (AsyncListDiffer) adapter.data;
                    // Reads the clicked category from the differ's current list and opens its
                    // editor from the hosting fragment, passing the fragment's mode as the
                    // category type.
                    Payee item = (Payee) list.getCurrentList().get(position);
                    AccountsFragment fragment = (AccountsFragment) classListener.payload;
                    Context context = fragment.getContext();
                    Intent intent = new Intent(context, ActivityTrabajarCategoriaScrolling.class);
                    intent.putExtra("ParamCategoria", item.id);
                    intent.putExtra("TipoCategoriaEgresoOIngreso", fragment.mode);
                    fragment.startActivityForResult(intent, 15);
                }
                break;
            }
            case 20: {
                ChartParams cp = (ChartParams) target;
                // Both dates are cut to start of day and formatted day/month/year with hh, the
                // 1–12 hour clock, so midnight prints as 12:00:00, not 00:00:00. The default
                // locale and time zone apply.
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
                String dateStart = df.format(DateUtils.startOfDay(cp.startDate));
                String dateEnd = df.format(DateUtils.startOfDay(cp.endDate));
                Context context = cp.context;
                Intent intent = new Intent(context, ActivityPieChart.class);
                // Account ids travel as Arrays.toString text, for example "[1, 4]", not as an int
                // array extra.
                intent.putExtra("MovCuentaId", Arrays.toString(cp.accountIds));
                intent.putExtra("MovTipoCategoria", cp.categoryType);
                intent.putExtra("MovCategoriaId", cp.categoryId);
                intent.putExtra("MovPorCategoria", cp.byCategory);
                intent.putExtra("MovFechaInicio", dateStart);
                intent.putExtra("MovFechaFin", dateEnd);
                intent.putExtra("MovConvertirImporte", cp.convertCurrency);
                // Launched from the stored context without a request code, so no result comes back
                // to this click.
                cp.context.startActivity(intent);
                break;
            }
            case 21: {
                TransactionAdapter3 ta = (TransactionAdapter3) target;
                // XOR with true flips the flag, and the whole list rebinds so every row shows or
                // hides its amount together.
                ta.showAmounts ^= true;
                ta.notifyDataSetChanged();
                break;
            }
            case 22: {
                SearchHolder search = (SearchHolder) target;
                int position = search.getBindingAdapterPosition();
                // The adapter's context field holds the hosting amount dialog, which records the
                // tapped row index before the calculator opens.
                ItemAmountDialogFragment amountDialog = (ItemAmountDialogFragment) search.adapter.context;
                amountDialog.index = position;
                CalcDialog calcDialog = new CalcDialog();
                if (!calcDialog.isAdded()) {
                    // The calculator opens in the amount dialog's child fragment manager under a
                    // fixed tag.
                    FragmentManager fm = amountDialog.getChildFragmentManager();
                    calcDialog.show(fm, "calc_dialog_tp");
                }
                break;
            }
            case 23: {
                SummaryViewHolder5 view = (SummaryViewHolder5) target;
                int position = view.getBindingAdapterPosition();
                MovementAdapter adapter = view.owner;
                AccountHost itemListener = (AccountHost) adapter.state;
                // Same -1 and missing-listener guard as kind 19. The listener is the account
                // screen itself, which opens the editor for the tapped account with request code
                // 18.
                if (itemListener != null && position != -1) {
                    List list = adapter.items;
                    AppSettings item = (AppSettings) list.get(position);
                    ActivityCuenta activity = (ActivityCuenta) itemListener;
                    activity.getClass();
                    Intent intent = new Intent(activity, ActivityAgregarCuenta.class);
                    intent.putExtra("ParamCuenta", item.id);
                    activity.startActivityForResult(intent, 18);
                }
                break;
            }
            case 24: {
                ChipHolder chipHolder = (ChipHolder) this.target;
                View actionIcon = chipHolder.actionIcon;
                // Only the chip's action icon removes the chip. Clicks on any other view return
                // right away.
                if (!v.equals(actionIcon))
                    return;

                int position = chipHolder.getBindingAdapterPosition();
                if (position != -1) {
                    CategoryChipAdapter adapter = chipHolder.adapter;
                    // Removes the item and notifies the removal, then refreshes from the removed
                    // index onward so later holders rebind with their shifted positions.
                    adapter.items.remove(position);
                    adapter.notifyItemRemoved(position);
                    List list = adapter.items;
                    int size = list.size();
                    adapter.notifyItemRangeChanged(position, size);
                    CompositeWrapper callback = adapter.clickListener;
                    // When a click listener is set, its target is the budget screen, which
                    // refreshes its empty-state view after the removal.
                    if (callback != null) {
                        list.size();
                        ActivityAgregarPresupuesto presupuesto = (ActivityAgregarPresupuesto) callback.getTarget();
                        presupuesto.updateEmptyState();
                    }
                } else {
                    chipHolder.getClass();
                }
                break;
            }
            case 25: {
                GoalItemHolder goal = (GoalItemHolder) target;
                int position = goal.getBindingAdapterPosition();
                SummaryAdapter adapter = goal.adapter;
                DashboardMarker listener = (DashboardMarker) adapter.extra;
                // Opens the money edit dialog preloaded with the tapped item, behind the same
                // position and listener guard as kind 19.
                if (listener != null && position != -1) {
                    List list = (List) adapter.data;
                    Address item = (Address) list.get(position);
                    ActivityMoneda activity = (ActivityMoneda) listener;
                    activity.getClass();
                    MoneyEditDialogFragment lay = new MoneyEditDialogFragment(0);
                    lay.money = item;
                    lay.show(activity.getSupportFragmentManager(), "Confirmar");
                }
                break;
            }
            case 26: {
                ItemAmountDialogFragment idf = (ItemAmountDialogFragment) target;
                // Switches from the amount dialog to the account list, shown from the main
                // activity, then dismisses the amount dialog.
                ActivityMain main = (ActivityMain) idf.listener;
                main.getClass();
                AccountListDialog lay = new AccountListDialog(false);
                lay.show(main.getSupportFragmentManager(), "missiles");
                idf.dismiss();
                break;
            }
            case 27: {
                ArrayList<AppSettings> selectedList = new ArrayList<AppSettings>();
                AccountSelectDialog asd = (AccountSelectDialog) target;
                List list = asd.adapter.items;
                int selectedAccounts = 0;
                // The first pass only counts selected accounts, so an empty selection is rejected
                // with a toast before anything is built.
                for (Object acs : list) {
                    if (((AppSettings) acs).selected)
                        selectedAccounts++;

                }
                if (selectedAccounts > 0) {
                    int result = 0;
                    int countInvestments = 0;
                    int countDefaults = 0;
                    // result takes each selected account's typeId while all types so far match,
                    // with 0 meaning none seen yet. The first mismatch clears classCurrent, and
                    // after that every type is taken. For example, types 2, 3, 5 give result 2,
                    // then classCurrent false, then result 5.
                    boolean classCurrent = true;
                    for (Object acs : list) {
                        AppSettings account = (AppSettings) acs;
                        if (account.selected) {
                            selectedList.add(account);
                            int temp = account.typeId;
                            if (temp == result || !classCurrent || result == 0) {
                                result = temp;
                            } else {
                                classCurrent = false;
                            }
                            // Accounts with linkedCount above zero are counted. Among them each
                            // default overwrites selectedId, so the last default in list order
                            // wins.
                            if (account.linkedCount > 0) {
                                countInvestments++;
                                if (account.isDefault) {
                                    countDefaults++;
                                    asd.selectedId = account.id;
                                }
                            }
                        }
                    }
                    // With several linked accounts exactly one default must be selected
                    if (countInvestments <= 1 || countDefaults == 1 || asd.forceAll) {
                        // selectedId is not reset on each click, so it can still hold an earlier
                        // value when no default was found this time.
                        asd.listener.onAccountsSelected(asd.selectedId, selectedList);
                        asd.dismiss();
                    } else {
                        Toast.makeText(asd.getContext(), 2131951895, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An empty selection shows its own toast and leaves the dialog open.
                    Toast.makeText(asd.getContext(), 2131951894, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 28: {
                // Builds a placeholder entry with id -1, named from a string resource, hands it to
                // the listener as if an account had been chosen, and closes the dialog.
                AppSettings setting = new AppSettings();
                setting.id = -1;
                setting.placeholder = true;
                AccountListDialog ald = (AccountListDialog) target;
                String transfer = ald.getString(2131951618);
                setting.name = transfer;
                setting.label = transfer;
                ald.listener.onAccountSelected(setting);
                ald.dismiss();
                break;
            }
            default: {
                // Reads the checked state kept in SharedData's parallel group and child lists of
                // string maps, loads the checked categories and subcategories from the database,
                // and returns them to the fragment's listener.
                CategorySelectionFragment categoryFragment = (CategorySelectionFragment) target;
                categoryFragment.getClass();
                ArrayList<Payee> selectedPayees = new ArrayList<Payee>();
                ArrayList<SubCategoryEntity> selectedSubCategories = new ArrayList<SubCategoryEntity>();
                FinanzasDataBase db = FinanzasDataBase.getInstance(categoryFragment.getContext());
                CategoriaDao categoriaDao = db.getCategoriaDao();
                SubCategoryDao subCategoryDao = db.getSubCategoryDao();
                for (int i = 0; i < SharedData.groupItems.size(); i++) {
                    // is_checked is compared with YES, ignoring case. A missing key yields null
                    // here, and the comparison then throws NullPointerException.
                    String group_status = (String) ((HashMap) SharedData.groupItems.get(i)).get("is_checked");
                    if (group_status.equalsIgnoreCase("YES")) {
                        String categoryIdText = (String) ((HashMap) SharedData.groupItems.get(i)).get("category_id");
                        // Ids are stored as text and parsed here. A non-numeric value throws
                        // NumberFormatException and stops the whole confirmation.
                        int categoryId = Integer.valueOf(categoryIdText).intValue();
                        Payee payee = categoriaDao.findById(categoryId);
                        selectedPayees.add(payee);
                    }
                    // childItems must be index-aligned with groupItems, so entry i holds the
                    // children of group i.
                    for (int j = 0; j < ((ArrayList) SharedData.childItems.get(i)).size(); j++) {
                        HashMap item = (HashMap) ((ArrayList) SharedData.childItems.get(i)).get(j);
                        String group_item_status_in = (String) item.get("is_checked");

                        if (group_item_status_in.equalsIgnoreCase("YES")) {
                            String subIdText = (String) ((HashMap) ((ArrayList) SharedData.childItems.get(i)).get(j)).get("sub_id");
                            SubCategoryEntity subCategory = subCategoryDao.findById(Integer.valueOf(subIdText));
                            // Subcategories only count when their whole group is not selected
                            if (group_status.equalsIgnoreCase("NO")) {

                                selectedSubCategories.add(subCategory);
                            }
                        }
                    }
                }
                // Both lists keep group order. groupId is passed back with them to the listener,
                // then the picker closes.
                categoryFragment.listener.onSelectionConfirmed(categoryFragment.groupId, selectedPayees, selectedSubCategories);
                categoryFragment.dismiss();
            }
        }
    }
}
