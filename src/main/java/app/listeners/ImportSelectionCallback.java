/*
 * Builds and saves a batch of money movements from the CSV lines held in the screen's view model,
 * and reacts to the results. subscribe reads the column choices from the spinners into the shared
 * ImportState, checks that the required columns are mapped and that their detected flags fit,
 * parses each data line into a ParsedRow, and resolves accounts and categories into name-keyed
 * maps. It reuses records that already exist in the database and records per-row errors. Only when
 * no row failed does it write the import record, new accounts, category trees, movements, links
 * and tags. Either way it emits a Dataset, which accept (in a non-zero mode) turns into the next
 * screen or a message.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import callbacks.Callback2;
import app.dates.DateUtils;
import app.dates.FileExportUtils;
import app.dates.SylaraUtils;
import app.dialogs.MessageDialogFragment;
import app.finance.ImportMovementsViewModel;
import app.sylara.imports.MovementUtils;
import imports.BatchLink;
import imports.Import;
import imports.ImportDaos;
import app.imports.model.ImportError;
import app.imports.model.ImportState;
import app.imports.model.ParsedRow;
import app.recognition.Account;
import app.recognition.AccountDao;
import app.recognition.CategoriaDao;
import app.recognition.CategoryItem;
import app.recognition.GoalRepository;
import app.recognition.Movimiento;
import app.recognition.Range;
import app.recognition.SubCategoryItem;
import app.recognition.Tag;
import app.rx.ResultEmitter;
import app.strings.StringUtils;
import app.tasks.Listener;
import app.text.TextConcat;
import app.threads.ShowMessageRunnable;
import app.ui.AppHelpers;
import app.ui2.UiTaskRunnable;
import androidx.appcompat.view.menu.e_2;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.Actividades.ActivityImportSelection;
import com.pelvabex.sylara.Actividades.ActivityLoadData;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;
import finance.AccountOption;
import finance.AppSettings;
import finance.Payee;
import finance.Dataset;
import finance.Store;
import finance.Transaction2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves as both the emitter source and the result callback; mode only changes what
 * accept does, while subscribe ignores it.
 */
public final class ImportSelectionCallback implements Callback2, Listener {
  /**
   * Zero makes accept handle the ImportState from the file read; any other value makes it handle
   * the Dataset emitted by subscribe.
   */
  public final int mode;
  public final ActivityImportSelection activity;

  public ImportSelectionCallback(ActivityImportSelection activityImportSelection, int n) {
    this.mode = n;

    this.activity = activityImportSelection;
  }

