package app.sylara.imports;

import H0.p_2;
import H0.r;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.appcompat.view.menu.e_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import comparators.ChartComparator;
import app.recognition.BudgetDao;
import app.recognition.BudgetTaskHelper;
import app.recognition.CategoryItem;
import app.recognition.GoalRepository;
import app.recognition.Movement2;
import app.recognition.MovimientoDao;
import app.recognition.ProductDetail;
import app.recognition.Range;
import app.recognition.RecognitionDao;
import app.recognition.ReconocimientoItemDao;
import q3.SubCategoryDao;
import app.recognition.SubCategoryItem;
import app.recognition.Tag;
import app.recognition.TransferenciaDao;
import converters.Converters;
import app.dates.DateUtils;
import imports.ImportDaos;
import app.finance.model.Movement;
import app.ui.AppHelpers;
import pojo.MovementEntity;
import app.imports.model.ParsedRow;
import transfers.TransferEntity;
import finance.Account;
import finance.AccountBalance;
import finance.AppSettings;
import finance.Budget;
import finance.ExchangeRate;
import finance.LegacyTransaction;
import finance.Payee;
import app.recognition.Movimiento;
import finance.Recurrence;
import finance.Schedule;
import finance.Statement;
import finance.Store;
import finance.SubCategoryEntity;
import finance.Summary;
import finance.Transaction2;
import util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Static helpers for managing finance movements.
 */
public abstract class MovementUtils
{
    // ||-------------------------------------------------------------------------||
    // ||---------------------------  Transaction save ---------------------------||
    // ||-------------------------------------------------------------------------||

    /**
     * Persists a movement together with its tags.
     * Handles both deletion and insert/update of movement rows.
     * When a movement has tags, verifies each tag exists before
     * creating the movement-tag link.
     *
     * @param context      Application context.
     * @param transaction2 Movement to persist (may be marked for
     *                     deletion).
     */
    public static void saveMovement(Context context, Transaction2 transaction2)
    {
        FinanzasDataBase db = FinanzasDataBase.getInstance(context);

        // The stored row is looked up by fsId, so deletion uses its local id. With no local row
        // the lookup gives null and deleteMovement does nothing.
        if (transaction2.isDeleted)
        {
            Transaction2 transaction = db.movimientoDao().findByFsId(transaction2.fsId);
            MovementUtils.deleteMovement(db.movimientoDao(), db.goalRepository(), db.reconocimientoItemDao(), db.transferenciaDao(), db.importDaos(), transaction);
        }
        else
        {
            // Upsert keyed by fsId. An existing row keeps its local id, so the update targets that
            // same row.
            Transaction2 existingTransaction = db.movimientoDao().findByFsId(transaction2.fsId);

            if (existingTransaction == null)
            {
                Movimiento new_trn = new Movimiento(transaction2);

                // insert returns the new row id. It must fit in an int.
                transaction2.id = (int) db.movimientoDao().insert(new_trn);
            }
            else
            {
                // The local id is set before Movimiento is built, so the update matches the
                // stored row.
                transaction2.id = existingTransaction.id;

                Movimiento upd_trn = new Movimiento(transaction2);

                db.movimientoDao().update(upd_trn);
            }

            // TAGS
            FinanzasDataBase db2 = FinanzasDataBase.getInstance(context);

            List<DTEtiqueta> tags = transaction2.tags;
            // Links are rebuilt from scratch. Every existing link is removed first, so a tag
            // missing from the list loses its link. A null list leaves the movement with no tags.
            db2.goalRepository().deleteByMovementId(transaction2.id);
            if (tags != null)
            {
                for (DTEtiqueta tag : tags)
                {
                    // Look for the tag
                    DTEtiqueta readTag = db2.etiquetaDao().getByFsId(tag.getEtiquetaFSId());
                    // A tag whose fsId has no local row is skipped, and no link is created for it.
                    if (readTag != null)
                    {
                        // The local id is copied onto the incoming tag, so the update and the link
                        // both use the stored row's id.
                        int tagId = readTag.getEtiquetaId();
                        tag.setEtiquetaId(tagId);

                        // Update existing tag
                        db2.etiquetaDao().update(new Tag(tag));

                        // Create movement-tag link inside a database transaction
                        GoalRepository linkDao = db2.goalRepository();
                        // Arguments are tag id, then movement id. importEntities uses the same
                        // order.
                        Range link = new Range(tagId, transaction2.id);
                        p_2 roomDb = (p_2) linkDao.database;
                        roomDb.b();
                        roomDb.c();
                        // The finally block makes j() run even when the insert throws. n() is
                        // reached only after a successful insert.
                        try
                        {
                            ((f1.b_2) linkDao.insertionAdapter).i(link);
                            roomDb.n();
                        }
                        finally
                        {
                            roomDb.j();
                        }
                    }
                }
            }
            // END TAGS
        }
    }


    // ||-------------------------------------------------------------------------||
    // ||------------------  Group movements - Parsear movimientos ---------------||
    // ||-------------------------------------------------------------------------||

    /**
     * Assigns a category to a parsed CSV/Excel row by looking up
     * or creating the in-memory category tree.
     *
     * @param db                   Database instance.
     * @param categoriasEntrSubCat Income category map.
     * @param categoriasSalSubCat  Expense category map.
     * @param transaction2         Target movement to populate.
     * @param parsed_row           Parsed row with category name and sign.
     */
    public static void assignCategory(FinanzasDataBase db, HashMap<String, Store> categoriasEntrSubCat, HashMap<String, Store> categoriasSalSubCat, Transaction2 transaction2, ParsedRow parsed_row)
    {
        // Find the category in the DB
        SubCategoryDao subCategoryDao = db.subCategoryDao();
        SubCategoryEntity categoria = subCategoryDao.findByNameAndSign(parsed_row.sign, parsed_row.categoryName);

        // Category not found in database
        if (categoria == null)
        {
            // Not in the database: an entity is built in memory only, with categoryKey equal to
            // the name, so the cache key below is the category name.
            String name = parsed_row.categoryName;
            categoria = new SubCategoryEntity();
            categoria.name = name;
            categoria.description = name;
            // Placeholder color and icon for categories created by the import.
            categoria.color = "category1";
            categoria.flag = false;
            categoria.icon = "ic_cat_uncat";
            categoria.categoryKey = name;
        }

        // Establecer categoria y subcategoria en el movimiento
        String categoryKey = categoria.categoryKey;
        transaction2.categoryKey = categoryKey;
        transaction2.categoryName = categoria.name;

        // Buscamos si la categoria (ingreso o gasto) existe en el HashMap
        Store categorySubCategory = null;
        // Sign -1 uses the expense map. Every other sign, 0 included, uses the income map.
        if (parsed_row.sign == -1)
        {
            // Si las encuentra
            if (categoriasSalSubCat.get(categoryKey) != null)
            {
                categorySubCategory = categoriasSalSubCat.get(categoryKey);
            }
        }
        else
        {
            // Si las encuentra
            if (categoriasEntrSubCat.get(categoryKey) != null)
            {
                categorySubCategory = categoriasEntrSubCat.get(categoryKey);
            }
        }

        SubCategoryItem subCategoria = null;

        // Si existe el key en el hashmap
        if (categorySubCategory != null)
        {
            // Buscamos la subcategoria en el hashmap, esto para evitar una nueva subcategoria por cada nombre de subcategoria
            if (categorySubCategory.subCategories.get(parsed_row.categoryName) != null)
            {
                subCategoria = (SubCategoryItem) categorySubCategory.subCategories.get(parsed_row.categoryName);
            }
            // Si no existe la subcategoria ahora si la creamos con los datos q tenemos
            if (subCategoria == null)
            {
                // The subcategory takes the icon of its cached category, not its own.
                subCategoria = new SubCategoryItem(categoria);
                subCategoria.icon = categorySubCategory.category.icon;
            }
            // Guardar subcategoria en el map
            categorySubCategory.subCategories.put(subCategoria.name, subCategoria);
        }
        else
        {
            // Create new category
            categorySubCategory = new Store();

            // The category is keyed by categoryKey. For an entity built above, that is the row's
            // category name.
            CategoryItem categoryitem = new CategoryItem(categoria.categoryKey, parsed_row.sign);
            // For a subcategory found in the database, this links to its stored category.
            // saveCategoryTree inserts the category when this id is 0.
            categoryitem.id = categoria.parentCategoryId;
            categorySubCategory.category = categoryitem;

            // Map of subcategories
            categorySubCategory.subCategories = new HashMap<>();

            // Create new subcategory
            subCategoria = new SubCategoryItem(categoria);

            // Add subcategory to map
            categorySubCategory.subCategories.put(subCategoria.name, subCategoria);

            // Add category to cache, En memoria
            if (parsed_row.sign == -1)
            {
                // The key matches categoryKey, so later rows with the same key find this store.
                categoriasSalSubCat.put(categorySubCategory.category.key, categorySubCategory);
            }
            else
            {
                categoriasEntrSubCat.put(categorySubCategory.category.key, categorySubCategory);
            }
        }

        // Set keys
        parsed_row.categoryKey = categorySubCategory.category.key;
    }

    /**
     * Adds a subcategory to an existing in-memory category store
     * when it is not there yet, taking it from the database if it
     * exists.
     *
     * @param db               Database instance.
     * @param savedCat         Existing category store to add to.
     * @param subCategoryKey   Subcategory name.
     * @param subCategoryLabel Subcategory description.
     * @param categoryTipo     Category type sign.
     */
    public static void addSubcategory(FinanzasDataBase db, Store savedCat, String subCategoryKey, String subCategoryLabel, int categoryTipo)
    {
        // Buscar en el HashMap de la categoria, si dentro de su mapa existe la subcategoria con el mismo key
        SubCategoryItem subcategory = null;
        // The cache is checked first, so a key already present causes no database lookup and no
        // duplicate.
        if (savedCat.subCategories.get(subCategoryKey) != null)
        {
            subcategory = (SubCategoryItem) savedCat.subCategories.get(subCategoryKey);
        }

        // Si no la encuentra en el HashMap, buscamos en la DB
        if (subcategory == null)
        {
            // Get subcategory from DB
            SubCategoryEntity subCategoryEntity = db.subCategoryDao().findByNameCategoryNameAndSign(categoryTipo, subCategoryKey, subCategoryLabel);

            // Not in the database: a placeholder item with no id is added. saveCategoryTree
            // assigns its categoryId and inserts it.
            if (subCategoryEntity == null)
            {
                subcategory = new SubCategoryItem();
                subcategory.name = subCategoryKey;
                subcategory.description = subCategoryKey;
                subcategory.color = "category1";
                subcategory.flag = false;
                subcategory.icon = "ic_cat_uncat";

                // Overrides the placeholder icon, so the item always ends up with the category's
                // icon.
                subcategory.icon = savedCat.category.icon;

                // Add subcategory to cache in memory
                savedCat.subCategories.put(subCategoryKey, subcategory);
            }
            else
            {
                // Add subcategory to cache in memory
                savedCat.subCategories.put(subCategoryKey, new SubCategoryItem(subCategoryEntity));
            }
        }
    }


