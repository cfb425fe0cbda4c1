package app.sources;

/** Called with no arguments each time the source it is registered with changes. */
public interface ChangeListener {
    void run();
}
