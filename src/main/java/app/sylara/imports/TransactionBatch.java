/*
 * Helpers for imported rows: LegacyTransaction lists are parsed, summed and categorised, linked
 * movements are deleted, and rows are removed by recognition ticket. Tag boxes, text with top,
 * bottom, left and right edges, can be split into one box per line or into a left and right part
 * at the last space. An instance holds two Tag lists, rawBlocks and cleanBlocks, which are joined
 * into plain text on request.
 */
package app.sylara.imports;

import H0.p_2;
import H0.x_2;

import M0.j_2;

import android.content.Context;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.dates.SylaraUtils;
import app.dates.FileExportUtils;

import app.recognition.BudgetStatements;
import app.recognition.RecognitionDao;
import app.recognition.BudgetTaskHelper;

import finance.Account;
import finance.LegacyTransaction;
import finance.SubCategoryEntity;
import finance.Tag;
import finance.Transaction2;

import summary.Totals;

public final class TransactionBatch {

    /**
     * Both lists must be set, holding only Tag objects, before joinedText or cleanedText is
     * called; a null list throws.
     */
    public List rawBlocks, cleanBlocks;

    /**
     * Appends each element of list2 to tagList in order; each is cast to Tag, so a foreign element
     * throws partway with the earlier ones already added.
     */
    public static void addAll(ArrayList tagList, ArrayList list2) {
        for (int i = 0; i < list2.size(); i++) {
            Tag tag = (Tag) list2.get(i);
            tagList.add(tag);
        }
    }

    /**
     * Character.isDigit also accepts digits from other scripts, and an empty string gives false.
     * CsvImporter uses this to spot a header line.
     */
    public static boolean containsDigit(String s) {
        boolean containsDigit = false;

        for (char c : s.toCharArray()) {
            if (Character.isDigit(c)) {
                containsDigit = true;
                break;
            }
        }

        return containsDigit;
    }

    /**
     * For each row linked to a movement (non-null, non-zero movimientoId) a Transaction2 carrying
     * only that id is passed to MovementUtils.deleteMovement with five DAOs; unlinked rows are
     * skipped.
     */
    public static void refreshAccounts(FinanzasDataBase db, ArrayList arrLegacy) {
        for (LegacyTransaction l :
                (ArrayList<LegacyTransaction>) arrLegacy) {
            if (l.movimientoId != null && l.movimientoId != 0) {
                Transaction2 oEntity = new Transaction2();
                oEntity.id = l.movimientoId;
                MovementUtils.deleteMovement(db.getDaoA(), db.getDaoB(), db.getDaoJ(), db.getDaoO(), db.getDaoU(), oEntity);
            }
        }
    }

    /**
     * Steps run in a fixed order: rows tied to the ticket are deleted through getDaoJ, then a
     * task-helper statement and then the recognition status statement are each run with the ticket
     * id, and only when updateAccount is true are the linked movements of arrLegacy deleted last.
     */
    public static void deleteTransactions(Context context, int recognitionTicket, boolean updateAccount, ArrayList arrLegacy) {
        FinanzasDataBase db = FinanzasDataBase.getInstance(context);
        db.getDaoJ().deleteByReconocimientoId(recognitionTicket);

        // Borrado por ticket dentro de una transacción
        BudgetTaskHelper taskHelper = db.getDaoK();
        p_2 taskDatabase = (p_2) taskHelper.primary;
        taskDatabase.b();
        x_2 taskStatement = (BudgetStatements) taskHelper.quaternary;
        j_2 taskQuery = taskStatement.a();
        long ticketId = recognitionTicket;
        taskQuery.v(1, ticketId);
        // The nesting makes j() run whenever c() returned, even if e() throws, and d(taskQuery)
        // run in every case once the query was obtained; an exception still propagates and skips
        // all later steps.
        try {
            taskDatabase.c();
            try {
                taskQuery.e();
                taskDatabase.n();
            } finally {
                taskDatabase.j();
            }
        } finally {
            taskStatement.d(taskQuery);
        }

        RecognitionDao recognitionDao = db.getDaoI();
        p_2 recognitionDatabase = recognitionDao.database;
        recognitionDatabase.b();
        x_2 recognitionStatement = recognitionDao.statusStatement;
        j_2 recognitionQuery = recognitionStatement.a();
        recognitionQuery.v(1, ticketId);
        // Same guarded pattern as above, applied to the recognition statement with the same ticket
        // id.
        try {
            recognitionDatabase.c();
            try {
                recognitionQuery.e();
                recognitionDatabase.n();
            } finally {
                recognitionDatabase.j();
            }
        } finally {
            recognitionStatement.d(recognitionQuery);
        }

        if (updateAccount)
            refreshAccounts(db, arrLegacy);
    }

