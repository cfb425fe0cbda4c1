package app.defaults;

/**
 * One class for several small jobs; kind says which one an instance does.
 */
public class ArrayPool {
    public final int kind;

    public ArrayPool(int kind) {
        this.kind = kind;
    }
}
