package finance;

import app.dates.DateUtils;
import app.dates.FormatUtils;

import entities.MovementEntity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One exported row. Fields are joined with ';' in toString.
 */
public final class CsvRow {

    public int id;
    public String description;
    public String category;
    public String note;
    public String payee;
    public String budget;
    public String tag;

    public int accountId;
    public Integer payeeId;
    public Integer budgetId;
    public Integer tagId;
    public int categoryId;

    public BigDecimal amount;
    public BigDecimal fee;

    public Date date;
    public Date createdDate;

    public int sign;
    public BigDecimal total;
    public int subCategoryId;


    @Override
    public final String toString() {
        // Fixed column order: id, description, accountId, date, categoryId, subCategoryId,
        // category, tag, amount, payeeId, budgetId, tagId, fee, sign, total. Anything splitting
        // the row on ';' depends on this order. String concatenation prints null fields as "null".
        return id + ";" + description + ";" + accountId + ";" + DateUtils.formatDateTimeShort(date) + ";" + categoryId + ";" + subCategoryId + ";"
                + category + ";" + MovementEntity.format(tag) + ";" + amount + ";" + FormatUtils.integerToString(payeeId)
                + ";" + FormatUtils.integerToString(budgetId) + ";" + FormatUtils.integerToString(tagId) + ";" + fee + ";"
                + sign + ";" + total;
    }
}