    /**
     * Rows whose value does not clean to a number are skipped rather than counted as zero.
     */
    public static BigDecimal sumAmounts(Context context, List arrLegacy) {
        // An empty list gives zero; the decimal separator comes from the same preference
        // CsvImporter reads.
        BigDecimal res = BigDecimal.ZERO;
        BigDecimal bdmonto = BigDecimal.ZERO;

        int decSep = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE).getInt("DecSepFormatoOptions",
                SylaraUtils.detectDecimalSeparator());

        for (LegacyTransaction legacy : (List<LegacyTransaction>) arrLegacy) {
            try {
                String amount = SylaraUtils.cleanAmount(decSep, legacy.getValue());
                bdmonto = new BigDecimal(amount);
                res = res.add(bdmonto);
            } catch (Exception ex) {
            }
        }
        return res;
    }

    /**
     * Fills each row's amount, description and subcategory fields in place while building a
     * Totals: total sums every row's parsed amount, movementsTotal sums movementAmount of rows
     * linked to a movement, isBalance marks that some row is linked, and hasMixedDates marks
     * differing dates.
     */
    public static Totals computeTotals(Context context, List arrLegacy, SubCategoryEntity cat) {
        Totals result = new Totals();

        Date previousDate = null;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal bmTotal = BigDecimal.ZERO;

        FinanzasDataBase db = FinanzasDataBase.getInstance(context);

        int decSep = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE).getInt("DecSepFormatoOptions",
                SylaraUtils.detectDecimalSeparator());

        for (LegacyTransaction i : (List<LegacyTransaction>) arrLegacy) {
            SubCategoryEntity oSubCategory = null;

            // A row with a positive movimientoId, or with a non-empty movementName, takes its
            // suggested subcategory from the record getById(movimientoId) returns.
            if (i.movimientoId != null && i.movimientoId > 0) {
                result.isBalance = true;
                i.suggestedSubCategoryId = db.getDaoA().getById(i.movimientoId).subCategoriaId;
            } else if (i.movementName != null && i.movementName.compareTo("") != 0) {
                result.isBalance = true;
                i.suggestedSubCategoryId = db.getDaoA().getById(i.movimientoId).subCategoriaId;
            }

            // previousDate holds the first non-null date seen and later nulls are ignored, so
            // dates d1, null, d1 stay unmixed while d1, d2 set hasMixedDates.
            if (previousDate == null)
                previousDate = i.date;
            else if (i.date != null && previousDate.compareTo(i.date) != 0)
                result.hasMixedDates = true;

            // Parsed before adding to total, so a row whose amount text fails adds zero and is
            // flagged invalid rather than aborting the sum.
            parseAmount(i, decSep, cat);

            if (i.movimientoId != null && i.movimientoId != 0) {
                i.description = i.movementDescription;
                bmTotal = bmTotal.add(i.movementAmount);
            }
            // Totals are updated before any continue below, so rows left without a subcategory
            // still count.
            total = total.add(i.amount);

            // A stored suggestion is looked up directly, and the row keeps no name or icon if it
            // no longer exists; otherwise a match is sought from the description within cat.id, so
            // cat must be non-null here, and 0 means no match.
            if (i.suggestedSubCategoryId != 0) {
                oSubCategory = db.getDaoL().findById(i.suggestedSubCategoryId);
                if (oSubCategory == null)
                    continue;
                i.subCategoryId = oSubCategory.id;
                i.subCategoryIcon = oSubCategory.icon;
            } else {
                String sName = i.description;
                int suggestedCat = FileExportUtils.findBestAccountId(context, cat.id, sName);
                if (suggestedCat == 0)
                    continue;
                i.subCategoryId = suggestedCat;
                i.suggestedSubCategoryId = suggestedCat;

                oSubCategory = db.getDaoL().findById(suggestedCat);
                i.subCategoryIcon = oSubCategory.icon;
            }

            i.subCategoryName = oSubCategory.name;
        }
        result.total = total;
        result.movementsTotal = bmTotal;
        return result;
    }

    /**
     * Inclusive on both ends: center 10 and radius 3 accept 7 through 13.
     */
    public static boolean isWithinRange(int num, int center, int radius) {
        return num <= center + radius && num >= center - radius;
    }

    /**
     * Splits a box holding several text lines into one box per line, sharing the span bottom minus
     * top equally by integer division. Top 100, bottom 130 and four lines give a step of 7: tops
     * 100, 107, 114 and 121, with the last bottom set back to 130 to absorb the remainder. Left
     * and right are copied unchanged.
     */
    public static ArrayList splitLines(Tag oTag) {
        ArrayList newTagsArr = new ArrayList();
        // Both \r\n and \n split; text with no newline gives a single box.
        String[] parts = oTag.text.split("\\r?\\n");
        int width = oTag.bottom - oTag.top;
        int wordsCount = width / parts.length;
        wordsCount = Math.round(wordsCount);

        for (int i = 0; i < parts.length; i++) {
            Tag newTag = new Tag();
            newTag.text = parts[i];
            newTag.top = (i * wordsCount) + oTag.top;
            newTag.bottom = ((i + 1) * wordsCount) + oTag.top;
            newTag.left = oTag.left;
            newTag.right = oTag.right;
            if (i == parts.length - 1)
                newTag.bottom = oTag.bottom;
            newTagsArr.add(newTag);
        }
        return newTagsArr;
    }

    /**
     * Cuts each box at its last space into a left part and a right part that share the boundary x,
     * and the right text keeps the leading space. Boxes with no space, or whose only space is at
     * index 0, are left out of both lists, so leftParts and rightParts keep the same length and
     * input order.
     */
    public static Account splitWords(ArrayList parts) {
        Account result = new Account();
        ArrayList arrText1 = new ArrayList();
        ArrayList arrText2 = new ArrayList();

        for (int i = 0; i < parts.size(); i++) {
            Tag currentL = (Tag) parts.get(i);
            String element = currentL.text;

            int lastwhitespace = element.lastIndexOf(' ');
            float pct = (float) lastwhitespace / element.length();

            if (lastwhitespace > 0) {
                Tag arrText1Element = new Tag();
                arrText1Element.text = element.substring(0, lastwhitespace);

                arrText1Element.left = currentL.left;
                arrText1Element.top = currentL.top;
                arrText1Element.bottom = currentL.bottom;
                // The boundary scales the width from the left edge. Left 0, right 200 with "ab cd"
                // gives pct 2/5 and a boundary of 80.
                arrText1Element.right = currentL.left + Math.round((currentL.right - currentL.left) * pct);
                arrText1.add(arrText1Element);

                Tag arrText2Element = new Tag();
                arrText2Element.text = element.substring(lastwhitespace);

                arrText2Element.right = currentL.right;
                arrText2Element.top = currentL.top;
                arrText2Element.bottom = currentL.bottom;
                arrText2Element.left = currentL.left + Math.round((currentL.right - currentL.left) * pct);
                arrText2.add(arrText2Element);
            }
        }
        result.leftParts = arrText1;
        result.rightParts = arrText2;
        return result;
    }

    /**
     * Both outcomes set description from lineText and fill the fallback category only when none is
     * set and cat is given; success sets okStatus and clears amountInvalid, while failure sets
     * amount to zero, errorStatus and amountInvalid.
     */
    public static void parseAmount(LegacyTransaction pNeonUi, int decSep, SubCategoryEntity cat) {
        try {
            String scleanedAmount = SylaraUtils.cleanAmount(decSep, pNeonUi.amountText);
            pNeonUi.amount = new BigDecimal(scleanedAmount);
            pNeonUi.description = pNeonUi.lineText;
            if (pNeonUi.subCategoryId == 0 && cat != null) {
                pNeonUi.subCategoryId = cat.id;
                pNeonUi.subCategoryName = cat.name;
                pNeonUi.subCategoryIcon = cat.icon;
            }
            pNeonUi.status = pNeonUi.okStatus;
            pNeonUi.amountInvalid = false;
        } catch (final Exception ex) {
            pNeonUi.amount = BigDecimal.ZERO;
            pNeonUi.description = pNeonUi.lineText;
            if (pNeonUi.subCategoryId == 0 && cat != null) {
                pNeonUi.subCategoryId = cat.id;
                pNeonUi.subCategoryName = cat.name;
                pNeonUi.subCategoryIcon = cat.icon;
            }
            pNeonUi.status = pNeonUi.errorStatus;
            pNeonUi.amountInvalid = true;
            ex.toString();
        }
    }

    /**
     * Every line, the last included, is followed by a newline; an empty list gives an empty
     * string.
     */
    public final String joinedText() {
        String result = "";
        for (int i = 0; i < rawBlocks.size(); i++) {
            Tag line = (Tag) rawBlocks.get(i);

            result += line.text + "\n";
        }
        return result;
    }

    /**
     * Each line has all whitespace removed, then every run of dots and commas becomes one dot, so
     * "1 .234,50" becomes "1.234.50".
     */
    public final String cleanedText() {
        String result = "";
        for (int i = 0; i < cleanBlocks.size(); i++) {
            Tag line = (Tag) cleanBlocks.get(i);
            String tmp = line.text;
            tmp = tmp.replaceAll("\\s", "");
            tmp = tmp.replaceAll("[.,]+", ".");

            result += tmp + "\n";
        }
        return result;
    }
}
