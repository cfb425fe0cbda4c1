package app.adapter;

/**
 * Marks the tag list screen (ActivityTrabajarEtiquetas) as the host of the tag rows. It declares no
 * members: the rows reach the screen through TagActionListener's casts.
 */
public interface ListItemListener {
}
