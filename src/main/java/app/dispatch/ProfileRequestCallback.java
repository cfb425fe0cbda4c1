package app.dispatch;

import android.app.AlertDialog;

import app.auth.AppConfig;
import app.auth.LoginCallback;
import app.auth.RequestError;
import app.auth.RequestException;
import app.auth.RequestResult;
import app.config.PermissionInfo;
import app.config.ResponseParser;
import app.config.ServerSettingsLoader;
import app.config.SettingFlag;
import app.requests.RequestCleaner;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileRequestCallback implements LoginCallback {
    public final LoginFragment host;
    public final String token;
    public final Date ed;
    public final Date sd;

    public ProfileRequestCallback(LoginFragment loginFragment, String token, Date ed, Date sd) {
        this.host = loginFragment;
        this.token = token;
        this.ed = ed;
        this.sd = sd;
    }

    @Override
    public final void onResult(final RequestResult result) {
        // Drops results that arrive after login has already completed.
        if (this.host.completed.get()) {
            return;
        }
        final RequestError error = result.error;
        // A request error is passed to the host, and no cleanup runs.
        if (error != null) {
            this.host.onError(error.exception);
            return;
        }
        String id;
        PermissionInfo tracking;
        String name;
        // id, permissions and name are all required; any missing field is reported as a
        // RequestException.
        try {
            final JSONObject jsonObject = result.json;
            id = jsonObject.getString("id");
            tracking = ResponseParser.parsePermissions(jsonObject);
            name = jsonObject.getString("name");
        } catch (JSONException ex) {
            this.host.onError(new RequestException(ex));
            return;
        }
        // Cleanup runs only after a successfully parsed response.
        RequestCleaner.cleanUp(this.host.requestState.code);
        // When server settings require confirmation, the dialog is shown once. A later call finds
        // confirmationShown set and completes login directly.
        if (ServerSettingsLoader.load(AppConfig.getAppId()).flags.contains(SettingFlag.RequireConfirm)) {
            final LoginFragment host = this.host;
            if (!host.confirmationShown) {
                host.confirmationShown = true;
                final String token = this.token;
                final Date ed = this.ed;
                final Date sd = this.sd;
                final String message = host.getResources().getString(2131953157);
                final String negativeTemplate = host.getResources().getString(2131953156);
                final String positiveText = host.getResources().getString(2131953155);
                // The user's name is inserted into the negative button text.
                final String negativeText = String.format(negativeTemplate, name);
                final AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
                // Negative completes login with these values; positive, kind 0, rebuilds the
                // content and restarts the pending request.
                builder.setMessage(message).setCancelable(true).setNegativeButton(negativeText, new ConfirmClickListener(host, id, tracking, token, ed, sd)).setPositiveButton(positiveText, new ButtonClickListener(host, 0));
                builder.create().show();
                return;
            }
        }
        LoginFragment.completeLogin(this.host, id, tracking, this.token, this.ed, this.sd);
    }
}
