package app.budget;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.finance.DashboardViewModel2;
import app.recognition.BudgetItemRef;
import app.recognition.BudgetSummary;
import app.recognition.GoalSnapshot;
import backup.BudgetEntity;
import finance.Budget;
import finance.BudgetItem;
import finance.Ledger;
import finance.Payee;
import finance.Portfolio;
import finance.Section;
import finance.SubCategoryEntity;
import finance.Transaction2;

/**
 * Budget (Presupuesto) helpers shared by the budget screens and the sync code.
 */
public final class BudgetHelper {

    private BudgetHelper() {
    }

    /**
     * Deletes one budget's Firestore documents in a single batch: every item under
     * usuarios/{userId}/presupuestos/{budgetFsId}/grupos_presupuesto/{groupFsId}/items_presupuesto,
     * every group, then the budget document. groups holds Portfolio rows (groupFsId) and items
     * BudgetItem rows (fsId, groupFsId), both read before the local rows were deleted. Rows without
     * remote ids are skipped; without a budgetFsId nothing is deleted. The batch is committed either
     * way, so the listener always receives the completion.
     */
    public static void batchDeletePresupuesto(String userId, String budgetFsId, List groups, List items,
                                              OnCompleteListener<Void> listener) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        WriteBatch batch = firestore.batch();
        if (budgetFsId != null) {
            DocumentReference budgetRef = firestore.collection("usuarios").document(userId)
                    .collection("presupuestos").document(budgetFsId);
            if (items != null) {
                for (Object row : items) {
                    BudgetItem item = (BudgetItem) row;
                    if (item.fsId != null && item.groupFsId != null) {
                        batch.delete(budgetRef.collection("grupos_presupuesto").document(item.groupFsId)
                                .collection("items_presupuesto").document(item.fsId));
                    }
                }
            }
            if (groups != null) {
                for (Object row : groups) {
                    Portfolio group = (Portfolio) row;
                    if (group.groupFsId != null) {
                        batch.delete(budgetRef.collection("grupos_presupuesto").document(group.groupFsId));
                    }
                }
            }
            batch.delete(budgetRef);
        }
        batch.commit().addOnCompleteListener(listener);
    }

    /**
     * Fills each group's subcategories and categories (payees) from its PresupuestoItem rows, with
     * their icons and colours, so the totals and the copy of the groups can use them.
     */
    public static void resolveIconResources(Context context, List groups) {
        FinanzasDataBase db = FinanzasDataBase.getInstance(context);
        for (Object row : groups) {
            Portfolio group = (Portfolio) row;
            group.subcategories = db.getBudgetGroupDao().getSubcategoriesByGroup(group.groupId);
            group.payees = db.getBudgetGroupDao().getCategoriesByGroup(group.groupId);
            group.subCategories = group.subcategories;
        }
    }

    /**
     * Spent amount per group: the expenses of movements whose subcategory or category belongs to
     * the group. Transfers count only when includeTransfers is set; a movement counts once per
     * group. With onlyFiltered and a filter (a subcategory whose payeeId holds its category),
     * only the groups holding that subcategory or category are kept. Sets each group's total
     * (its amount) and spent, and the budget's items, budget, spent and total.
     */
    public static void calculateTotals(Context context, List groups, List movements, Ledger budget,
                                       SubCategoryEntity filter, boolean includeTransfers, boolean onlyFiltered) {
        ArrayList<Portfolio> shown = new ArrayList<>();
        BigDecimal spentTotal = BigDecimal.ZERO;
        BigDecimal groupsTotal = BigDecimal.ZERO;
        if (groups != null) {
            for (Object row : groups) {
                Portfolio group = (Portfolio) row;
                if (group.subcategories == null || group.payees == null) {
                    resolveIconResources(context, java.util.Collections.singletonList(group));
                }
                if (onlyFiltered && filter != null && !groupHolds(group, filter.id, filter.payeeId)) {
                    continue;
                }
                BigDecimal spent = BigDecimal.ZERO;
                if (movements != null) {
                    for (Object m : movements) {
                        Transaction2 movement = (Transaction2) m;
                        if (movement.signo != -1 || movement.importe == null) {
                            continue;
                        }
                        if (movement.transfer && !includeTransfers) {
                            continue;
                        }
                        if (groupHolds(group, movement.subCategoriaId, movement.categoriaId)) {
                            spent = spent.add(movement.importe.abs());
                        }
                    }
                }
                group.total = group.budgetAmount != null ? group.budgetAmount
                        : (group.amount != null ? group.amount : BigDecimal.ZERO);
                group.spent = spent;
                group.remaining = group.total.subtract(spent);
                spentTotal = spentTotal.add(spent);
                groupsTotal = groupsTotal.add(group.total);
                shown.add(group);
            }
        }
        budget.items = shown;
        budget.portfolios = shown;
        // A budget saved without its own amount (the form's amount left at 0) plans its groups' sum.
        budget.budget = budget.amount != null && budget.amount.signum() != 0 ? budget.amount : groupsTotal;
        budget.spent = spentTotal;
        budget.total = groupsTotal;
        budget.spentAmount = spentTotal;
        budget.balanceAmount = budget.budget.subtract(spentTotal);
    }

    private static boolean groupHolds(Portfolio group, int subcategoryId, int categoryId) {
        if (group.subcategories != null) {
            for (SubCategoryEntity sub : group.subcategories) {
                if (sub.id == subcategoryId) {
                    return true;
                }
            }
        }
        if (group.payees != null) {
            for (Payee category : group.payees) {
                if (category.id == categoryId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The stored budget's groups with their totals over movements (see calculateTotals).
     */
    public static Ledger fetchBudgetGroupsFor(Context context, List movements, SubCategoryEntity filter,
                                              Ledger budget, boolean onlyFiltered) {
        ArrayList groups = FinanzasDataBase.getInstance(context).getBudgetDao().findGroupsByBudgetId(budget.id);
        resolveIconResources(context, groups);
        calculateTotals(context, groups, movements, budget, filter, false, onlyFiltered);
        return budget;
    }

    /**
     * The state of current (the budget that covers a movement) for the movement form: the amount,
     * spent and balance of the group holding the filter's subcategory (or its category, payeeId);
     * of the whole budget when no group holds it and onlyGroup is false. Null without a budget, or
     * when onlyGroup is set and no group holds the subcategory.
     */
    public static Budget computeBudget(Context context, List movements, SubCategoryEntity filter, Budget current,
                                       boolean onlyGroup) {
        if (current == null) {
            return null;
        }
        Ledger ledger = new Ledger();
        ledger.id = current.id;
        ledger.amount = current.amount;
        ArrayList groups = FinanzasDataBase.getInstance(context).getBudgetDao().findGroupsByBudgetId(current.id);
        resolveIconResources(context, groups);
        calculateTotals(context, groups, movements, ledger, filter, false, onlyGroup);
        BigDecimal amount;
        BigDecimal spent;
        if (onlyGroup) {
            if (ledger.items.isEmpty()) {
                return null;
            }
            Portfolio group = (Portfolio) ledger.items.get(0);
            amount = group.total;
            spent = group.spent;
            current.groupId = group.groupId;
            current.groupName = group.description;
        } else {
            amount = ledger.budget;
            spent = ledger.spent;
        }
        current.limit = amount;
        current.spent = spent;
        current.balance = amount.subtract(spent);
        current.pending = current.balance.signum() > 0 ? current.balance : BigDecimal.ZERO;
        return current;
    }

    /**
     * Shows, for the percentage the seek bar or the +/- buttons set, how much the groups' amounts
     * change: each group's amount becomes its original amount plus percent. The difference against
     * the original total is written to totalView with the currency symbol.
     */
    public static void updateTotalText(DashboardViewModel2 state, int percent, TextView totalView) {
        BigDecimal factor = new BigDecimal(100 + percent).divide(new BigDecimal(100), 4, RoundingMode.HALF_UP);
        BigDecimal original = BigDecimal.ZERO;
        BigDecimal adjusted = BigDecimal.ZERO;
        if (state.groups != null) {
            for (Object row : state.groups) {
                Portfolio group = (Portfolio) row;
                if (group.originalBudgetAmount == null) {
                    group.originalBudgetAmount = group.amount != null ? group.amount : BigDecimal.ZERO;
                }
                group.amount = group.originalBudgetAmount.multiply(factor).setScale(2, RoundingMode.HALF_UP);
                original = original.add(group.originalBudgetAmount);
                adjusted = adjusted.add(group.amount);
            }
        }
        if (state.chartData != null) {
            state.chartData.notifyDataSetChanged();
        }
        totalView.setText(SylaraUtils.formatAmount(adjusted.subtract(original)) + state.currencySymbol);
    }

    /**
     * Sets state.startDate and state.endDate for the period type: 1 the year of state.year, 2 the
     * month state.month of state.year, 3 the week from state.startDate; 5 (a range) keeps the
     * chosen dates.
     */
    public static void computeDateRange(DashboardViewModel2 state, int granularity) {
        if (granularity == 1) {
            state.startDate = DateUtils.makeStartOfDay(1, 1, state.year);
            state.endDate = DateUtils.endOfYear(state.startDate);
        } else if (granularity == 2) {
            state.startDate = DateUtils.makeStartOfDay(1, state.month, state.year);
            state.endDate = DateUtils.getPeriodEnd(state.getApplication(), state.startDate);
        } else if (granularity == 3) {
            if (state.startDate == null) {
                state.startDate = Calendar.getInstance().getTime();
            }
            state.endDate = DateUtils.addDays(6, state.startDate);
        }
    }

    /**
     * Builds state.summary, the budget the form saves, from the form's state: account, period
     * type, period and total. recurring is the form's toggle.
     */
    public static void buildPresupuestoResult(DashboardViewModel2 state, boolean recurring) {
        computeDateRange(state, state.granularity);
        Ledger budget = new Ledger();
        budget.description = "";
        budget.creationDate = DateUtils.getUtcNow();
        budget.lastUpdate = budget.creationDate;
        budget.accountId = state.accountId;
        budget.granularity = state.granularity;
        budget.period = state.granularity;
        budget.year = state.year;
        budget.month = state.month;
        budget.startDate = state.startDate;
        budget.endDate = state.endDate;
        budget.amount = state.totalAmount != null ? state.totalAmount : BigDecimal.ZERO;
        budget.recurring = recurring;
        budget.currencySymbol = state.currencySymbol;
        state.summary = budget;
    }

    /**
     * One Section per group of the form, with the group's items (a subcategory or a category
     * each, by their PresupuestoItem id) for the Firestore copy of the budget.
     */
    public static ArrayList<Section> buildGroupWrappers(Context context, List groups) {
        ArrayList<Section> sections = new ArrayList<>();
        if (groups == null) {
            return sections;
        }
        for (Object row : groups) {
            Portfolio group = (Portfolio) row;
            Section section = new Section();
            section.group = group;
            section.portfolio = group;
            section.groupId = group.id != 0 ? group.id : group.groupId;
            ArrayList<BudgetItem> items = new ArrayList<>();
            if (group.subcategories != null) {
                for (SubCategoryEntity sub : group.subcategories) {
                    BudgetItem item = new BudgetItem();
                    item.id = sub.itemId;
                    item.groupId = section.groupId;
                    item.subcategoryId = sub.id;
                    item.subcategoryFsId = sub.fsId;
                    items.add(item);
                }
            }
            if (group.payees != null) {
                for (Payee category : group.payees) {
                    BudgetItem item = new BudgetItem();
                    item.id = category.itemId;
                    item.groupId = section.groupId;
                    item.categoryId = category.id;
                    item.categoryFsId = category.fsId;
                    items.add(item);
                }
            }
            section.items = items;
            sections.add(section);
        }
        return sections;
    }

    /**
     * Hands each group the items (BudgetItem rows) whose groupId is its id, as its subcategories
     * and categories.
     */
    public static void mergeBudgetGroups(List groups, List groupItems) {
        for (Object row : groups) {
            Portfolio group = (Portfolio) row;
            int groupId = group.groupId != 0 ? group.groupId : group.id;
            ArrayList<SubCategoryEntity> subcategories = new ArrayList<>();
            ArrayList<Payee> categories = new ArrayList<>();
            for (Object itemRow : groupItems) {
                BudgetItem item = (BudgetItem) itemRow;
                if (item.groupId != groupId) {
                    continue;
                }
                if (item.subcategoryId != null && item.subcategoryId != 0) {
                    SubCategoryEntity sub = new SubCategoryEntity();
                    sub.id = item.subcategoryId;
                    sub.itemId = item.id;
                    sub.fsId = item.subcategoryFsId;
                    sub.name = item.subcategoryName;
                    sub.icon = item.subcategoryIcon;
                    sub.color = item.subcategoryColor;
                    sub.colorLight = item.subcategoryColorLight;
                    sub.iconColorful = item.subcategoryIconColorful;
                    subcategories.add(sub);
                } else if (item.categoryId != null && item.categoryId != 0) {
                    Payee category = new Payee();
                    category.id = item.categoryId;
                    category.itemId = item.id;
                    category.fsId = item.categoryFsId;
                    category.name = item.categoryName;
                    category.icon = item.categoryIcon;
                    category.color = item.categoryColor;
                    category.colorLight = item.categoryColorLight;
                    category.iconColorful = item.categoryIconColorful;
                    categories.add(category);
                }
            }
            group.subcategories = subcategories;
            group.subCategories = subcategories;
            group.payees = categories;
        }
    }

    /**
     * Movements of the budget's accounts in the budget's period whose subcategory or category is
     * in one of its groups (expenses and incomes alike, as the movement list shows them).
     */
    public static ArrayList loadMovimientosForPresupuesto(Context context, Ledger budget, int[] accountIds) {
        ArrayList result = new ArrayList();
        if (budget == null) {
            return result;
        }
        FinanzasDataBase db = FinanzasDataBase.getInstance(context);
        ArrayList groups = db.getBudgetDao().findGroupsByBudgetId(budget.id);
        resolveIconResources(context, groups);
        return moviesOfGroups(context, budget, groups, accountIds);
    }

    /**
     * Movements of one group (groupId) of budget budgetId, in the budget's period.
     */
    public static ArrayList loadMovimientosByGroup(Context context, int budgetId, int groupId, int[] accountIds) {
        FinanzasDataBase db = FinanzasDataBase.getInstance(context);
        Ledger budget = db.getBudgetDao().findWithAccountById(budgetId);
        if (budget == null) {
            return new ArrayList();
        }
        ArrayList groups = new ArrayList();
        for (Object row : db.getBudgetDao().findGroupsByBudgetId(budgetId)) {
            if (((Portfolio) row).groupId == groupId) {
                groups.add(row);
            }
        }
        resolveIconResources(context, groups);
        return moviesOfGroups(context, budget, groups, accountIds);
    }

    private static ArrayList moviesOfGroups(Context context, Ledger budget, List groups, int[] accountIds) {
        Date start = budget.startDate;
        Date end = budget.endDate;
        if (budget.granularity == 1) {
            start = DateUtils.makeStartOfDay(1, 1, budget.year);
            end = DateUtils.endOfYear(start);
        } else if (budget.granularity == 2) {
            start = DateUtils.makeStartOfDay(1, budget.month, budget.year);
            end = DateUtils.getPeriodEnd(context, start);
        } else if (budget.granularity == 3 && start != null) {
            end = DateUtils.addDays(6, start);
        }
        ArrayList result = new ArrayList();
        if (start == null || end == null) {
            return result;
        }
        SharedPreferences prefs = context.getSharedPreferences("MisFinanzasPref", 0);
        boolean includeTransfers = prefs.getBoolean("IncluirTransferencias", false);
        ArrayList<Transaction2> movements = FinanzasDataBase.getInstance(context).getMovimientoDao()
                .getFilteredByAccounts(accountIds, start, end, 0, false, 0, false);
        for (Transaction2 movement : movements) {
            if (movement.transfer && !includeTransfers) {
                continue;
            }
            for (Object row : groups) {
                if (groupHolds((Portfolio) row, movement.subCategoriaId, movement.categoriaId)) {
                    result.add(movement);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Reads the downloaded budget documents (usuarios/{uid}/presupuestos) and stores each one that
     * is not marked deleted (PresupuestoEstado 2): an existing row with the same FS id is updated,
     * otherwise a row is inserted. Returns the budgets with their local ids; pending marks one that
     * was already stored, whose groups are then downloaded again.
     */
    public static ArrayList parsePresupuestos(Context context, Task task) {
        ArrayList<Ledger> budgets = new ArrayList<>();
        FinanzasDataBase db = FinanzasDataBase.getInstance(context);
        for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            Ledger budget = new app.finance.model.Budget(document.getId(), document.getData()).toRecord();
            Long state = document.getLong("PresupuestoEstado");
            budget.status = state != null ? state.intValue() : 0;
            budget.state = budget.status;
            finance.AppSettings account = db.getCuentaDao().findByFsId(budget.accountFsId);
            if (account != null) {
                budget.accountId = account.id;
            }
            GoalSnapshot stored = db.getBudgetDao().findByFsId(budget.fsId);
            if (stored != null) {
                budget.id = stored.id;
                budget.localId = stored.id;
                budget.pending = true;
            }
            if (budget.status != 2 && account != null) {
                if (stored != null) {
                    db.getBudgetDao().update(new GoalSnapshot(budget));
                } else {
                    budget.id = (int) db.getBudgetDao().insert(new GoalSnapshot(budget));
                    budget.localId = budget.id;
                }
            }
            budgets.add(budget);
        }
        return budgets;
    }

    /**
     * Groups of budget (usuarios/{uid}/presupuestos/{fsId}/grupos_presupuesto): description,
     * amount and FS ids, with the budget's local id as parent.
     */
    public static ArrayList parseGrupos(Task task, Ledger budget) {
        ArrayList<Portfolio> groups = new ArrayList<>();
        for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            Portfolio group = new Portfolio();
            group.fsId = document.getId();
            group.groupFsId = document.getId();
            group.firestoreId = document.getId();
            group.budgetFsId = budget.fsId;
            group.budgetId = budget.id;
            group.parentId = budget.id;
            group.description = document.getString("GrupoDescripcion");
            String amount = document.getString("GrupoImporte");
            group.amount = amount == null || "null".equals(amount) ? BigDecimal.ZERO : new BigDecimal(amount);
            group.budgetAmount = group.amount;
            groups.add(group);
        }
        return groups;
    }

    /**
     * Before a downloaded group is stored: ties it to its budget's local row (by the budget's FS
     * id) when it does not know it yet, and keeps its FS id as the row's FS id.
     */
    public static void parseGroupItems(Context context, Task task, Object group) {
        if (group instanceof Portfolio) {
            Portfolio portfolio = (Portfolio) group;
            if (portfolio.parentId == 0 && portfolio.budgetFsId != null) {
                GoalSnapshot stored = FinanzasDataBase.getInstance(context).getBudgetDao().findByFsId(portfolio.budgetFsId);
                if (stored != null) {
                    portfolio.parentId = stored.id;
                    portfolio.budgetId = stored.id;
                }
            }
            if (portfolio.fsId == null) {
                portfolio.fsId = portfolio.groupFsId;
            }
        }
    }

    /** Items of a downloaded group, for the group stored as row group.id. */
    public static ArrayList parseItems(Context context, Task task, Portfolio group) {
        return readItems(context, task, group.id, group.groupFsId);
    }

    /** Items of a downloaded group, for the group stored as row group.localId. */
    public static ArrayList extractItems(Context context, Task task, finance.BudgetGroup group) {
        return readItems(context, task, group.localId, null);
    }

    /**
     * items_presupuesto documents as BudgetItem rows: each names a subcategory
     * (ItemSubcategoriaFSId) or a category (ItemCategoriaFSId), looked up by FS id; one that is
     * not on the device is left out.
     */
    private static ArrayList readItems(Context context, Task task, int groupId, String groupFsId) {
        FinanzasDataBase db = FinanzasDataBase.getInstance(context);
        ArrayList<BudgetItem> items = new ArrayList<>();
        for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            BudgetItem item = new BudgetItem();
            item.fsId = document.getId();
            item.groupId = groupId;
            item.groupFsId = groupFsId;
            String subcategoryFsId = document.getString("ItemSubcategoriaFSId");
            String categoryFsId = document.getString("ItemCategoriaFSId");
            if (subcategoryFsId != null) {
                SubCategoryEntity sub = db.getSubCategoryDao().findByFsId(subcategoryFsId);
                if (sub == null) {
                    continue;
                }
                item.subcategoryId = sub.id;
                item.subcategoryFsId = subcategoryFsId;
            } else if (categoryFsId != null) {
                Payee category = db.getCategoriaDao().findByFsId(categoryFsId);
                if (category == null) {
                    continue;
                }
                item.categoryId = category.id;
                item.categoryFsId = categoryFsId;
            } else {
                continue;
            }
            items.add(item);
        }
        return items;
    }

    /** Removes the local groups of budget budgetId and their items. */
    public static void deleteGroupsAndItems(Context context, int budgetId) {
        FinanzasDataBase db = FinanzasDataBase.getInstance(context);
        for (Object row : db.getBudgetDao().findGroupsByBudgetId(budgetId)) {
            // PresupuestoItem rows of the group (DELETE ... WHERE ItemGrupoId = ?)
            db.getBudgetItemQueryDao().deleteItem(((Portfolio) row).groupId);
        }
        // PresupuestoGrupo rows of the budget (DELETE ... WHERE GrupoPresupuestoId = ?)
        db.getBudgetGroupDao().deleteItem(budgetId);
    }

    /** Removes the local budget budgetId with its groups and items. */
    public static void deletePresupuesto(Context context, int budgetId) {
        deleteGroupsAndItems(context, budgetId);
        FinanzasDataBase.getInstance(context).getBudgetDao().deleteById(budgetId);
    }

    /** Stores a downloaded budget: updates its local row when it has one, else inserts it. */
    public static void saveBudget(Context context, Ledger budget) {
        FinanzasDataBase db = FinanzasDataBase.getInstance(context);
        if (budget.localId != 0) {
            budget.id = budget.localId;
            db.getBudgetDao().update(new GoalSnapshot(budget));
        } else {
            budget.id = (int) db.getBudgetDao().insert(new GoalSnapshot(budget));
            budget.localId = budget.id;
        }
    }

    /** Downloads the groups of one budget: usuarios/{userId}/presupuestos/{budgetFsId}/grupos_presupuesto. */
    public static void fetchGrupos(String userId, String budgetFsId, OnCompleteListener listener) {
        FirebaseFirestore.getInstance().collection("usuarios").document(userId).collection("presupuestos")
                .document(budgetFsId).collection("grupos_presupuesto").get().addOnCompleteListener(listener);
    }

    /**
     * Downloads the items of one group:
     * usuarios/{userId}/presupuestos/{budgetFsId}/grupos_presupuesto/{groupFsId}/items_presupuesto.
     */
    public static void syncBudgetEntry(String userId, String budgetFsId, String groupFsId, OnCompleteListener listener) {
        FirebaseFirestore.getInstance().collection("usuarios").document(userId).collection("presupuestos")
                .document(budgetFsId).collection("grupos_presupuesto").document(groupFsId)
                .collection("items_presupuesto").get().addOnCompleteListener(listener);
    }

    /**
     * Restores the #PRESUPUESTO# lines of a backup: one budget per old budget id, one group per
     * old group id and one item per line with a subcategory or category. Accounts map through
     * accountIds (old id to new id); subcategories and categories are found by name, since their
     * ids belong to the device the backup came from.
     */
    public static void insertPresupuestos(Context context, List rows, HashMap<Integer, Integer> accountIds) {
        FinanzasDataBase db = FinanzasDataBase.getInstance(context);
        HashMap<Integer, Integer> budgetIds = new HashMap<>();
        HashMap<Integer, Integer> groupIds = new HashMap<>();
        for (Object r : rows) {
            BudgetEntity row = (BudgetEntity) r;
            Integer accountId = accountIds.get(row.cuentaId);
            if (accountId == null) {
                continue;
            }
            Integer budgetId = budgetIds.get(row.id);
            if (budgetId == null) {
                Ledger budget = new Ledger();
                budget.accountId = accountId;
                budget.description = row.descripcion;
                budget.creationDate = row.fechaCreacion;
                budget.granularity = row.frecuencia;
                budget.startDate = row.fecha;
                budget.endDate = row.fechaFin;
                budget.recurring = row.esRecurrente;
                budget.year = row.anio;
                budget.month = row.mes;
                budget.amount = BigDecimal.ZERO;
                budgetId = (int) db.getBudgetDao().insert(new GoalSnapshot(budget));
                budgetIds.put(row.id, budgetId);
            }
            if (row.grupoId == 0) {
                continue;
            }
            Integer groupId = groupIds.get(row.grupoId);
            if (groupId == null) {
                groupId = (int) db.getBudgetGroupDao().insertItem(new BudgetSummary(budgetId, row.grupoMonto, row.grupoDescripcion));
                groupIds.put(row.grupoId, groupId);
            }
            if (row.itemSubcategoriaId != 0) {
                SubCategoryEntity sub = db.getSubCategoryDao().findByNameAndCategoryName(row.itemSubcategoriaNombre, row.itemCategoriaNombre);
                if (sub != null) {
                    db.getBudgetItemQueryDao().insertItem(new BudgetItemRef(groupId, sub.id, null));
                }
            } else if (row.itemCategoriaId != 0) {
                for (Object c : db.getCategoriaDao().getAll()) {
                    Payee category = (Payee) c;
                    if (row.itemCategoriaNombre != null && row.itemCategoriaNombre.equals(category.nombre)) {
                        db.getBudgetItemQueryDao().insertItem(new BudgetItemRef(groupId, null, category.id));
                        break;
                    }
                }
            }
        }
    }
}
