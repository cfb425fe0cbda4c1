package text;

/** Resolves an integer code to its name (CodeHelper.appendResolved). */
public interface NameLookup {
    String nameFor(int key);
}
