package fragments;

/**
 * Host of SubcategoryFragment (the subcategory drill-down screen); the fragment checks for it at
 * attach and calls nothing on it.
 */
public interface SubcategoryActionListener {
}
