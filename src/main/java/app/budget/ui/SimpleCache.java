package app.budget.ui;

/**
 * Host of SearchFragment; the fragment checks for it at attach and calls nothing on it.
 */
public interface SimpleCache {
}
