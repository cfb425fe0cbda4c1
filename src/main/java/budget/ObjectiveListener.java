package budget;

/**
 * Marks the goals screen (ActivityObjetivo) that hosts the goal list pages. It declares no
 * members: nothing calls the host through it.
 */
public interface ObjectiveListener {
}
