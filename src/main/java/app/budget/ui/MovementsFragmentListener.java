package app.budget.ui;

/**
 * Host of MovementsFragment (the category drill-down screen); the fragment checks for it at attach.
 */
public interface MovementsFragmentListener {
}
