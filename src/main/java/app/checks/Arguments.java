package app.checks;

import org.apache.http.util.Args;

/** HttpClient's argument checks (org.apache.http.util.Args) under the name the director calls. */
public final class Arguments {
    private Arguments() {
    }

    /** Throws IllegalArgumentException "<name> may not be null" for a null argument. */
    public static <T> T checkNotNull(T argument, String name) {
        return Args.notNull(argument, name);
    }
}
