package finance;

public final class BudgetGroup {
    public int localId;
    /** Firestore ids of the budget and of this group (presupuestos/{budgetFsId}/grupos_presupuesto/{groupFsId}). */
    public String budgetFsId;
    public String groupFsId;
}
