package C2;

import com.facebook.login.LoginManager;

/**
 * Facebook {@link LoginManager} under its minified name; hands on to the library's instance: b() getInstance,
 * l the log tag, a createLoginRequestWithConfig, e startLogin (logIn from the delegate's activity).
 */
public final class I_2 {
    public static final String l = LoginManager.class.toString();

    public final LoginManager manager;

    private I_2(LoginManager manager) {
        this.manager = manager;
    }

    public static I_2 b() {
        return new I_2(LoginManager.getInstance());
    }

    public final w_2 a(q3.t_2 configuration) {
        return new w_2(configuration);
    }

    public final void e(t1.b_2 delegate, w_2 request) {
        manager.logIn(delegate.a, request.a.a);
    }
}
