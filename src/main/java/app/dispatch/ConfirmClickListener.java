/*
 * Captures what is needed to finish a login (fragment, user id, permissions, token and the dates
 * ed and sd). On a button press it passes them unchanged to LoginFragment.completeLogin, ignoring
 * which button was pressed.
 */
package app.dispatch;

import android.content.DialogInterface;

import app.config.PermissionInfo;

import java.util.Date;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final LoginFragment host;
    public final String userId;
    public final PermissionInfo tracking;
    public final String token;
    public final Date ed;
    public final Date sd;

    public ConfirmClickListener(LoginFragment loginFragment, String userId, PermissionInfo tracking, String token, Date ed, Date sd) {
        this.host = loginFragment;
        this.userId = userId;
        this.tracking = tracking;
        this.token = token;
        this.ed = ed;
        this.sd = sd;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Date ed = this.ed;
        Date sd = this.sd;
        LoginFragment.completeLogin(this.host, this.userId, this.tracking, this.token, ed, sd);
    }
}