    // ||-------------------------------------------------------------------------||
    // ||---------------------- Group movements - By date ------------------------||
    // ||-------------------------------------------------------------------------||

    /**
     * Groups transactions by day or by month, inserting
     * header rows (rowType -2 for day, -3 for month) before each group.
     * Also accumulates negative and positive totals per group.
     *
     * @param groupedByDay  1 groups by month, any other value by day.
     * @param transactions  Input transaction list.
     * @param showTransfers Whether to include transfers in the totals.
     * @return Grouped list with header rows interspersed.
     */
    public static ArrayList groupByPeriod(int groupedByDay, List<Transaction2> transactions, boolean showTransfers)
    {
        Transaction2 trans;
        ArrayList<Transaction2> transaccionesAgrup = new ArrayList<>();

        // Initializations
        BigDecimal balanceGrupo = BigDecimal.ZERO;
        BigDecimal balancePosGrupo = BigDecimal.ZERO;
        Date fecha = null;
        int posicionGroup = 0;
        int index = 0;

        for (Transaction2 transaction1 : transactions)
        {
            trans = transaction1;
            // -6 marks a normal row. The caller's movement objects are changed in place.
            trans.rowType = -6;

            // Year, month and day are cached on the movement. Month grouping compares the cached
            // month.
            trans.year = DateUtils.getYear(trans.date);
            trans.month = DateUtils.getMonth(trans.date);
            trans.dayOfMonth = DateUtils.getDayOfMonth(trans.date);

            // Primera transaccion y encabezado automatico
            if (index == 0)
            {
                // Almacenar la fecha en q se registra el grupo
                fecha = DateUtils.startOfDay(trans.date);

                // La suma y el balance depende si es transferencia o no
                if (trans.typeCode != 1 || (trans.typeCode == 1 && showTransfers))
                {
                    // Negative amounts go to balanceGrupo, zero and positive to balancePosGrupo.
                    // Example: -50, +20 and -10 on one day give amount -60 and extraAmount 20.
                    if (trans.signedAmount().compareTo(BigDecimal.ZERO) < 0)
                    {
                        // Transaccion negativa de gasto
                        balanceGrupo = balanceGrupo.add(trans.signedAmount());
                    }
                    else
                    {
                        balancePosGrupo = balancePosGrupo.add(trans.signedAmount());
                    }
                }

                // Add a group subheader
                Transaction2 group = new Transaction2();
                group.date = fecha;

                group.groupAccountId = 0;
                group.groupMixed = false;
                group.currency = trans.currency;

                // Value 1 makes a month header (-3); any other value makes a day header (-2).
                if (groupedByDay == 1)
                {
                    group.rowType = -3;
                }
                else
                {
                    group.rowType = -2;
                }
                transaccionesAgrup.add(group);

                // Get the group index
                posicionGroup = transaccionesAgrup.size() - 1;
            }
            else
            {
                // Check if the transaction date belongs to the current group's date range.
                if ((DateUtils.compareDays(fecha, trans.date) == 0 && groupedByDay != 1)// Compare the registered date of the group with the transaction date
                    || (DateUtils.getMonth(fecha) == trans.month && groupedByDay == 1)
                )// Compare the registered month in the group with the month of the transaction date

                {
                    // The balance depends on whether it is a transfer or not
                    if (trans.typeCode != 1 || (trans.typeCode == 1 && showTransfers))
                    {
                        // Movements are grouped only while they are consecutive. The input must be
                        // sorted by date, or a date that appears again later opens a new header.
                        if (trans.signedAmount().compareTo(BigDecimal.ZERO) < 0)
                        {
                            // Transaccion negativa de gasto
                            balanceGrupo = balanceGrupo.add(trans.signedAmount());
                        }
                        else
                        {
                            balancePosGrupo = balancePosGrupo.add(trans.signedAmount());
                        }
                    }

                    // Determine if the transactions belong to the same account or a different one.
                    if (transaccionesAgrup.get(posicionGroup).groupAccountId == 0)
                    {
                        // The first account seen from the second movement on sets the group's
                        // account. A one-movement group keeps 0.
                        transaccionesAgrup.get(posicionGroup).groupAccountId = trans.accountRef;
                    }
                    else if (transaccionesAgrup.get(posicionGroup).groupAccountId != trans.accountRef)
                    {
                        // Indicate that the group has transactions from different accounts
                        transaccionesAgrup.get(posicionGroup).groupMixed = true;
                    }
                }
                else
                {
                    // The date is different from the current group's date.
                    // First, set the group's totals.
                    transaccionesAgrup.get(posicionGroup).amount = balanceGrupo;
                    // A group's totals are known only when the next date starts, so they are
                    // written here.
                    transaccionesAgrup.get(posicionGroup).extraAmount = balancePosGrupo;

                    // Reset the group balance and get the new group date
                    balanceGrupo = BigDecimal.ZERO;
                    fecha = trans.date;
                    balancePosGrupo = BigDecimal.ZERO;

                    if (trans.typeCode != 1 || (trans.typeCode == 1 && showTransfers))
                    {
                        // balanceGrupo was just reset to zero, so this is the same sign test as
                        // above.
                        if (trans.signedAmount().compareTo(balanceGrupo) < 0)
                        {

                            // Transaction Negative Gasto
                            balanceGrupo = trans.signedAmount();
                        }
                        else
                        {
                            balancePosGrupo = trans.signedAmount();
                        }
                    }

                    // Add a group subheader.
                    Transaction2 group = new Transaction2();
                    group.date = fecha;

                    group.groupAccountId = 0;
                    group.groupMixed = false;
                    group.currency = trans.currency;

                    if (groupedByDay == 1)
                    {
                        group.rowType = -3;
                    }
                    else
                    {
                        group.rowType = -2;
                    }
                    transaccionesAgrup.add(group);

                    // Get the current group index
                    posicionGroup = transaccionesAgrup.size() - 1;
                }
            }

            // If it is the last transaction, set the balance for the group
            if (index == transactions.size() - 1)
            {
                // The last movement closes the open group, since no later movement would. An empty
                // input returns an empty list with no header.
                transaccionesAgrup.get(posicionGroup).amount = balanceGrupo;
                transaccionesAgrup.get(posicionGroup).extraAmount = balancePosGrupo;
                balanceGrupo = BigDecimal.ZERO;
                balancePosGrupo = BigDecimal.ZERO;
            }
            // Each movement is added after its header.
            transaccionesAgrup.add(trans);
            index++;
        }

        return transaccionesAgrup;
    }


    // ||-------------------------------------------------------------------------||
    // ||--------------------------- Movimiento ----------------------------------||
    // ||-------------------------------------------------------------------------||

    /**
     * Adjusts a transaction's displayed amount and currency label
     * to the given currency. Transfers take the amount of the
     * matching side of the transfer; other movements are converted
     * with the stored exchange rate.
     *
     * @param showNumberConversions Whether to apply currency
     *                              conversion.
     * @param trans2                Transaction to adjust.
     * @param accountBalances       Map of account balances for conversion.
     * @param currAccount           Target currency reference.
     */
    public static void applyTransferLink(boolean showNumberConversions, Transaction2 trans2, HashMap<Integer, AccountBalance> accountBalances, int currAccount)
    {
        // Nothing changes when the target is 0, equals the movement's own accountRef, or
        // conversions are off.
        if (currAccount != 0 && currAccount != trans2.accountRef && showNumberConversions)
        {
            Budget budgetLink = trans2.budgetLink;

            // Not a transfer: plain conversion
            if (budgetLink == null && trans2.recurrenceLink == null)
            {
                // Neither link is set. A missing balance entry makes applyConversion return true
                // and leaves the movement as it is.
                applyConversion(accountBalances.get(trans2.accountId), trans2);
                return;
            }

            if (budgetLink != null)
            {
                int accountId = trans2.accountId;
                // The movement takes a transfer amount only when its own side's link key equals
                // the target. Otherwise it is converted with the exchange rate.
                if ((budgetLink.fromAccountId == accountId && budgetLink.fromLinkKey == currAccount)
                    || (budgetLink.toAccountId == accountId && budgetLink.toLinkKey == currAccount)
                )
                {
                    // Take the amount of the other side of the transfer
                    if (trans2.id == budgetLink.fromMovementId && budgetLink.fromLinkKey == currAccount)
                    {
                        // previousAmount and previousSubLabel keep the original figure so both can
                        // be shown.
                        trans2.previousAmount = trans2.amount;
                        trans2.subLabel = budgetLink.fromSubLabel;
                        trans2.amount = budgetLink.fromAmount;
                        trans2.previousSubLabel = budgetLink.toSubLabel;
                    }
                    else if (trans2.id == budgetLink.toMovementId && budgetLink.toLinkKey == currAccount)
                    {
                        trans2.previousAmount = trans2.amount;
                        trans2.previousSubLabel = budgetLink.fromSubLabel;
                        trans2.amount = budgetLink.toAmount;
                        trans2.subLabel = budgetLink.toSubLabel;
                    }
                }
                else
                {
                    applyConversion(accountBalances.get(accountId), trans2);
                }
            }

            Recurrence recurrenceLink = trans2.recurrenceLink;
            if (recurrenceLink != null)
            {
                // Falls back to plain conversion unless this movement is the recurrence's account
                // with fromAccountId equal to the target, or its destination account with fromKind
                // equal to the target.
                if ((recurrenceLink.accountId != trans2.accountId || recurrenceLink.fromAccountId != currAccount)
                    && (recurrenceLink.toAccountId != trans2.accountId || recurrenceLink.fromKind != currAccount))
                {
                    applyConversion(accountBalances.get(trans2.accountId), trans2);
                    return;
                }

                AccountBalance accountCurrency = accountBalances.get(trans2.accountId);
                // With no balance entry for the account, the movement is left unchanged.
                if (accountCurrency != null)
                {
                    Account fromAccount = accountCurrency.fromAccount;
                    Account toAccount = accountCurrency.toAccount;
                    int accountId = trans2.accountId;
                    Recurrence link = trans2.recurrenceLink;
                    // The source side takes amountValue and the destination side takes amount.
                    // Labels come from the balance's from and to accounts, not from the
                    // recurrence.
                    if (accountId == link.accountId && link.fromAccountId == currAccount)
                    {
                        trans2.previousAmount = trans2.amount;
                        trans2.subLabel = toAccount.currencySymbol;
                        trans2.amount = link.amountValue;
                        trans2.previousSubLabel = fromAccount.currencySymbol;
                        return;
                    }
                    if (accountId == link.toAccountId)
                    {
                        if (trans2.recurrenceLink.fromKind == currAccount)
                        {
                            trans2.previousAmount = trans2.amount;
                            trans2.previousSubLabel = fromAccount.currencySymbol;
                            trans2.amount = trans2.recurrenceLink.amount;
                            trans2.subLabel = toAccount.currencySymbol;
                        }
                    }
                }
            }
        }
    }


