package app.budget.ui;

/**
 * Host of BudgetListFragment, kept as its host field; the fragment casts it to ActivityMain to use it.
 */
public interface EntityDeleteAdapter {
}
