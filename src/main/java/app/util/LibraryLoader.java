package app.util;

import java.util.logging.Logger;

/**
 * Looks up the logger of a class, once, from its static initializer.
 */
public final class LibraryLoader {
    public static Logger load(Class<?> owner) {
        return Logger.getLogger(owner.getName());
    }
}
