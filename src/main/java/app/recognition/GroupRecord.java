package app.recognition;

import finance.BudgetGroup;

/**
 * PresupuestoGrupo row built from a downloaded budget group before it is inserted.
 */
public final class GroupRecord {
    public int id;

    public GroupRecord(BudgetGroup group) {
        this.id = group.localId;
    }
}
