package finance;

public final class BudgetGroup {
    public int localId;
}
