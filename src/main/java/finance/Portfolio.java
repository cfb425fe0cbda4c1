/*
 * Holds a group's label with start, current and limit amounts; the three-argument constructor
 * fills them and creates the two lists, while the no-argument one leaves every list and amount
 * null.
 */
package finance;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class Portfolio {

    public int id;
    public String code;
    public String name;
    public String symbol;

    public BigDecimal start;
    public BigDecimal current;
    public BigDecimal limit;

    public List holdings;
    public List history;

    public int count;
    public int groupId;
    public String groupFsId;
    public int budgetId;
    public String budgetFsId;
    public String description;
    public BigDecimal budgetAmount;
    public BigDecimal originalBudgetAmount;
    public BigDecimal amount;
    public String fsId;
    public int parentId;
    public List<SubCategoryEntity> groups;
    public List<Payee> payees;
    public BigDecimal debit;
    public List subCategories;
    public BigDecimal spent;
    public BigDecimal total;
    public List<SubCategoryEntity> subcategories;
    public ArrayList children;
    public BigDecimal remaining;
    /** The accounts (AppSettings) a budget group covers, beside its subCategories (budget form). */
    public List accounts;
    public String firestoreId;

    public Portfolio(String label, BigDecimal startValue, BigDecimal currentValue) {
        // Only this constructor creates holdings and history, so code that may receive a
        // no-argument instance must check them for null before adding to them.
        holdings = new ArrayList();
        history = new ArrayList();

        name = label;
        // The budget form's groups are read under description and amount (their label and planned amount).
        description = label;
        amount = startValue;
        count = 0;
        id = 0;
        start = startValue;
        current = currentValue;
        // limit starts equal to currentValue, not startValue: with startValue 100 and currentValue
        // 40, start and amount are 100 while current and limit are 40.
        limit = currentValue;
    }

    public Portfolio() {
    }

}
