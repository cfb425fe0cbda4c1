package v0;

import java.util.HashMap;

/**
 * androidx.navigation's NavigatorProvider under its minified name: b caches the @Navigator.Name
 * value read for each navigator class.
 */
public final class T_2 {
    public static final HashMap<Class<?>, String> b = new HashMap<>();

    private T_2() {
    }
}
