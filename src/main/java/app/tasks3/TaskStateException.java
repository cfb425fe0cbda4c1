/*
 * Abstract IllegalStateException subclass, so its subclasses are unchecked and serializable.
 */
package app.tasks3;

public abstract class TaskStateException extends IllegalStateException {

    private static final long serialVersionUID = 5868657401162844497L;
}
