package nested;

/**
 * Marks a chart screen (ActivityPieChart) as the host of the nested chart lists. It declares no
 * members.
 */
public interface OnNestedActionListener {
}
