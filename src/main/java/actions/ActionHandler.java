package actions;

/** An action that a view's click runs (ActionClickListener kind 1). */
public interface ActionHandler {
    void execute();
}
