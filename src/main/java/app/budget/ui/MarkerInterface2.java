package app.budget.ui;

/**
 * Marks the category screen (ActivityCategoria) as the host of the category tab pages. It declares
 * no members.
 */
public interface MarkerInterface2 {
}