    // ||-------------------------------------------------------------------------||
    // ||---------------- Mostrar transferencias en Monedas diferentes -----------||
    // ||-------------------------------------------------------------------------||

    /**
     * Loads the transfer data of a transfer movement that has
     * no link yet and then applies the currency conversion via
     * {@link #applyTransferLink}.
     *
     * @param transaction2          Transaction to resolve.
     * @param budgetDao             Repository for movement lookups.
     * @param taskHelper            Repository for transfer lookups.
     * @param showNumberConversions Whether to convert amounts.
     * @param accountBalances       Map of account balances for conversion.
     * @param currAccountOrderIndex Target currency reference.
     */
    public static void resolveLinks
        (
            Transaction2 transaction2,
            BudgetDao budgetDao,
            BudgetTaskHelper taskHelper,
            boolean showNumberConversions,
            HashMap<Integer, AccountBalance> accountBalances,
            int currAccountOrderIndex)
    {
        // Only transfers (typeCode 1) with no link loaded yet query the database. The link is
        // stored on the movement, so later calls on the same object skip the lookup.
        if (transaction2.typeCode == 1 && transaction2.budgetLink == null && transaction2.recurrenceLink == null)
        {
            Budget budget = ((TransferenciaDao) taskHelper.transferenciaDao).findDetailByMovimientoId(transaction2.id);

            if (budget != null)
            {
                transaction2.budgetLink = budget;

                // The link fields are filled crosswise: when this movement is the from side,
                // fromAmount and fromSubLabel take the other (to) movement's values and the to
                // fields take this movement's own. Example: movement 5 is the from side with 100
                // USD and movement 6 holds 2000 MXN, so fromAmount = 2000 and toAmount = 100.
                // applyTransferLink then shows 2000 for movement 5 when the target currency
                // matches.
                if (budget.fromMovementId == transaction2.id)
                {
                    Transaction2 budgetFromMovement = ((MovimientoDao) budgetDao.database).getById(budget.toMovementId);

                    // Asignar monto
                    budget.fromAmount = budgetFromMovement.amount;
                    budget.toAmount = transaction2.amount;
                    budget.fromSubLabel = budgetFromMovement.subLabel;
                    budget.toSubLabel = transaction2.subLabel;
                }
                else
                {
                    Transaction2 budgetFromMovement = ((MovimientoDao) budgetDao.database).getById(budget.fromMovementId);
                    // Asignar monto
                    budget.toAmount = budgetFromMovement.amount;
                    budget.fromAmount = transaction2.amount;
                    budget.toSubLabel = budgetFromMovement.subLabel;
                    budget.fromSubLabel = transaction2.subLabel;
                }
            }
        }
        // Runs whether or not a transfer row was found. A transfer with no stored link falls
        // through to the plain conversion.
        applyTransferLink(showNumberConversions, transaction2, accountBalances, currAccountOrderIndex);
    }

    /**
     * Resolves transfer links and conversions for every transaction
     * of a list.
     *
     * @param taskType         Target currency reference.
     * @param context          Application context.
     * @param accountBalances  Map of account balances for conversion.
     * @param rawTransactions  Input transaction list.
     * @param showEquivalence  Whether to convert amounts.
     * @return List of resolved transactions.
     */
    public static ArrayList resolveAll(int taskType, Context context, HashMap<Integer, AccountBalance> accountBalances, List<Transaction2> rawTransactions, boolean showEquivalence)
    {
        Transaction2 transaction2;
        Transaction2 resolvedTrans;
        ArrayList<Transaction2> resolvedTransactions = new ArrayList<>();
        boolean conversionsMoneda = showEquivalence;

        BudgetDao budgetDao = new BudgetDao(context);
        BudgetTaskHelper taskHelper = new BudgetTaskHelper(context);

        // A null input gives an empty list.
        if (rawTransactions != null)
        {
            for (Transaction2 transaction1 : rawTransactions)
            {
                transaction2 = transaction1;
                resolvedTrans = transaction2;
                // The same objects are resolved in place and returned.
                resolveLinks(resolvedTrans, budgetDao, taskHelper, conversionsMoneda, accountBalances, taskType);
                resolvedTransactions.add(resolvedTrans);
            }
        }
        return resolvedTransactions;
    }


    // ||-------------------------------------------------------------------------||
    // ||--------------- Motor de precios/conversiones de Monedas ----------------||
    // ||-------------------------------------------------------------------------||

    /**
     * Applies a currency conversion to a movement's amount
     * using the stored exchange rate. Saves the previous amount
     * and sub-label for display.
     *
     * @param accountBalance Account balance with exchange rate.
     * @param transaction2   Movement to convert.
     * @return {@code true} if no account balance exists (no-op).
     */
    public static boolean applyConversion(AccountBalance accountBalance, Transaction2 transaction2)
    {
        if (accountBalance != null)
        {
            BigDecimal preciosValor = accountBalance.rate;
            BigDecimal monto = transaction2.amount;
            // BigDecimal multiplication adds the scales: 10.00 × 0.05 = 0.5000. No rounding is
            // applied.
            BigDecimal montoConvertido = monto.multiply(preciosValor);
            // Guardar valores anteriores
            transaction2.previousAmount = transaction2.amount;
            // Labels are replaced only when the matching account is present.
            if (accountBalance.fromAccount != null)
            {
                transaction2.previousSubLabel = accountBalance.fromAccount.currencySymbol;
            }

            if (accountBalance.toAccount != null)
            {
                transaction2.subLabel = accountBalance.toAccount.currencySymbol;
            }
            // End Guardar valores
            // Assign the converted amount
            transaction2.amount = montoConvertido;
        }
        else
        {
            // true signals that no rate was found and nothing changed.
            return true;	// No precios
        }
        return false;
    }


    // ||-------------------------------------------------------------------------||
    // ||---------------------  Guardar cat/subcat en DB -------------------------||
    // ||-------------------------------------------------------------------------||

    /**
     * Persists all in-memory categories and subcategories that
     * have no id yet. Returns the number of subcategories saved.
     *
     * @param db         Database instance.
     * @param categories Map of category keys to Store objects.
     * @return Number of subcategories saved.
     */
    public static int saveCategoryTree(FinanzasDataBase db, HashMap<String, Store> categories)
    {
        int subCategoriasNuevas = 0;

        for (Store saveCategory : categories.values())
        {
            // New category
            if (saveCategory.category.id == 0)
            {
                int categoryID = (int) db.categoryDao().insert(saveCategory.category);
                saveCategory.category.id = categoryID;
            }

            for (SubCategoryItem subcategory : (Collection<SubCategoryItem>) saveCategory.subCategories.values())
            {
                // Only items with id 0 are inserted. Items that already have an id are left
                // untouched even if changed.
                if (subcategory.id == 0)
                {
                    subcategory.categoryId = saveCategory.category.id;

                    subcategory.id = (int) db.subCategoryDao().insertSubCategory(subcategory);

                    // New subcategory saved
                    subCategoriasNuevas++;
                }
            }
        }
        // Counts new subcategories only. New categories are not included.
        return subCategoriasNuevas;
    }


    // ||-------------------------------------------------------------------------||
    // ||----------------------------  Delete movement ---------------------------||
    // ||-------------------------------------------------------------------------||

    /**
     * Deletes a movement and its associated rows. When the movement
     * is part of a transfer, the transfer and both of its movements
     * are removed.
     *
     * @param movDao       Movement DAO.
     * @param bMDao        Movement-tag link DAO.
     * @param recDao       Recognition item DAO.
     * @param transDao     Transfer DAO.
     * @param tranDetDao   Movement detail DAO.
     * @param transaction2 Movement to delete.
     */
    public static void deleteMovement(MovimientoDao movDao, GoalRepository bMDao, ReconocimientoItemDao recDao, TransferenciaDao transDao, ImportDaos tranDetDao, Transaction2 transaction2)
    {
        // A null movement, such as an fsId with no local row, is ignored.
        if (transaction2 != null)
        {
            // Remove linked rows
            tranDetDao.deleteByMovementId(transaction2.id);
            // Dependent rows are removed before the movement row itself.
            bMDao.deleteByMovementId(transaction2.id);
            recDao.deleteByMovimientoId(transaction2.id);

            // If the movement is linked to another movement, we also need to remove it
            Movement2 budgetLinkei = transDao.findByMovimientoId(transaction2.id);

            // It has a link to another movement
            if (budgetLinkei != null)
            {
                // Remove the transfer link
                transDao.deleteById(budgetLinkei.id);

                // Remove the linked rows of both movements
                int oppTransactionId = budgetLinkei.fromMovementId;
                tranDetDao.deleteByMovementId(oppTransactionId);
                bMDao.deleteByMovementId(oppTransactionId);
                recDao.deleteByMovimientoId(oppTransactionId);

                oppTransactionId = budgetLinkei.toMovementId;
                tranDetDao.deleteByMovementId(oppTransactionId);
                bMDao.deleteByMovementId(oppTransactionId);
                recDao.deleteByMovimientoId(oppTransactionId);

                // Remove both movements
                movDao.deleteById(budgetLinkei.fromMovementId);
                // Both movements of the transfer are removed by id, this one included, so the
                // single-row delete below is not needed on this path.
                movDao.deleteById(budgetLinkei.toMovementId);
            }
            else
            {
                // Delete the movement
                Movimiento transaction = new Movimiento(transaction2);
                // The finally block makes j() run even when the delete throws.
                p_2 roomDb = movDao.db;
                roomDb.b();
                roomDb.c();
                try
                {
                    movDao.deletionAdapter.f(transaction);
                    roomDb.n();
                }
                finally
                {
                    roomDb.j();
                }
            }
        }
    }

