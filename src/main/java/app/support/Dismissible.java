package app.support;

/** Something on screen that a button can close; animate says whether it closes animated. */
public interface Dismissible {
    void dismiss(boolean animate);
}
