package app.dispatch;

import android.content.SharedPreferences;

/**
 * The Facebook login's owner for the log-out confirmation (ButtonClickListener kind 1): logging
 * out clears the tokens and the profile and turns express login off in these preferences.
 */
public final class LoginHost {
    /** The login preferences holding "express_login_allowed". */
    public final SharedPreferences context;

    public LoginHost(SharedPreferences context) {
        this.context = context;
    }
}