    /**
     * Batch-deletes movements from remote Firestore by
     * setting {@code movimientoEliminado} to true and updating
     * the last-update timestamp.
     *
     * @param uid              Firebase user UID.
     * @param deletedMovements Movements to delete remotely.
     * @param callback         Completion callback.
     */
    public static void deleteRemoteMovements(String uid, ArrayList<Transaction2> deletedMovements, OnCompleteListener callback)
    {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        WriteBatch movBatch = db.batch();
        Date ahora = DateUtils.getUtcNow();
        // Every path is under usuarios/{uid}.
        DocumentReference userDoc = db.collection("usuarios").document(uid);

        // One map is shared by every update, so all movements get the same deletion flag and
        // timestamp. The documents are flagged, not removed.
        HashMap<String, Object> deleteUpdates = new HashMap<>();
        deleteUpdates.put("movimientoEliminado", Boolean.TRUE);
        deleteUpdates.put("movimientoFechaActualizacion", ahora);

        for (Transaction2 item : deletedMovements)
        {
            // Movements never uploaded have no fsId and are skipped.
            if (item.fsId != null)
            {
                DocumentReference movDoc = userDoc.collection("movimientos").document(item.fsId);
                movBatch.update(movDoc, deleteUpdates);
            }
        }

        // Bumped even when no movement qualified. A batch update fails if the user document does
        // not exist.
        movBatch.update(userDoc, "lastUpdateMovimientos", ahora);
        // The batch commits all of its writes or none of them.
        movBatch.commit().addOnCompleteListener(callback);
    }


    // ||-------------------------------------------------------------------------||
    // ||------------------------- Summary --------------------------------------||
    // ||-------------------------------------------------------------------------||

    /**
     * Builds a statement combining movements, recognition tickets,
     * totals and the grouped rows for the dashboard.
     *
     * @param context          Application context.
     * @param schedule         Schedule with account IDs, date range and grouping.
     * @param resultado        Movement list to show.
     * @param salidasFiltro    Movement list used for the period totals.
     * @param showRecognitions Whether to include ticket rows.
     * @param tagsSelect       Whether to apply currency conversions.
     * @return Populated movements statement.
     */
    public static Statement buildSummary
    (
            Context context,
            Schedule schedule,
            List<Transaction2> resultado,
            ArrayList<Transaction2> salidasFiltro,
            boolean showRecognitions,
            boolean tagsSelect
    )
    {
        BigDecimal amountEntryTotal = BigDecimal.ZERO;
        SharedPreferences prefs = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        AppSettings accountSetting = AppHelpers.getMainAccount(context, prefs);

        boolean groupTickets = prefs.getBoolean("groupTrnsTicket", true);
        boolean showTransferencias = prefs.getBoolean("IncluirTransferencias", false);

        ArrayList<Transaction2> mergedTrans = new ArrayList<>();

        BudgetDao budgetDao = new BudgetDao(context);
        BudgetTaskHelper taskHelper = new BudgetTaskHelper(context);

        HashMap<Integer, AccountBalance> accountBalances = null;
        if (tagsSelect)
        {
            // Get an instance of AccountBalance for each account
            accountBalances = android.support.v4.media.session.a_2.o(context, schedule.accountIds);
        }

        String subLabel = "";

        int countSale = 0;
        int countEntry = 0;
        BigDecimal amountSale = BigDecimal.ZERO;
        BigDecimal amountEntry = BigDecimal.ZERO;

        // Movimientos
        if (resultado != null)
        {
            for (Transaction2 transaction2 : resultado)
            {
                // A receipt's movements are shown through their ticket row
                if (showRecognitions && groupTickets && accountSetting != null && transaction2.esItemReconocimiento)
                {
                    continue;
                }
                // Amounts are resolved and converted before they are summed, so the totals below
                // are in the main account's currency when conversion is on.
                if (accountSetting != null)
                {
                    resolveLinks(transaction2, budgetDao, taskHelper, tagsSelect, accountBalances, accountSetting.currencyId);
                }
                mergedTrans.add(transaction2);
                // Only signs -1 and 1 are counted. Transfers (typeCode 1) enter the totals only
                // when IncluirTransferencias is on.
                if (transaction2.sign == -1 && (transaction2.typeCode != 1 || showTransferencias))
                {
                    amountSale = amountSale.add(transaction2.amount);
                    countSale++;
                }
                else if (transaction2.sign == 1 && (transaction2.typeCode != 1 || showTransferencias))
                {
                    amountEntry = amountEntry.add(transaction2.amount);
                    countEntry++;
                }
            }

            // All movements share the same label
            if (resultado.size() > 0)
            {
                // The label comes from the first movement in resultado, even if that movement was
                // skipped as a receipt's.
                subLabel = resultado.get(0).subLabel;
            }
        }

        // Check if tickets should be calculated
        if (showRecognitions && groupTickets && accountSetting != null)
        {
            int[] ids = schedule.accountIds;
            Date startDate = schedule.startDate;
            Date endDate = schedule.endDate;
            int currAccount = accountSetting.currencyId;
            ArrayList<Transaction2> ticketsList = new ArrayList<>();
            boolean showPendingTickets = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE).getBoolean("showRecPendientes", true);

            // Recognitions of the accounts within the date range
            RecognitionDao recognitionDao = FinanzasDataBase.getInstance(context).recognitionDao();
            StringBuilder builder = StringUtils.newBuilder("SELECT rec.*, 0 as ReconocimientoCantidadMovimientos , cuenta.CuentaFSId as ReconocimientoCuentaFSId , cuenta.CuentaDescripcion as CuentaDescripcion, moneda.MonedaSimbolo as CuentaMonedaSimbolo  FROM Reconocimiento rec INNER JOIN Cuenta cuenta ON rec.ReconocimientoCuentaId = cuenta.CuentaId INNER JOIN Moneda moneda ON cuenta.CuentaMonedaId = moneda.MonedaId  WHERE ReconocimientoCuentaId IN (");
            int idCount;
            if (ids == null)
            {
                // idCount is never below 1, so the IN list always has at least one parameter, even
                // when ids is null.
                idCount = 1;
            }
            else
            {
                idCount = ids.length;
            }
            androidx.work.A_2.c(builder, idCount);
            String sql = e_2.p(builder.append(") AND ReconocimientoFecha BETWEEN ").append("?").append(" AND "), "?",
                    " ORDER BY ReconocimientoFecha DESC");
            // Parameter layout: positions 1..idCount hold the account ids, idCount + 1 the start
            // date and idCount + 2 the end date. Example: 3 accounts put the ids at 1 to 3, the
            // start at 4 and the end at 5.
            int argCount = idCount + 2;
            r query = r.r(argCount, sql);
            if (ids == null)
            {
                query.H(1);
            }
            else
            {
                int argIndex = 1;
                for (int id : ids)
                {
                    query.v(argIndex, id);
                    argIndex++;
                }
            }
            int startIndex = idCount + 1;
            Long start = Converters.fromDate(startDate);
            if (start == null)
            {
                query.H(startIndex);
            }
            else
            {
                query.v(startIndex, start);
            }
            Long end = Converters.fromDate(endDate);
            if (end == null)
            {
                query.H(argCount);
            }
            else
            {
                query.v(argCount, end);
            }
            p_2 roomDb = recognitionDao.database;
            roomDb.b();
            Cursor cursor = a.a_2.q(roomDb, query, false);
            ArrayList<Account> recognitions;
            try
            {
                // Columns are looked up by name. The SQL selects a literal 0 as
                // ReconocimientoCantidadMovimientos, so movementCount is always 0 for rows read
                // here.
                int idColumn = Y5.b_2.l(cursor, "ReconocimientoId");
                int productsColumn = Y5.b_2.l(cursor, "ReconocimientoProductos");
                int pricesColumn = Y5.b_2.l(cursor, "ReconocimientosPrecios");
                int listsMatchColumn = Y5.b_2.l(cursor, "ReconocimientoCoincidenListas");
                int dateColumn = Y5.b_2.l(cursor, "ReconocimientoFecha");
                int ticketDateColumn = Y5.b_2.l(cursor, "ReconocimientoFechaTicket");
                int ticketColumn = Y5.b_2.l(cursor, "ReconocimientoTicket");
                int accountIdColumn = Y5.b_2.l(cursor, "ReconocimientoCuentaId");
                int fsIdColumn = Y5.b_2.l(cursor, "ReconocimientoFSId");
                int stateColumn = Y5.b_2.l(cursor, "ReconocimientoEstado");
                int updatedColumn = Y5.b_2.l(cursor, "ReconocimientoFechaActualizado");
                int movementCountColumn = Y5.b_2.l(cursor, "ReconocimientoCantidadMovimientos");
                int accountFsIdColumn = Y5.b_2.l(cursor, "ReconocimientoCuentaFSId");
                int accountDescriptionColumn = Y5.b_2.l(cursor, "CuentaDescripcion");
                int currencySymbolColumn = Y5.b_2.l(cursor, "CuentaMonedaSimbolo");
                recognitions = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext())
                {
                    Account recognition = new Account();
                    recognition.id = cursor.getInt(idColumn);
                    recognition.products = cursor.isNull(productsColumn) ? null : cursor.getString(productsColumn);
                    recognition.prices = cursor.isNull(pricesColumn) ? null : cursor.getString(pricesColumn);
                    recognition.matchesLists = cursor.getInt(listsMatchColumn) != 0;
                    recognition.date = Converters.toDate(cursor.isNull(dateColumn) ? null : Long.valueOf(cursor.getLong(dateColumn)));
                    recognition.ticketDate = Converters.toDate(cursor.isNull(ticketDateColumn) ? null : Long.valueOf(cursor.getLong(ticketDateColumn)));
                    recognition.ticket = cursor.isNull(ticketColumn) ? null : cursor.getString(ticketColumn);
                    recognition.accountId = cursor.getInt(accountIdColumn);
                    recognition.fsId = cursor.isNull(fsIdColumn) ? null : cursor.getString(fsIdColumn);
                    recognition.status = cursor.getInt(stateColumn);
                    recognition.updatedAt = Converters.toDate(cursor.isNull(updatedColumn) ? null : Long.valueOf(cursor.getLong(updatedColumn)));
                    recognition.movementCount = cursor.getInt(movementCountColumn);
                    recognition.accountFsId = cursor.isNull(accountFsIdColumn) ? null : cursor.getString(accountFsIdColumn);
                    recognition.accountDescription = cursor.isNull(accountDescriptionColumn) ? null : cursor.getString(accountDescriptionColumn);
                    recognition.currencySymbol = cursor.isNull(currencySymbolColumn) ? null : cursor.getString(currencySymbolColumn);
                    recognitions.add(recognition);
                }
            }
            finally
            {
                // Cursor and query are released in finally, so they are freed even if mapping a
                // row throws.
                cursor.close();
                query.release();
            }

            // A separate balance map for the ticket accounts, built only when conversion is on.
            HashMap<Integer, AccountBalance> ticketBalances = tagsSelect ? android.support.v4.media.session.a_2.o(context, ids) : null;

