package C2;

import com.facebook.login.LoginManager;

/** Facebook LoginManager's companion under its minified name: d is isPublishPermission. */
public final class H_2 {
    private H_2() {
    }

    public static boolean d(String permission) {
        return LoginManager.isPublishPermission(permission);
    }
}
