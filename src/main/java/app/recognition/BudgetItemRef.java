/*
 * Carries the columns of one PresupuestoItem row: item, group, optional subcategory and category,
 * and remote id.
 */
package app.recognition;

import finance.BudgetItem;

public final class BudgetItemRef {

    /**
     * Neither argument-taking constructor sets this, so it stays 0 unless filled from a cursor.
     */
    public int itemId;

    public int groupId;

    public Integer subcategoryId;

    public Integer categoryId;

    public String itemFsId;

    /**
     * Copies every field except the item id from a BudgetItem.
     */
    public BudgetItemRef(BudgetItem budgetItem) {
        this.groupId = budgetItem.groupId;
        this.subcategoryId = budgetItem.subcategoryId;
        this.categoryId = budgetItem.categoryId;
        this.itemFsId = budgetItem.fsId;
    }

    public BudgetItemRef(int groupId, Integer subcategoryId, Integer categoryId) {
        this.groupId = groupId;
        this.subcategoryId = subcategoryId;
        this.categoryId = categoryId;
    }

    public BudgetItemRef() {
    }
}