            // One row per recognition ticket, with the sum of its linked movements
            for (Account recognition : recognitions)
            {
                Transaction2 ticket = new Transaction2();
                BigDecimal ticketAmount = BigDecimal.ZERO;
                ticket.amount = ticketAmount;
                ticket.accountId = recognition.accountId;
                ticket.date = recognition.date;
                ticket.sign = -1;
                ticket.recognitionId = recognition.id;
                ticket.categoryName = context.getResources().getString(2131953460);
                ticket.categoryKey = context.getResources().getString(2131953460);
                ArrayList<LegacyTransaction> items = FinanzasDataBase.getInstance(context).reconocimientoItemDao().getByReconocimientoId(recognition.id);
                // The text counts every item of the ticket, while itemCount counts only linked
                // ones.
                ticket.description = items.size() + " " + context.getResources().getString(2131953519);
                ticket.title = items.size() + " " + context.getResources().getString(2131953519);
                ticket.accountDescription = recognition.accountDescription;
                ticket.subLabel = recognition.currencySymbol;
                int linkedCount = 0;
                boolean hasMovements = false;
                for (LegacyTransaction item : items)
                {
                    Integer movementId = item.movimientoId;
                    // A null or 0 movementId means the item is not linked to a movement yet. Such
                    // items count in the description text but not in itemCount or the amount.
                    if (movementId != null && movementId.intValue() != 0)
                    {
                        // Sums the raw amounts (importe, as getById reads them) of linked movements,
                        // loading one movement per item.
                        ticketAmount = ticketAmount.add(FinanzasDataBase.getInstance(context).movimientoDao().getById(movementId).importe);
                        linkedCount++;
                        hasMovements = true;
                    }
                }
                ticket.itemCount = linkedCount;
                ticket.amount = ticketAmount;
                // Tickets carry no transfer link, so only the plain conversion path can change
                // them.
                applyTransferLink(tagsSelect, ticket, ticketBalances, currAccount);
                // A ticket with no linked movement is pending. It is dropped when
                // showRecPendientes is off and otherwise kept with the pending flag.
                if (!hasMovements)
                {
                    if (!showPendingTickets)
                    {
                        continue;
                    }
                    ticket.pendingRecognition = true;
                }
                ticketsList.add(ticket);
            }

            for (Transaction2 ticket : ticketsList)
            {
                // Ticket amounts are added to the expense totals, and countSale grows by the
                // number of linked items rather than by one per ticket. A pending ticket adds 0 to
                // both.
                amountSale = amountSale.add(ticket.amount);
                countSale += ticket.itemCount;
            }