  @Override
  public void accept(Object object) {
    switch (mode) {

      // Mode 0 receives the file read by DispatchTask variant 5. An unreadable file closes the
      // screen; otherwise UiTaskRunnable mode 3 is posted to the UI thread.
      case 0 -> {
        ImportState importState = (ImportState) object;
        int n = ActivityImportSelection.NO_VALUE;
        activity.progressDialog.dismiss();
        if(importState.hasError){
          Toast.makeText(activity, R.string.msg_import_complete, Toast.LENGTH_SHORT).show();
          activity.finish();
        }else
          activity.runOnUiThread(new UiTaskRunnable(activity, 3));

      }
      // Receives the Dataset emitted by subscribe, on both the aborted path and the finished path.
      default -> {
        Dataset dataset = (Dataset) object;
        int n = ActivityImportSelection.NO_VALUE;
        activity.progressDialog.dismiss();
        // The progress dialog is already dismissed, so a null result simply ends here with no
        // message.
        if (dataset == null) return;
        // Continues only when there are no row errors, the run was not aborted, and the amount and
        // description columns have no empty cells. The date column must also have no empty cells
        // unless it is unmapped: spinner position 0 gives -1, which skips that check.
        if (!((dataset.errors == null || dataset.errors.size() == 0) && !dataset.aborted
            && !(activity.viewModel.state.columns
                .get(activity.amountColumnSpinner.getSelectedItemPosition() - 1)).hasEmpty
            && !(activity.viewModel.state.columns
                .get(activity.descriptionColumnSpinner.getSelectedItemPosition() - 1)).hasEmpty
            && ((activity.dateColumnSpinner.getSelectedItemPosition() - 1 == -1 ||
                !(activity.viewModel.state.columns
                    .get(activity.dateColumnSpinner.getSelectedItemPosition() - 1)).hasEmpty)))) return;
        activity.startButton.setVisibility(View.GONE);
        // The login check reads the user id from shared preferences, with an empty string as the
        // default. A logged-in user is sent to the load-data screen with action mode 1 for request
        // code 0; anyone else gets a dialog built from the counts.
        if (SylaraUtils.isLoggedIn(activity.getSharedPreferences(
                "MisFinanzasPref", 0)
            .getString("fsUserId", ""))) {
          Intent intent = new Intent(activity, ActivityLoadData.class);
          intent.putExtra("ModoAccion", 1);
          activity.startActivityForResult(intent, 0);
        } else {
          String string = activity.getResources().getString(R.string.title_complete_cloud_import);
          // The arguments go in the order account count, then movement count, so the string
          // resource's placeholders must expect them in that order.
          String string2 = String.format(activity.getResources().getString(R.string.msg_complete_cloud_import), dataset.accountCount, dataset.movementCount);
          MessageDialogFragment dialogFragment = new MessageDialogFragment(string, string2);
          dialogFragment.show(activity.getSupportFragmentManager(), "missiles");
        }

      }

    }
  }

