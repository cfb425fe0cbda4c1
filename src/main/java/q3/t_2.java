package q3;

import com.facebook.login.LoginConfiguration;

import java.util.Collection;

/** Facebook {@link LoginConfiguration} under its minified name: a is the library's configuration. */
public final class t_2 {
    public final LoginConfiguration a;

    public t_2(Collection<String> permissions) {
        this.a = new LoginConfiguration(permissions);
    }
}
