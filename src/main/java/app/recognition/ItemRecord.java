package app.recognition;

import finance.BudgetItem;

/**
 * PresupuestoItem row built from a downloaded budget item before it is inserted.
 */
public final class ItemRecord {
    public int id;
    public String fsId;
    public int groupId;
    public Integer subcategoryId;
    public Integer categoryId;

    public ItemRecord(BudgetItem item) {
        this.id = item.id;
        this.fsId = item.fsId;
        this.groupId = item.groupId;
        this.subcategoryId = item.subcategoryId;
        this.categoryId = item.categoryId;
    }
}
