/*
 * Handles the Graph API reply carrying the user's profile during a login run by a LoginFragment.
 * Replies that arrive after the fragment has completed are ignored. Request errors and unreadable
 * JSON go to the fragment's onError; otherwise the user id, permissions and name are read. If
 * smart-login settings require confirmation and none has been shown yet, the user is asked first;
 * otherwise login completes at once with the stored token and dates.
 */
package app.dispatch;

import android.app.AlertDialog;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.devicerequests.internal.DeviceRequestsHelper;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.SmartLoginOption;

import app.config.PermissionInfo;
import app.config.ResponseParser;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileRequestCallback implements GraphRequest.Callback {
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
    public final void onCompleted(final GraphResponse result) {
        // A reply after completion is dropped with no side effects.
        if (this.host.completed.get()) {
            return;
        }
        final FacebookRequestError error = result.getError();
        if (error != null) {
            this.host.onError(error.getException());
            return;
        }
        String id;
        PermissionInfo tracking;
        String name;
        try {
            final JSONObject jsonObject = result.getJSONObject();
            // A missing "id" or "name" key throws JSONException, which is reported wrapped in a
            // FacebookException.
            id = jsonObject.getString("id");
            tracking = ResponseParser.parsePermissions(jsonObject);
            name = jsonObject.getString("name");
        } catch (JSONException ex) {
            this.host.onError(new FacebookException(ex));
            return;
        }
        DeviceRequestsHelper.cleanUpAdvertisementService(this.host.requestState.code);
        if (FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId()).getSmartLoginOptions().contains(SmartLoginOption.RequireConfirm)) {
            final LoginFragment host = this.host;
            // The flag is set before the dialog appears, so a later reply reaching this point
            // completes login directly instead of asking again.
            if (!host.confirmationShown) {
                host.confirmationShown = true;
                final String token = this.token;
                final Date ed = this.ed;
                final Date sd = this.sd;
                final String message = host.getResources().getString(2131953157);
                final String negativeTemplate = host.getResources().getString(2131953156);
                final String positiveText = host.getResources().getString(2131953155);
                // The negative button shows the template filled with the user's name and completes
                // login through ConfirmClickListener. The positive button uses ButtonClickListener
                // kind 0 to rebuild the view and restart the pending request.
                final String negativeText = String.format(negativeTemplate, name);
                final AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
                builder.setMessage(message).setCancelable(true).setNegativeButton(negativeText, new ConfirmClickListener(host, id, tracking, token, ed, sd)).setPositiveButton(positiveText, new ButtonClickListener(host, 0));
                builder.create().show();
                return;
            }
        }
        LoginFragment.completeLogin(this.host, id, tracking, this.token, this.ed, this.sd);
    }
}