            // Sorting happens only when tickets were added. Otherwise the order of resultado is
            // kept.
            if (ticketsList.size() > 0)
            {
                // Agregar los tickets
                mergedTrans.addAll(ticketsList);

                // Sort the mergedTrans list by date
                Collections.sort(mergedTrans, new ChartComparator(16));
            }
        }

        int countSaleTotal = 0;
        int countEntryTotal = 0;
        BigDecimal amountSaleTotal = BigDecimal.ZERO;
        int currentMes = -1;

        // Totals of the filtered movements
        if (accountSetting != null)
        {
            // Here transfers are not filtered out, unlike the totals above. salidasFiltro must not
            // be null when a main account exists.
            for (Transaction2 o : salidasFiltro)
            {
                // Only applyTransferLink runs here. Links are not loaded, so a transfer converts
                // via its transfer link only if one was already resolved on that object.
                applyTransferLink(tagsSelect, o, accountBalances, accountSetting.currencyId);

                if (o.sign == -1)
                {
                    amountSaleTotal = amountSaleTotal.add(o.amount);
                    countSaleTotal++;
                }
                else if (o.sign == 1)
                {
                    amountEntryTotal = amountEntryTotal.add(o.amount);
                    countEntryTotal++;
                }
            }

            // Without movements, the label comes from the filtered movements
            if ((resultado == null || resultado.size() == 0) && salidasFiltro.size() > 0)
            {
                subLabel = salidasFiltro.get(0).subLabel;
            }
        }

        // List of incomes and expenses
        Statement statement = new Statement();
        statement.entryAmount = amountEntry;
        statement.entryCount = countEntry;
        statement.saleAmount = amountSale;
        statement.saleCount = countSale;
        statement.subLabel = subLabel;

        statement.movements = mergedTrans;
        statement.filteredMovements = salidasFiltro;

        // No summary is built when both lists are empty.
        if (statement.movements.size() != 0 || statement.filteredMovements.size() != 0)
        {
            // Get the type of grouping
            int groupedByDay = schedule.grouping;

            Summary summaryGroup = new Summary();

            summaryGroup.totalCount = countSaleTotal + countEntryTotal;

            summaryGroup.saleCount = countSale;
            summaryGroup.saleTotalAll = amountSaleTotal;
            summaryGroup.saleAmount = amountSale;

            summaryGroup.entryCount = countEntry;
            summaryGroup.entryAmount = amountEntry;
            summaryGroup.entryTotalAll = amountEntryTotal;

            summaryGroup.subLabel = statement.subLabel;

            // Get the dates for the summary
            summaryGroup.startDate = schedule.startDate;
            summaryGroup.endDate = schedule.endDate;

            summaryGroup.accountIds = schedule.accountIds;
            // multipleAccounts is true only for more than one account id.
            if (summaryGroup.accountIds.length > 1)
            {
                summaryGroup.multipleAccounts = true;
            }
            else
            {
                summaryGroup.multipleAccounts = false;
            }

            // Month grouping keeps only header rows, with the movements left out. Any other value
            // goes through groupByPeriod, which puts each movement after its header.
            if (groupedByDay == 1)
            {
                // By Month - only the month header rows are kept
                List<Transaction2> demoTrans = statement.movements;
                Transaction2 trans;

                ArrayList<Transaction2> transAgrup = new ArrayList<>();

                BigDecimal balanceGrupo = BigDecimal.ZERO;

                // Get the initial month
                if (demoTrans.size() > 0)
                {
                    currentMes = DateUtils.getMonth(demoTrans.get(0).date);
                }

                Date fecha = null;
                int i_Trn = 0;
                for (Transaction2 transaction1 : demoTrans)
                {
                    trans = transaction1;

                    trans.rowType = -6;

                    i_Trn++;

                    // Compare month
                    if (DateUtils.getMonth(trans.date) == currentMes)
                    {
                        // Add Balance
                        balanceGrupo = balanceGrupo.add(trans.signedAmount());
                        // Save the Registered Date
                        fecha = trans.date;
                    }
                    else
                    {
                        // Close the previous month
                        Transaction2 grupo = new Transaction2();
                        // Example: dates in Jan, Jan, Feb. The Feb movement closes a Jan header
                        // holding the Jan sum and then starts a new run with its own signedAmount.
                        grupo.date = fecha;
                        grupo.amount = balanceGrupo;

                        // Init a new group
                        fecha = trans.date;
                        grupo.rowType = -3;
                        transAgrup.add(grupo);
                        balanceGrupo = trans.signedAmount();
                        currentMes = DateUtils.getMonth(trans.date);
                    }

                    // The open run is closed after the last movement. An empty list produces no
                    // headers.
                    if (i_Trn == demoTrans.size())
                    {
                        // Close the last month
                        Transaction2 group = new Transaction2();
                        group.date = fecha;
                        group.amount = balanceGrupo;
                        group.rowType = -3;

                        transAgrup.add(group);
                    }
                }

                summaryGroup.rows = transAgrup;
                summaryGroup.groupedByMonth = true;
            }
            else
            {
                summaryGroup.rows = groupByPeriod(groupedByDay, statement.movements, showTransferencias);
            }

            Transaction2 summary = new Transaction2();
            summary.rowType = -7;

            // Save values in complete list
            List<Transaction2> summaryMovimientos = summaryGroup.rows;
            // The summary row (-7) is always at index 0. The count row (-8) goes to index 1 only
            // when totalCount is above zero.
            summaryMovimientos.add(0, summary);

            // Add count to summary grouping
            if (summaryGroup.totalCount > 0)
            {
                Transaction2 summarySum = new Transaction2();
                summarySum.rowType = -8;

                summaryMovimientos.add(1, summarySum);
            }
            summaryGroup.rows = summaryMovimientos;
            statement.summary = summaryGroup;
        }

        return statement;
    }

    /**
     * Groups transactions by subcategory or by category, summing
     * amounts and counts for charts and reports.
     *
     * @param movements        Input transaction list.
     * @param group            Sign to keep when not all types are taken.
     * @param getAllType       Whether to take every movement regardless of sign.
     * @param useGroupBy       {@code true} groups by category, {@code false} by subcategory.
     * @param showEquivalence  Whether to convert amounts.
     * @param context          Application context.
     * @param accountBalances  Map of account balances for conversion.
     * @return List of grouped summary entries.
     */
    public static ArrayList summarizeMovements
    (
        List<Transaction2> movements,
        int group,
        boolean getAllType,
        boolean useGroupBy,
        boolean showEquivalence,
        Context context,
        HashMap<Integer, AccountBalance> accountBalances
    )
    {
        BudgetDao budgetDao = new BudgetDao(context);
        BudgetTaskHelper taskHelper = new BudgetTaskHelper(context);

        AppSettings accountOrderSetting = AppHelpers.getMainAccount(context, context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE));

        ArrayList<ExchangeRate> accounts = new ArrayList<>();
        List<Transaction2> movementsFiltered;

        // When true the list is used as given. Otherwise only movements whose sign equals group
        // are kept, and null gives an empty list.
        if (getAllType)
        {
            movementsFiltered = movements;
        }
        else
        {
            movementsFiltered = new ArrayList<>();

            if (movements != null)
            {
                for (Transaction2 t : movements)
                {
                    if (t.sign == group)
                    {
                        movementsFiltered.add(t);
                    }
                }
            }
        }

        for (Transaction2 transaction : movementsFiltered)
        {
            if (accountOrderSetting != null)
            {
                // Without a main account, amounts are summed unconverted.
                resolveLinks(transaction, budgetDao, taskHelper, showEquivalence, accountBalances, accountOrderSetting.currencyId);
            }

            boolean agregarListado = true;

            for (ExchangeRate trx : accounts)
            {
                // If it exists, we combine it
                int keyId = trx.id;
                // Entries are keyed by categoryId when useGroupBy is false and by payeeId when it
                // is true. The search is linear over the entries.
                if ((keyId == transaction.categoryId && !useGroupBy) || (keyId == transaction.payeeId && useGroupBy))
                {
                    BigDecimal amount = trx.amount.add(transaction.amount);
                    int items = trx.count + 1;

                    trx.amount = amount;
                    trx.count = items;
                    // An entry stays active only if every member is active.
                    trx.active = useGroupBy ? trx.active && transaction.payeeActive : trx.active && transaction.categoryActive;

                    agregarListado = false;
                }
            }

            if (agregarListado)
            {
                ExchangeRate trx = new ExchangeRate();

                trx.count = 1;
                trx.amount = transaction.amount;
                trx.active = useGroupBy ? transaction.payeeActive : transaction.categoryActive;

                String name;
                if (useGroupBy)
                {
                    trx.id = transaction.payeeId;
                    trx.color = transaction.payeeColor;
                    trx.icon = transaction.payeeIcon;
                    trx.image = transaction.payeeImage;
                    trx.flag = transaction.payeeFlag;
                    // Grouped by payee, the name comes from categoryKey, which enrichMovement
                    // fills with the category row's name.
                    name = transaction.categoryKey;
                }
                else
                {
                    trx.id = transaction.categoryId;
                    trx.color = transaction.categoryColor;
                    trx.icon = transaction.categoryIcon;
                    trx.image = transaction.categoryImage;
                    trx.flag = transaction.categoryFlag;
                    name = transaction.categoryName;
                }
                trx.name = name;
                // The rows and the pie chart read the colour resource's name as colorName.
                trx.colorName = trx.color;

                accounts.add(trx);
            }
        } // End FOR

        // Sort the list
        Collections.sort(accounts, new ChartComparator(17));
        return accounts;
    }


    // ||-------------------------------------------------------------------------||
    // ||-------------------- Sync - Transform entities in to Db -----------------||
    // ||-------------------------------------------------------------------------||

    /**
     * Imports parsed movements and transfers into the database,
     * translating their references to the local ids.
     *
     * @param ctx             Application context.
     * @param movements       Movements parsed from the import file.
     * @param transfers       Transfers parsed from the import file.
     * @param transferLinkIds Map used to translate the transfers' parent ids.
     * @param movementLinkIds Map used to translate the movements' linked ids.
     * @param tagsByMovement  Tag ids per imported movement id.
     * @param accountKeys     Map of account ids.
     * @return Map from imported movement id to local movement id.
     */
    public static HashMap importEntities
    (
        Context ctx,
        ArrayList<MovementEntity> movements,
        ArrayList<TransferEntity> transfers,
        HashMap<Integer, Integer> transferLinkIds,
        HashMap<Integer, Integer> movementLinkIds,
        HashMap<Integer, List<Integer>> tagsByMovement,
        HashMap<Integer, Integer> accountKeys
    )
    {
        int activeId;
        HashMap<Integer, Integer> associationIDs = new HashMap<>();
        HashMap<Integer, Integer> tornarios = new HashMap<>();

        // Seeds every transfer endpoint with 0. Only ids present here get their local id recorded
        // below, which tells transfer members apart from other movements.
        for (TransferEntity transfer : transfers)
        {
            tornarios.put(transfer.movimientoOrigenId, 0);
            tornarios.put(transfer.movimientoDestinoId, 0);
        }

        FinanzasDataBase db = FinanzasDataBase.getInstance(ctx);

        for (MovementEntity movement : movements)
        {
            // accountKeys translates the imported account id to the local one. It must contain
            // every account id used by the movements.
            AppSettings account = db.cuentaDao().getById(accountKeys.get(movement.cuentaId));
            activeId = account.id;

            // Determine the subcategory from its name and description
            SubCategoryDao subDao = db.subCategoryDao();
            // Searches by sign, name and description first, then by name and description under any
            // sign.
            SubCategoryEntity subCategory = subDao.findByNameCategoryNameAndSign(movement.signo, movement.subCategoriaNombre, movement.categoriaNombre);

            if (subCategory == null)
            {
                // Buscar despues, en todas las Subcategorias
                subCategory = db.subCategoryDao().findByNameAndCategoryName(movement.subCategoriaNombre, movement.categoriaNombre);
            }

            movement.subCategoriaId = subCategory.id;
            movement.cuentaId = activeId;
            // 0 means no linked movement. A nonzero id is translated through movementLinkIds, so
            // the field must not be null.
            if (movement.movimientoProgramadoId.intValue() != 0)
            {
                movement.movimientoProgramadoId = movementLinkIds.get(movement.movimientoProgramadoId);
            }

            ProductDetail newTransaction = new ProductDetail();
            newTransaction.description = movement.descripcion;
            newTransaction.title = movement.nombre;
            newTransaction.amount = movement.importe;
            newTransaction.sign = movement.signo;
            newTransaction.date = movement.fecha;
            newTransaction.createdAt = movement.fechaCreacion;
            newTransaction.updatedAt = movement.updatedAt;
            newTransaction.accountId = movement.cuentaId;
            newTransaction.subCategoryId = movement.subCategoriaId;
            newTransaction.status = movement.status;
            newTransaction.reference = movement.referencia;
            newTransaction.location = movement.location;
            if (movement.movimientoProgramadoId.intValue() != 0)
            {
                newTransaction.linkedMovementId = movement.movimientoProgramadoId;
            }
            newTransaction.recurrenceId = movement.recurrenceId;
            newTransaction.recognitionId = movement.recognitionId;
            newTransaction.comment = movement.comment;

            Movimiento row = toMovimiento(newTransaction);
            row.pendiente = movement.pendiente;
            int transactionId = (int) db.movimientoDao().insert(row);
            associationIDs.put(movement.id, transactionId);
            if (tornarios.get(movement.id) != null)
            {
                tornarios.put(movement.id, transactionId);
            }

            // If the movement has tags, we associate it here
            List<Integer> tags = tagsByMovement.get(movement.id);
            if (tags != null)
            {
                for (Integer carId : tags)
                {
                    int tagId = carId;
                    // Tag ids are used as given, with no translation.
                    db.goalRepository().insert(new Range(tagId, transactionId));
                }
            }
        }

        // Runs after every movement is inserted, so both endpoints can have local ids. An endpoint
        // whose movement was not in the list stays 0.
        for (TransferEntity transfer : transfers)
        {
            transfer.movimientoOrigenId = tornarios.get(transfer.movimientoOrigenId);
            transfer.movimientoDestinoId = tornarios.get(transfer.movimientoDestinoId);

            // 0 means no parent. A nonzero parent is translated through transferLinkIds.
            if (transfer.cierreId.intValue() != 0)
            {
                transfer.cierreId = transferLinkIds.get(transfer.cierreId);
            }
        }

        FinanzasDataBase db2 = FinanzasDataBase.getInstance(ctx);

        // Once the movements are associated,
        // write the transfers in the database
        for (TransferEntity transfers_instance : transfers)
        {
            // Account ids of transfers are translated only here, just before the insert.
            transfers_instance.cuentaOrigenId = accountKeys.get(transfers_instance.cuentaOrigenId);
            transfers_instance.cuentaDestinoId = accountKeys.get(transfers_instance.cuentaDestinoId);

            TransferenciaDao tranEntity = db2.transferenciaDao();

            Movement2 tran = new Movement2();
            tran.fsId = transfers_instance.fsId;
            tran.description = null;
            tran.fromAccountId = transfers_instance.cuentaOrigenId;
            tran.toAccountId = transfers_instance.cuentaDestinoId;
            tran.fromMovementId = transfers_instance.movimientoOrigenId;
            tran.toMovementId = transfers_instance.movimientoDestinoId;
            tran.fromAmount = transfers_instance.movimientoOrigenMonto;
            tran.toAmount = transfers_instance.movimientoDestinoMonto;
            tran.date = transfers_instance.fecha;
            // A null or 0 parent or reference leaves the field on the new row unset.
            if (transfers_instance.cierreId != null)
            {
            if (transfers_instance.cierreId.intValue() != 0)
            {
            tran.parentId = transfers_instance.cierreId;
            }
            }

            if (transfers_instance.movimientoProgramadoId != null)
            {
            if (transfers_instance.movimientoProgramadoId.intValue() != 0)
            {
            tran.referenceId = transfers_instance.movimientoProgramadoId;
            }
            }

            Movement2[] rows = {tran};
            p_2 roomDb = tranEntity.database;
            roomDb.b();
            roomDb.c();
            // The finally block makes j() run even when the insert throws.
            try
            {
                tranEntity.inserter.h(rows);
                roomDb.n();
            }
            finally
            {
                roomDb.j();
            }
        }

        // Maps each imported movement id to its new local id.
        return associationIDs;
    }


    // ||-------------------------------------------------------------------------||
    // ||--------------------------- Upload movement -----------------------------||
    // ||-------------------------------------------------------------------------||

    /**
     * Uploads a movement to Firestore together with its new tags.
     * Also updates the recognition item linked to the movement.
     *
     * @param context      Application context.
     * @param fsType       Operation type (1 or 7 = new document, 2 = update).
     * @param uidUsuario   Firebase user UID.
     * @param transaction2 Movement to upload.
     * @param idObjeto     Recognition document ID to update after save.
     * @param idArticulo   Recognition item ID to update after save.
     * @param callback     Completion callback.
     */
    public static void uploadMovement
    (
        Context context,
        int fsType,
        String uidUsuario,
        Transaction2 transaction2,
        String idObjeto,
        String idArticulo,
        OnCompleteListener callback
    )
    {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        FinanzasDataBase db2 = FinanzasDataBase.getInstance(context);

        // One timestamp is shared by every write of this upload.
        Date ahora = DateUtils.getUtcNow();

        // Crear batch de escritura
        WriteBatch batch = db.batch();
        DocumentReference usuarioActualRef = db.collection("usuarios").document(uidUsuario);

        // Mapear el objeto de SQLite a Firebase
        Movement mov = new Movement(transaction2);
        DocumentReference movDoc = null;

        // Si el movimiento tiene Etiquetas se definen aqui
        List<DTEtiqueta> etiquetas = transaction2.tags;
        if (etiquetas != null)
        {
            for (DTEtiqueta et : etiquetas)
            {
                batch.update(usuarioActualRef, "lastUpdateEtiquetas", ahora);

                // Siempre y cuando no exita creamos una nueva etiqueta
                if (et.getEtiquetaFSId() == null)
                {
                    // document() with no path creates a new id on the device, so the id is known
                    // before the commit.
                    DocumentReference etiqueta = db.collection("usuarios").document(uidUsuario).collection("etiquetas").document();
                    et.setEtiquetaFSId(etiqueta.getId());

                    // Actualizar etiqueta con su id generado
                    db2.etiquetaDao().updateFsId(et.getEtiquetaId(), et.getEtiquetaFSId());

                    et.getEtiquetaFSId();
                    String etiquetaColor = et.getEtiquetaColor();
                    batch.set(etiqueta, e_2.u("etiquetaNombre", et.getEtiquetaNombre(), "etiquetaColor", etiquetaColor));
                }
            }
        }

        // Add the movement to Firebase
        switch (fsType)
        {
            // Types 1 and 7 create a new document and 2 overwrites an existing one. Any other type
            // writes only the timestamps.
            case 1:
            case 7:
                movDoc = db.collection("usuarios").document(uidUsuario).collection("movimientos").document();

                // Guardar el Firebase ID generado para hacer el enlace
                db2.movimientoDao().updateFsId(transaction2.id, movDoc.getId());
                // set replaces the whole document with the mapped fields.
                batch.set(movDoc, mov.getMapped());

                break;
            // Update the movement
            case 2:
                // With no fsId, no movement document is written and movDoc stays null.
                if (transaction2.fsId != null)
                {
                    movDoc = com.google.android.gms.internal.firebase_auth_api.a_2.h(db, "usuarios", uidUsuario, "movimientos").document(transaction2.fsId);
                    batch.set(movDoc, mov.getMapped());
                }

                // Actualizar el articulo del reconocimiento
                if (transaction2.recognitionFsId != null && transaction2.itemFsId != null)
                {
                    DocumentReference articuloRef = com.google.android.gms.internal.firebase_auth_api.a_2.h(db, "usuarios", uidUsuario, "reconocimientos").document(transaction2.recognitionFsId).collection("reconocimientosItems").document(transaction2.itemFsId);
                    // These updates are not part of the batch. Each one is sent on its own and its
                    // result does not reach the callback.
                    articuloRef.update("ItemMovimientoSubCategoriaFSId", transaction2.subCategoryFsId);
                    articuloRef.update("ItemTexto", transaction2.description);
                    articuloRef.update("ItemPrecio", String.valueOf(transaction2.amount));
                }
                break;
        }

        // Link the movement to the recognition item
        if (idObjeto != null && idArticulo != null && movDoc != null)
        {
            DocumentReference reconocimientoRef = db.collection("usuarios").document(uidUsuario).collection("reconocimientos").document(idObjeto);
            DocumentReference articuloRef = reconocimientoRef.collection("reconocimientosItems").document(idArticulo);

            // Actualizar fecha de actualizacion
            batch.update(usuarioActualRef, "lastUpdateReconocimiento", ahora);
            batch.update(reconocimientoRef, "ReconocimientoLastUpdate", ahora);

            // Assign Firebase ID
            batch.update(articuloRef, "ItemMovimientoFSId", movDoc.getId());
        }

        // Actuliza la fecha de actualizacion de los movimientos del usuario
        batch.update(usuarioActualRef, "lastUpdateMovimientos", ahora);

        // Guardar en firebase
        batch.commit()
            .addOnCompleteListener(callback);
    }


    // ||-------------------------------------------------------------------------||
    // ||---- Agrupar y sumar totales de movimientos para mostrarlos en las vistas -||
    // ||-------------------------------------------------------------------------||

    /**
     * Sums all transaction amounts filtered by sign.
     * Returns a total Transaction2 with the accumulated amount
     * and item count.
     *
     * @param dataType  Sign filter (-1=expense, 1=income, 0=both).
     * @param movements Input transaction list.
     * @return Aggregated total transaction.
     */
    public static Transaction2 sumMovements
    (
        int dataType,
        List<Transaction2> movements
    )
    {
        BigDecimal total = BigDecimal.ZERO;
        int itemsCount = 0;

        if (movements != null)
            for (Transaction2 entidad : movements)
            {
                // 0 sums every movement. signedAmount is used, so +100 and -30 give 70 with count
                // 2. A null list gives zero and 0.
                if (entidad.sign == dataType || dataType == 0)// 0-Means total sum, no filter by sign
                {
                    total = total.add(entidad.signedAmount());
                    itemsCount++;
                }
            }

        Transaction2 dto = new Transaction2();
        dto.amount = total;
        dto.itemCount = itemsCount;

        return dto;
    }

    /**
     * Sums transaction amounts filtered by sign after resolving
     * transfer links and conversions. Nothing is summed when
     * there is no main account.
     *
     * @param movements             Input transaction list.
     * @param dataType              Sign filter (0 = all).
     * @param showNumberConversions Whether to apply currency conversion.
     * @param context               Application context.
     * @param accountBalances       Map of account balances.
     * @return Aggregated total transaction.
     */
    public static Transaction2 sumResolved
    (
        ArrayList movements,
        int dataType,
        boolean showNumberConversions,
        Context context,
        HashMap<Integer, AccountBalance> accountBalances
    )
    {
        BigDecimal total = BigDecimal.ZERO;

        BudgetDao budgetDao = new BudgetDao(context);
        BudgetTaskHelper taskHelper = new BudgetTaskHelper(context);

        int itemsCount = 0;

        SharedPreferences prefs = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        AppSettings accountSetting = AppHelpers.getMainAccount(context, prefs);

        // Without a main account nothing is summed and the result is zero.
        if (accountSetting != null)
        {
            for (Transaction2 transaction2 : (ArrayList<Transaction2>) movements)
            {
                if (transaction2.sign == dataType || dataType == 0)// 0-Means total sum, no filter by sign
                {
                    // The movements are resolved and converted in place before they are summed.
                    resolveLinks(transaction2, budgetDao, taskHelper, showNumberConversions, accountBalances, accountSetting.currencyId);

                    total = total.add(transaction2.signedAmount());
                    itemsCount++;
                }
            }
        }

        Transaction2 dto = new Transaction2();
        dto.amount = total;
        dto.itemCount = itemsCount;

        return dto;
    }


    // ||-------------------------------------------------------------------------||
    // ||------------- Seleccionar movimientos con el rango de fecha -------------||
    // ||-------------------------------------------------------------------------||

    /**
     * Queries the movements of the given accounts and date range
     * from the local database.
     *
     * @param context          Application context.
     * @param ids              Account IDs to filter.
     * @param fechaInicial     Start date.
     * @param fechaFinal       End date.
     * @param tipoIntervalo    Query filter value.
     * @param showPending      Query flag.
     * @param getGroupedByTags Query flag.
     * @return Matching movements.
     */
    public static ArrayList
    queryMovements(Context context, int[] ids, Date fechaInicial, Date fechaFinal, int tipoIntervalo, boolean showPending, boolean getGroupedByTags)
    {
        // Get repository
        return FinanzasDataBase.getInstance(context).movimientoDao()
        .getFilteredByAccounts(ids, fechaInicial, fechaFinal, tipoIntervalo, showPending, 1, getGroupedByTags);
    }

    /**
     * Fetches remote movements updated at or after a given
     * timestamp from Firestore, ordered by update timestamp.
     *
     * @param uid                Firebase user UID.
     * @param fecha              Minimum update timestamp.
     * @param onCompleteListener Completion callback.
     */
        public static void fetchUpdatedMovements(String uid, Date fecha, OnCompleteListener onCompleteListener)
        {

            // Crear instancia de Firebase
            FirebaseFirestore db = FirebaseFirestore.getInstance();

        // Reference the collection
        db.collection("usuarios").document(uid).collection("movimientos")
        // Listening to changed movements
        .whereGreaterThanOrEqualTo("movimientoFechaActualizacion", fecha)
        .orderBy("movimientoFechaActualizacion", Query.Direction.ASCENDING).get().addOnCompleteListener(onCompleteListener);
        }


    // ||-------------------------------------------------------------------------||
    // ||---------------------- Movimientos por payee ---------------------------||
    // ||-------------------------------------------------------------------------||

    /**
     * Builds a statement for all movements belonging
     * to a specific payee, applying transfer-link resolution.
     *
     * @param payeeId         Payee ID to filter by.
     * @param context         Application context.
     * @param accountBalances Map of account balances for conversion.
     * @param rawTransactions Source movement list.
     * @param useLinks        Whether to resolve transfer links.
     * @return Statement scoped to the given payee.
     */
    public static Statement summarizeByAccount(int payeeId, Context context, HashMap<Integer, AccountBalance> accountBalances, List<Transaction2> rawTransactions, boolean useLinks)
    {
        BudgetDao budgetDao = new BudgetDao(context);
        BudgetTaskHelper taskHelper = new BudgetTaskHelper(context);

        SharedPreferences prefs = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        AppSettings accountSettings = AppHelpers.getMainAccount(context, prefs);

        Statement statement = new Statement();

        ArrayList<Transaction2> transaccionListadoGrup = new ArrayList<>();
        BigDecimal importe = BigDecimal.ZERO;
        int items =0;

        for (Transaction2 t:rawTransactions)
        {
            if (t.payeeId == payeeId)
            {
                // Resolution runs only with useLinks on and a main account present. The caller's
                // movements are changed in place.
                if (useLinks && accountSettings != null)
                {
                    resolveLinks(t, budgetDao, taskHelper, useLinks, accountBalances, accountSettings.currencyId);
                }

                items++;

                // Agregar el enlace a listado
                transaccionListadoGrup.add(t);
                // Sums amount, not signedAmount.
                importe = importe.add(t.amount);
            }
        }

        statement.movements = transaccionListadoGrup;
        statement.amount = importe;
        statement.count = items;

        return statement;
    }


    // ||-------------------------------------------------------------------------||
    // ||------------------ Filter visible movements -----------------------------||
    // ||-------------------------------------------------------------------------||

    /**
     * Filters a movement list to remove transfers when
     * the display preference is off.
     *
     * @param movements          Source movement list.
     * @param showTransferencias Whether to include transfers.
     * @return Filtered list without transfers if requested.
     */
    public static ArrayList filterVisible(List<Transaction2> movements, boolean showTransferencias)
    {
        ArrayList<Transaction2> partialcont = new ArrayList<>();

        if (movements != null)
        for (Transaction2 transaction : movements)
        {
            // Filter transfers
            if (!(showTransferencias == false && transaction.typeCode == 1))
            {
                partialcont.add(transaction);
            }
        }

        return partialcont;
    }


    // ||-------------------------------------------------------------------------||
    // ||---------------- Listar los movimientos por categoria -------------------||
    // ||-------------------------------------------------------------------------||

    /**
     * Builds a statement for all movements in a
     * specific category, applying transfer-link resolution.
     *
     * @param idCategria      Category ID to filter by.
     * @param context         Application context.
     * @param accountBalances Map of account balances for conversion.
     * @param rawTransactions Source movement list.
     * @param useLinks        Whether to resolve transfer links.
     * @return Statement scoped to the given category.
     */
    public static Statement summarizeByCategory(int idCategria, Context context, HashMap<Integer, AccountBalance> accountBalances, List<Transaction2> rawTransactions, boolean useLinks)
    {
        BudgetDao budgetDao = new BudgetDao(context);
        BudgetTaskHelper taskHelper = new BudgetTaskHelper(context);

        SharedPreferences prefs = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        AppSettings accountSetting = AppHelpers.getMainAccount(context, prefs);

        Statement statement = new Statement();

        ArrayList<Transaction2> transaccionListadoGrup = new ArrayList<>();
        BigDecimal Importe = BigDecimal.ZERO;
        int items = 0;

        for (Transaction2 t : rawTransactions)
        {
            if (t.categoryId == idCategria)
            {
                // Resolution runs only with useLinks on and a main account present. The caller's
                // movements are changed in place.
                if (useLinks && accountSetting != null)
                {
                    resolveLinks(t, budgetDao, taskHelper, useLinks, accountBalances, accountSetting.currencyId);
                }

                items++;
                Importe = Importe.add(t.amount);
                // Agregar el enlace a listado
                transaccionListadoGrup.add(t);
            }
        }

        statement.movements = transaccionListadoGrup;
        statement.amount = Importe;
        statement.count = items;

        return statement;
    }


    // ||-------------------------------------------------------------------------||
    // ||------------------ Downloading transactions / uploading ---------------- ||
    // ||-------------------------------------------------------------------------||

    /**
     * Parses remote movements from a Firestore task result,
     * enriches each with local references, saves the valid ones
     * to the local DB and returns them.
     *
     * @param context         Application context.
     * @param movimientosTask Firebase task with movement results.
     * @return List of parsed and saved transactions.
     */
    public static ArrayList parseRemoteMovements(Context context, Task<QuerySnapshot> movimientosTask)
    {
        Transaction2 transaction2;
        ArrayList<Transaction2> transactions = new ArrayList<>();
        FinanzasDataBase db = FinanzasDataBase.getInstance(context);

        // getResult throws if the query task failed.
        for (QueryDocumentSnapshot document : movimientosTask.getResult())
        {
            // Documents without movimientoFecha are skipped.
            if (document.getData().containsKey("movimientoFecha"))
            {
                // Transform the document to a Transaction2
                transaction2 = new Movement(document.getId(), document.getData()).toEntity();

                // Resolve the local references
                enrichMovement(db, transaction2);

                // Save the transaction only if all references were found
                if (transaction2.syncStatus == 0)
                {
                    // Save
                    saveMovement(context, transaction2);
                    // Add to the list
                    transactions.add(transaction2);
                }
            }
        }
        return transactions;
    }


    // ||-------------------------------------------------------------------------||
    // ||----------------------- Enrich FireBase movements -----------------------||
    // ||-------------------------------------------------------------------------||

    /**
     * Enriches a downloaded movement with local DB references:
     * subcategory, category, account, transfer account and
     * recurrence. Marks the sync status when a reference is missing.
     *
     * @param db           Database instance.
     * @param transaction2 Movement to enrich.
     */
    public static void enrichMovement(FinanzasDataBase db, Transaction2 transaction2)
    {
        // We must get the data of the database coming from Firebase
        SubCategoryEntity category = db.subCategoryDao().findByFsId(transaction2.subCategoryFsId);
        Payee payee;

        if (category != null)
        {
            payee = db.categoryDao().getById(category.categoryId);
        }
        else
        {
            payee = null;
        }

        // Locate the account
        AppSettings account = db.cuentaDao().findByFsId(transaction2.accountFsId);

        // The subcategory or category does not exist locally
        if (category == null || payee == null)
        {
            // Default subcategory
            category = db.subCategoryDao().findFirstByCategoryType(2);
            if (category != null)
            {
                payee = db.categoryDao().getById(category.categoryId);
            }
        }

        // All three references are needed. Otherwise none of the fields are filled, even with the
        // fallback category.
        if (account != null && category != null && payee != null)
        {
            transaction2.subCategoryFsId = category.fsId;
            transaction2.subcategoryId = category.id;
            transaction2.categoryName = category.name;

            transaction2.categoryColor = category.color;
            transaction2.categoryIcon = category.icon;
            transaction2.categoryImage = category.image;
            transaction2.categoryFlag = category.flag;

            transaction2.payeeId = payee.id;
            transaction2.categoryKey = payee.name;
            transaction2.typeCode = payee.type;
            transaction2.payeeImage = payee.icon;
            transaction2.payeeIcon = payee.icon;
            transaction2.payeeColor = payee.color;
            transaction2.payeeFlag = payee.iconIsColorful;

            transaction2.accountId = account.id;

            // Transfer account
            if (transaction2.transferFsId != null)
            {
                // transferAccountCode holds an fsId here and is replaced by the local code. A
                // second call would not find the account again.
                AppSettings accountLink = db.cuentaDao().findByFsId(transaction2.transferAccountCode);
                if (accountLink != null)
                {
                    transaction2.transferIsOrigin = transaction2.transferDestination;
                    transaction2.transferAccountCode = accountLink.code;
                }
            }

            // Recurrence link
            if (transaction2.recurrenceFsId != null)
            {
                Recurrence recurrence = db.recurrenceDao().getByFsId(transaction2.recurrenceFsId);
                if (recurrence != null)
                    transaction2.recurrenceId = recurrence.id;
            }
            return;
        }

        // A missing account (1) overrides a missing category (3).
        if (category == null || payee == null)
            transaction2.syncStatus = 3;
        if (account == null) transaction2.syncStatus = 1;
    }


    // ||-------------------------------------------------------------------------||
    // ||--------------------------- Upload movement -----------------------------||
    // ||-------------------------------------------------------------------------||

    /**
     * Uploads the not yet uploaded movements of an index range to
     * Firestore. Fills in the Firebase references of tags, account,
     * recurrence, recognition item, subcategory and transfer before
     * writing.
     *
     * @param context     Application context.
     * @param saleList    Movements to upload.
     * @param InicioRange Start index.
     * @param ranqueFin   End index (exclusive).
     * @param user        Firebase user UID.
     * @param callback    Completion callback.
     */
    public static void uploadMovementRange(Context context, ArrayList<Transaction2> saleList, int InicioRange, int ranqueFin, String user, OnCompleteListener callback)
    {
        // Get an instance of the database
        FinanzasDataBase db = FinanzasDataBase.getInstance(context);

        // Instance of a Firebase database
        FirebaseFirestore db2 = FirebaseFirestore.getInstance();

        // Create write batch
        WriteBatch batch = db2.batch();
        DocumentReference usuarioActualRef = db2.collection("usuarios").document(user);

        // The range is clipped to the list size. An empty range still commits the timestamp
        // update.
        for (int i = InicioRange; i < ranqueFin && i < saleList.size(); i++)
        {
            Transaction2 trn = saleList.get(i);

            // Only movements without Firebase ID
            if (trn.fsId == null)
            {
                // Tags of the movement
                ArrayList bMs = db.goalRepository().getTagsByMovementId(trn.id);
                AppSettings account = db.cuentaDao().getById(trn.accountId);

                // Recurrence Firebase ID
                Integer recurrenceId = trn.recurrenceId;
                // A null or 0 recurrence id means no recurrence.
                if (recurrenceId != null && recurrenceId.intValue() != 0)
                {
                    trn.recurrenceFsId = db.recurrenceDao().getById(trn.recurrenceId).fsId;
                }

                // 0 means no recognition item.
                if (trn.recognitionId != 0)
                {
                    LegacyTransaction recognition = db.reconocimientoItemDao().getByMovimientoId(trn.id);
                    trn.itemFsId = recognition.fsId;

                    trn.itemText = recognition.texto;
                    trn.itemPrice = recognition.precio;

                    trn.itemQuantity = recognition.quantity;
                    trn.itemUnitPrice = recognition.unitPrice;
                    trn.itemDiscount = recognition.discount;
                    trn.itemTax = recognition.tax;
                    trn.itemCategory = recognition.category;
                    trn.itemNotes = recognition.notes;

                    trn.recognitionTicket = db.recognitionDao().findById(recognition.reconocimientoId).ticket;
                }

                // Search the subcategory
                if (trn.subcategoryId != 0)
                {
                    trn.subCategoryFsId = db.subCategoryDao().getById(trn.subcategoryId).fsId;
                }

                // Search the transfers
                Budget budget = db.transferenciaDao().findDetailByMovimientoId(trn.id);
                if (budget != null)
                {
                    trn.transferFsId = budget.fsId;
                    String transferAccountFsId;
                    // The from side records the to account with transferIsOrigin false. The to
                    // side records the from account with true.
                    if (trn.id == budget.fromMovementId)
                    {
                        AppSettings accountLink = db.cuentaDao().getById(budget.toAccountId);
                        trn.transferIsOrigin = false;
                        transferAccountFsId = accountLink.fsId;
                    }
                    else
                    {
                        AppSettings accountLink = db.cuentaDao().getById(budget.fromAccountId);
                        trn.transferIsOrigin = true;
                        transferAccountFsId = accountLink.fsId;
                    }
                    trn.transferAccountFsId = transferAccountFsId;
                }

                // Convert the account ID to the firebase ID
                trn.accountFsId = account.fsId;
                // Add the tags to the transaction
                trn.tags = bMs;

                Movement mov = new Movement(trn);

                List<DTEtiqueta> etiquetas = trn.tags;

                if (etiquetas != null)
                {
                    for (DTEtiqueta et : etiquetas)
                    {
                        // Siempre y cuando no exita creamos una nueva etiqueta
                        if (et.getEtiquetaFSId() == null)
                        {
                            // Each new tag gets a document id created on the device before the
                            // commit.
                            DocumentReference etiqueta = usuarioActualRef.collection("etiquetas").document();
                            et.setEtiquetaFSId(etiqueta.getId());
                            // Stored locally, so later movements of the range read the tag with its id
                            db.etiquetaDao().updateFsId(et.getEtiquetaId(), et.getEtiquetaFSId());

                            et.getEtiquetaFSId();
                            String etiquetaColor = et.getEtiquetaColor();
                            batch.set(etiqueta, e_2.u("etiquetaNombre", et.getEtiquetaNombre(), "etiquetaColor", etiquetaColor));
                        }
                    }
                }

                DocumentReference movDoc = usuarioActualRef.collection("movimientos").document();

                // The document will be created in Firebase once the write batch commits
                batch.set(movDoc, mov.getMapped());

                // Mark the movement as uploaded with its Firebase ID
                db.movimientoDao().updateFsId(trn.id, movDoc.getId());
            }
        }

        // One timestamp for the whole range.
        batch.update(usuarioActualRef, "lastUpdateMovimientos", DateUtils.getUtcNow());

        batch.commit()
            .addOnCompleteListener(callback);
    }

    /** The Movimiento row for a movement built as ProductDetail (the Movimiento adapters take Movimiento). */
    private static Movimiento toMovimiento(ProductDetail detail)
    {
        Movimiento row = new Movimiento();
        row.nombre = detail.title;
        row.descripcion = detail.description;
        row.importe = detail.amount;
        row.signo = detail.sign;
        row.fecha = detail.date;
        row.fechaCreacion = detail.createdAt;
        row.cuentaId = detail.accountId;
        row.subCategoriaId = detail.subCategoryId;
        row.movimientoProgramadoId = detail.linkedMovementId == 0 ? null : detail.linkedMovementId;
        return row;
    }
}
