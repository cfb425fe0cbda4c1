package E3;

/**
 * A library type under its minified name that GoalDao takes as a source (its P2_2 constructor);
 * nothing in the tree builds one or calls a member on it.
 */
public interface P2_2 {
}