  @Override
  public void subscribe(ResultEmitter emitter) {
    // Every spinner position is reduced by one, so position 0 becomes -1, which all later checks
    // treat as an unmapped column; for example, position 3 maps to column index 2.
    activity.viewModel.state.dateColumn = activity.dateColumnSpinner.getSelectedItemPosition() - 1;
    activity.viewModel.state.amountColumn = activity.amountColumnSpinner.getSelectedItemPosition() - 1;
    activity.viewModel.state.localDateColumn = activity.descriptionColumnSpinner.getSelectedItemPosition() - 1;
    activity.viewModel.state.categoryColumn = activity.categorySpinner.getSelectedItemPosition() - 1;
    activity.viewModel.state.typeColumn = activity.typeSpinner.getSelectedItemPosition() - 1;
    activity.viewModel.state.notesColumn = activity.thousandsSpinner.getSelectedItemPosition() - 1;
    activity.viewModel.state.accountColumn = activity.accountSpinner.getSelectedItemPosition() - 1;
    activity.viewModel.state.subCategoryColumn = activity.currencySpinner.getSelectedItemPosition() - 1;
    activity.viewModel.state.tagsColumn = activity.separatorSpinner.getSelectedItemPosition() - 1;
    // The two type values are read only when a type column is chosen; they later decide each row's
    // sign.
    if (!(activity.typeSpinner.getSelectedItemPosition() == 0)) {
      activity.viewModel.state.typeMajorityValue = activity.decimalSpinner.getSelectedItem().toString();
      activity.viewModel.state.typeMinorityValue = activity.dateFormatSpinner.getSelectedItem().toString();
    }
    ImportState importState = activity.viewModel.state;
    // Because && binds tighter than ||, this is true when description is unmapped, or both
    // subcategory and account are unmapped, or amount is unmapped, or type is unmapped while
    // amounts carry no sign.
    boolean bl = importState.localDateColumn == -1 || importState.subCategoryColumn == -1 && importState.accountColumn == -1 || importState.amountColumn == -1 || importState.typeColumn == -1 && !importState.amountHasSign;
    Dataset dataset = new Dataset();
    List<AccountOption> list = importState.columns;
    if (bl) {
      String string;
      // The missing type-with-unsigned-amount case gets its own message; every other missing
      // mapping shares the second one.
      if (importState.typeColumn == -1 && !importState.amountHasSign) {
        string = activity.getString(R.string.msg_error_import_with_category);
        activity.runOnUiThread(new ShowMessageRunnable(activity, string));
      } else {
        string = activity.getString(R.string.msg_error_import_without_category);
        activity.runOnUiThread(new ShowMessageRunnable(activity, string));
      }
      // The aborted flag makes accept return at once, after the message has been posted to the UI
      // thread.
      dataset.aborted = true;
      emitter.emit(dataset);
      emitter.complete();
      return;
    }
    // bl2 records any failed column check, and string collects a "label columnName," fragment for
    // each one, so a single message can list every bad column.
    boolean bl2 = false;
    String string = "";
    if (!list.get(importState.localDateColumn).isDate) {
      bl2 = true;
      string = TextConcat.appendAll(new StringBuilder("").append(activity.getString(R.string.error_description)).append(" "), list.get(importState.localDateColumn).name, ",");
    }
    if (importState.categoryColumn != -1 && !list.get(importState.categoryColumn).isLocalDate) {
      bl2 = true;
      string = TextConcat.appendAll(StringUtils.builderFrom(string).append(activity.getString(R.string.error_category)).append(" "), list.get(importState.categoryColumn).name, ",");
    }
    if (!list.get(importState.amountColumn).isNumeric) {
      bl2 = true;
      string = TextConcat.appendAll(StringUtils.builderFrom(string).append(activity.getString(R.string.error_amount)).append(" "), list.get(importState.amountColumn).name, ",");
    }
    if (importState.accountColumn != -1 && list.get(importState.accountColumn).hasEmpty) {
      bl2 = true;
      string = TextConcat.appendAll(StringUtils.builderFrom(string).append(activity.getString(R.string.error_account)).append(" "), list.get(importState.accountColumn).name, ",");
    }
    if (importState.subCategoryColumn != -1 && list.get(importState.subCategoryColumn).hasEmpty) {
      bl2 = true;
      string = TextConcat.appendAll(StringUtils.builderFrom(string).append(activity.getString(R.string.currency)).append(" "), list.get(importState.subCategoryColumn).name, ",");
    }
    if (importState.dateColumn != -1 && list.get(importState.dateColumn).hasEmpty) {
      bl2 = true;
      string = TextConcat.appendAll(StringUtils.builderFrom(string).append(activity.getString(R.string.error_date)).append(" "), list.get(importState.dateColumn).name, ",");
    }
    // Rows are parsed and saved only when every column check passed.
    if (!bl2) {
      int n;
      ImportMovementsViewModel mainViewModel = activity.viewModel;
      ImportState importState2 = mainViewModel.state;
      List<String> list2 = mainViewModel.movementList;
      ArrayList<ParsedRow> collection = new ArrayList<>();
      n = 0;
      // the first line holds the column headers and is skipped
      for (String string2 : list2) {
        if (n != 0) {
          // Resolved indices fill differently named ParsedRow fields, and later code reads them by
          // those fields. The notes column feeds description, localDate feeds dateText,
          // category feeds valueDateText, date feeds accountName, subCategory feeds
          // subcategoryName, account feeds categoryName and tags feeds tags.
          int n10 = importState2.resolveColumn(importState2.notesColumn);
          int n11 = importState2.resolveColumn(importState2.amountColumn);
          int n12 = importState2.resolveColumn(importState2.typeColumn);
          int n13 = importState2.resolveColumn(importState2.localDateColumn);
          int n14 = importState2.resolveColumn(importState2.categoryColumn);
          int n15 = importState2.resolveColumn(importState2.dateColumn);
          int n16 = importState2.resolveColumn(importState2.accountColumn);
          int n17 = importState2.resolveColumn(importState2.subCategoryColumn);
          int n18 = importState2.resolveColumn(importState2.tagsColumn);
          ParsedRow parsedRow = new ParsedRow();
          // Each line is split into fields, and the resolved indices pick fields from that list.
          List<String> list3 = FileExportUtils.parseCsvLine(string2);
          // A blank or short line leaves the fields it lacks unset, and the loop below records the
          // row's error.
          try {
          // The sign defaults to positive before the amount is examined.
          parsedRow.sign = 1;
          if (n10 != -1) {
            parsedRow.description = FileExportUtils.unescapeField(list3.get(n10));
          }
          try {
            String s = SylaraUtils.stripLettersBeforeDigits(list3.get(n11));
            BigDecimal bigDecimal = null;
            try {
              String s3 = SylaraUtils.normalizeDecimal(4, SylaraUtils.stripLettersBeforeDigits(s));
              bigDecimal = new BigDecimal(s3);
            } catch (NumberFormatException numberFormatException) {
              // an unparsable amount stays null and ends up as zero below
            }
            // A negative amount is stored as its absolute value with sign -1; for example,
            // "-12.50" gives amount 12.50 and sign -1.
            if (bigDecimal.compareTo(BigDecimal.ZERO) < 0) {
              parsedRow.sign = -1;
              parsedRow.amount = bigDecimal.multiply(new BigDecimal(-1));
            }
            else {
              // For a non-negative amount, a signed-amount file makes the row positive. Otherwise
              // a type column, if mapped, decides the sign, and without one the row stays
              // positive.
              if(importState2.amountHasSign){
                parsedRow.amount = bigDecimal;
                parsedRow.sign = 1;
              }
              else if(n12!=-1){
                String s2 = list3.get(n12);
                // A trimmed cell equal to the majority value gives -1 and one equal to the
                // minority value gives 1; anything else also gives -1. For example, with values
                // "D" and "C", a cell " C " gives 1.
                parsedRow.sign = s2.trim().compareTo(importState2.typeMajorityValue.trim()) == 0 ? -1 : (s2.trim().compareTo(importState2.typeMinorityValue.trim()) == 0 ? 1 : -1);
                parsedRow.amount = bigDecimal;
              }
              else{
                parsedRow.amount = bigDecimal;
                parsedRow.sign = 1;
              }
              parsedRow.amount = bigDecimal;
            }
          }
          catch (Exception exception) {
            // Any failure here, including a null amount from an unparsable number, leaves amount
            // zero with whatever sign was already set.
            parsedRow.amount = BigDecimal.ZERO;
          }
          // The description column is always mapped at this point, so dateText is read without an
          // index check.
          parsedRow.dateText = list3.get(n13);
          if (n14 != -1) {
            parsedRow.valueDateText = list3.get(n14);
          }
          if (n15 != -1) {
            parsedRow.accountName = list3.get(n15);
          }
          if (n17 != -1) {
            parsedRow.subcategoryName = list3.get(n17);
          }
          if (n16 != -1) {
            parsedRow.categoryName = list3.get(n16);
          }
          if (n18 != -1) {
            // A tags cell is split on commas, trimmed, and empty pieces are dropped; for example,
            // "a, ,b" gives [a, b].
            String[] arrstring = list3.get(n18).split(",");
            ArrayList<String> arrayList = new ArrayList<>();
            int n9 = arrstring.length;
            int n8 = 0;
            while (n8 < n9) {
              String string3 = arrstring[n8].trim();
              if (string3 != null && string3.trim().compareTo("") != 0) {
                arrayList.add(string3);
              }
              ++n8;
            }
            parsedRow.tags = arrayList;
          }
          } catch (IndexOutOfBoundsException missingField) {
          }
          collection.add(parsedRow);
        }
        // The counter advances for every line, including the header, so only index 0 is skipped.
        ++n;
      }
      // One timestamp is taken once and used as the creation time of every movement in this run.
      Date date = DateUtils.getUtcNow();
      // Accounts are keyed by name. Categories keep separate maps for positive and negative signs,
      // so the same category name can exist once in each.
      HashMap<String, Account> hashMap = new HashMap<>();
      HashMap<String, Store> hashMap2 = new HashMap<>();
      HashMap<String, Store> hashMap3 = new HashMap<>();
      ArrayList<Transaction2> arrayList = new ArrayList<>();
      ArrayList<ImportError> arrayList2 = new ArrayList<>();
      dataset = new Dataset();
      FinanzasDataBase finanzasDataBase = FinanzasDataBase.getInstance(activity);
      SharedPreferences sharedPreferences = activity.getSharedPreferences("MisFinanzasPref", 0);
      // The default account comes from the import-specific preference, then from the general
      // default, and otherwise from the first account the DAO returns.
      int n7 = sharedPreferences.getInt("CuentaDefectoImport", 0);
      AppSettings appSettings;
      if (n7 != 0) {
        appSettings = FinanzasDataBase.getInstance(activity).getCuentaDao().getById(n7);
      } else {
        int defaultAccountId = sharedPreferences.getInt("CuentaDefecto", 0);
        appSettings = defaultAccountId != 0 ? FinanzasDataBase.getInstance(activity).getCuentaDao().getById(defaultAccountId) : (AppSettings) FinanzasDataBase.getInstance(activity).getCuentaDao().getAll().get(0);
      }
      // n6 numbers the data rows from 0, with the header excluded, and identifies the row in each
      // ImportError.
      int n6 = 0;
      for (ParsedRow row : collection) {
        try {
          int n5 = 0;
          Transaction2 transaction = new Transaction2();
          if (row.accountName != null) {
            // Accounts are looked up in the map first, then in the database by name. An unknown
            // name becomes a new Account with the default currency and a zero balance; its id
            // stays 0 until it is saved.
            Account account = hashMap.get(row.accountName);
            if (account == null) {
              AccountDao accountDao = finanzasDataBase.getCuentaDao();
              account = accountDao.findByName(row.accountName);
              if (account == null) {
                AppSettings defaultCurrency = AppHelpers.getDefaultCurrency(activity, activity.getSharedPreferences("MisFinanzasPref", 0));
                int currencyId = defaultCurrency.currencyId;
                account = new Account(row.accountName, row.accountName, currencyId, BigDecimal.ZERO);
              }
              hashMap.put(row.accountName, account);
            }
            transaction.accountName = row.accountName;
          } else if (importState2.dateColumn != -1) {
            String string5 = activity.getResources().getString(R.string.msg_error_import_account);
            arrayList2.add(new ImportError(n6, string5));
            n5 = 1;
          } else {
            // rows without an account are booked on the default account
            hashMap.put(null, new Account(appSettings));
          }
          if (row.categoryName != null) {
            transaction.categoryName = row.categoryName;
            Store store;
            // The category store is chosen from the map that matches the row's sign.
            if (row.sign == -1) {
              store = hashMap3.get(row.categoryName) != null ? hashMap3.get(row.categoryName) : null;
            } else {
              store = hashMap2.get(row.categoryName) != null ? hashMap2.get(row.categoryName) : null;
            }
            if (store == null) {
              store = new Store();
              CategoriaDao categoriaDao = finanzasDataBase.getCategoriaDao();
              // An existing category is searched by both sign and name, so an expense and an
              // income with the same name resolve separately.
              Payee categoryData = categoriaDao.findByNombreAndSigno(row.sign, row.categoryName);
              if (categoryData == null) {
                store.category = new CategoryItem(row.categoryName, row.sign);
              } else {
                store.category = new CategoryItem(categoryData);
              }
              if (row.sign == -1) {
                hashMap3.put(row.categoryName, store);
              } else {
                hashMap2.put(row.categoryName, store);
              }
            }
            if (importState2.subCategoryColumn != -1 && row.subcategoryName != null) {
              MovementUtils.addSubcategory(finanzasDataBase, store, row.subcategoryName, row.categoryName, row.sign);
              transaction.subcategoryName = row.subcategoryName;
            } else {
              // Without a subcategory value, the category name itself is registered and used as
              // the subcategory.
              MovementUtils.addSubcategory(finanzasDataBase, store, row.categoryName, row.categoryName, row.sign);
              transaction.subcategoryName = row.categoryName;
            }
          } else if (importState2.subCategoryColumn != -1 && row.subcategoryName != null) {
            // With only a subcategory value, the helper fills in the category from the shared
            // maps.
            MovementUtils.assignCategory(finanzasDataBase, hashMap2, hashMap3, transaction, row);
          } else {
            String string7 = activity.getResources().getString(R.string.msg_error_import_category);
            arrayList2.add(new ImportError(n6, string7));
            n5 = 1;
          }
          // Rows flagged with an account or category error never reach date parsing.
          if (n5 == 0) {
            Date date1 = DateUtils.parseDateFlexible(row.dateText, importState2.dateFormat, activity);
            // When the column stored as valueDateText is mapped and parses, its hour and minute
            // are copied onto the parsed date.
            if (importState2.categoryColumn != -1) {
              Date date2 = DateUtils.parseDate(activity, row.valueDateText);
              if (date2 != null) {
                date1 = DateUtils.applyTimeOfDay(DateUtils.getHour(date2), DateUtils.getMinute(date2), date1);
              }
            }
            // A date that fails to parse records an error, and the row is not added to the
            // transactions.
            if (date1 == null) {
              String string8 = activity.getResources().getString(R.string.msg_error_import_date);
              arrayList2.add(new ImportError(n6, string8));
            } else {
              transaction.date = date1;
              transaction.amount = row.amount;
              transaction.createdAt = date;
              // The sign under every name the movement row reads it by (Movimiento takes the type).
              transaction.setSign(row.sign);
              transaction.tags = new ArrayList<>();
              transaction.title = transaction.description = row.description;
              if (row.tags != null) {
                for (String tagName : row.tags) {
                  if (tagName != "") {
                    transaction.tags.add(new DTEtiqueta(tagName));
                  }
                }
              }
              arrayList.add(transaction);
            }
          }
        }
        catch (Exception exception) {
          // Any other failure for a row is recorded with the exception's text, and the loop moves
          // on to the next row.
          String string9 = exception.toString();
          arrayList2.add(new ImportError(n6, string9));
        }
        ++n6;
      }
      // movementCount counts every parsed row, including rows that failed. accountCount includes
      // the null-key entry whenever some row fell back to the default account.
      dataset.movementCount = collection.size();
      dataset.accountCount = hashMap.size();
      dataset.categoryCount = hashMap2.size() + hashMap3.size();
      dataset.errors = arrayList2;
      dataset.transactions = arrayList;
      dataset.negativeStores = hashMap3;
      dataset.positiveStores = hashMap2;
      dataset.accounts = hashMap;
      // A single row error stops everything from being saved; the message lists each failing row
      // as "row:message,".
      if (dataset.errors.size() > 0) {
        String string2 = activity.getResources().getString(R.string.msg_import_with_errors);
        for (ImportError parseError : arrayList2) {
          string2 = e_2.p(StringUtils.builderJoining(string2, "").append(parseError.row).append(":"), parseError.message, ",");
        }
        activity.runOnUiThread(new ShowMessageRunnable(activity, string2));
      } else {
        FinanzasDataBase importDataBase = FinanzasDataBase.getInstance(activity);
        Import import1 = new Import();
        import1.date = DateUtils.getUtcNow();
        import1.tagsCount = dataset.tagCount;
        import1.movementsCount = dataset.movementCount;
        import1.categoriesCount = dataset.categoryCount;
        // The subcategory and tag counts written now are overwritten once the category trees and
        // tags have been saved.
        import1.subcategoriesCount = 0;
        import1.accountsCount = dataset.accountCount;
        ImportDaos importDaos = importDataBase.getImportDaos();

        // The insert sits between calls on the DAO's database object, with j in a finally block so
        // it runs even if the insert throws; the link and update writes below follow the same
        // pattern.
        H0.p_2 __db = importDaos.db;
        __db.b();
        __db.c();
        long insertedId;
        try {
          insertedId = importDaos.importDao.i(import1);
          __db.n();
        } finally {
          __db.j();
        }

        // The returned row id becomes the import's id, which every batch link below refers to.
        import1.id = (int) insertedId;
        for (Account account : dataset.accounts.values()) {
          // Only accounts still at id 0 are inserted, and each gets its new id here so the
          // movement loop can read it.
          if (account.id == 0) {
            account.id = (int) importDataBase.getCuentaDao().insert(account);
          }
        }

        // The category trees must be saved before the loop, which reads the subcategory ids they
        // assign. The sum of both results (new subcategories) is later stored in the import.
        int n1 = MovementUtils.saveCategoryTree(importDataBase, (HashMap) dataset.negativeStores);
        n = MovementUtils.saveCategoryTree(importDataBase, (HashMap) dataset.positiveStores) + n1;
        HashMap<String, Tag> hashMap4 = new HashMap<String, Tag>();
        for (Transaction2 transaction : dataset.transactions) {
          // A transaction without an account name reads the null key, which holds the default
          // account.
          transaction.accountId = dataset.accounts.get(transaction.accountName).id;
          Store store = transaction.sign == -1 ? dataset.negativeStores.get(transaction.categoryName) : dataset.positiveStores.get(transaction.categoryName);
          // The subcategory id is read by name from the store whose tree was just saved.
          transaction.subcategoryId = ((SubCategoryItem) store.subCategories.get(transaction.subcategoryName)).id;
          // The inserted row id becomes the movement id, and the link and tag rows are tied to
          // that id.
          int product_id = (int) importDataBase.getProductDetailDao().insert(new Movimiento(transaction));
          transaction.movementId = product_id;
          ImportDaos linkDaos = importDataBase.getImportDaos();
          int importId = import1.id;
          // Each movement gets its own link row to this import, written in its own wrapped call.
          BatchLink batchLink = new BatchLink();

          batchLink.movementId = product_id;
          batchLink.importId = importId;
          BatchLink[] batchLinks = {batchLink};
          H0.p_2 __db2 = linkDaos.db;
          __db2.b();
          __db2.c();
          try {
            linkDaos.batchLinkDao.h(batchLinks);
            __db2.n();
          } finally {
            __db2.j();
          }
          // Tags are cached by name for the whole import. A cached tag is only linked; otherwise
          // it is found by name or inserted, cached, and then linked.
          for (DTEtiqueta dTEtiqueta : transaction.tags) {
            if (hashMap4.get(dTEtiqueta.getEtiquetaNombre()) != null) {
              GoalRepository goalRepository = importDataBase.getGoalRepository();
              int tagId = hashMap4.get(dTEtiqueta.getEtiquetaNombre()).id;
              goalRepository.insert(new Range(tagId, product_id));
              continue;
            }
            Tag tag = importDataBase.getTagDao().findByName(dTEtiqueta.getEtiquetaNombre());
            int tagId;
            if (tag == null) {
              tag = new Tag(dTEtiqueta);
              tagId = (int) importDataBase.getTagDao().insert(tag);
            } else {
              tagId = tag.id;
            }
            tag.id = tagId;
            hashMap4.put(dTEtiqueta.getEtiquetaNombre(), tag);
            importDataBase.getGoalRepository().insert(new Range(tagId, product_id));
          }
        }
        // The tag count is the number of distinct tag names, and the final counts are written back
        // by updating the saved import.
        import1.tagsCount = hashMap4.size();
        import1.subcategoriesCount = n;
        ImportDaos importDaos2 = importDataBase.getImportDaos();

        H0.p_2 __db3 = importDaos2.db;
        __db3.b();
        __db3.c();
        try {
          importDaos2.importUpdater.f(import1);
          __db3.n();
        } finally {
          __db3.j();
        }
      }
    } else {
      // A failed column check aborts the run and shows one message listing the offending columns.
      dataset.aborted = true;
      String string2 = activity.getString(R.string.msg_error_import) + " " + string;
      activity.runOnUiThread(new ShowMessageRunnable(activity, string2));
    }
    // Both the finished and the aborted paths emit the dataset and complete, leaving accept to
    // decide what happens next.
    emitter.emit(dataset);
    emitter.complete();
  }

}
