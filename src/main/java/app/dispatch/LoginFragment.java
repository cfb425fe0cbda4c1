package app.dispatch;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.devicerequests.internal.DeviceRequestsHelper;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

import app.config.PermissionInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Facebook device login: asks the Graph API for a user code, shows it, polls until the user has
 * confirmed it on facebook.com/device, then reads the user's id, permissions and name
 * (ProfileRequestCallback) and completes the login: the token becomes the current Facebook
 * AccessToken and signs the user in to Firebase. The dialog is a ThemedDialog.
 */
public class LoginFragment extends DialogFragment {
    /** Set once the login has completed or failed; results that arrive later are dropped. */
    public final AtomicBoolean completed = new AtomicBoolean();
    /** The code pair of the running device-login request; null before the first reply. */
    public RequestState requestState;
    /** Set once the "continue as" confirmation was shown, so it is shown only once. */
    public boolean confirmationShown;
    /** The permissions the login asks for; signIn and the confirmation's retry start with it. */
    public List<String> pendingRequest = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView confirmationCode;
    private ProgressBar progressBar;

    /** A device-login request: code is what the user types in, pollCode polls the status. */
    public static final class RequestState {
        public String code;
        public String pollCode;
        public long interval;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ThemedDialog dialog = new ThemedDialog(this, requireActivity());
        dialog.setContentView(createContentView(false));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.requestState == null) {
            startRequest(this.pendingRequest);
        }
    }

    /**
     * Builds the dialog's content: a progress bar until a code is known, the code, and the
     * instructions; a tap on the instructions asks for a new code. With retry the code view
     * starts hidden.
     */
    public View createContentView(boolean retry) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        this.progressBar = new ProgressBar(requireContext());
        this.confirmationCode = new TextView(requireContext());
        this.confirmationCode.setTextSize(28);
        this.confirmationCode.setVisibility(retry ? View.GONE : View.VISIBLE);
        TextView instructions = new TextView(requireContext());
        instructions.setText("facebook.com/device");
        instructions.setOnClickListener(new ActionClickListener(this, 0));
        layout.addView(this.progressBar);
        layout.addView(this.confirmationCode);
        layout.addView(instructions);
        return layout;
    }

    /** Asks for a new code with the pending permissions. */
    public void signIn() {
        startRequest(this.pendingRequest);
    }

    /** Starts a device-login request for permissions and polls its status once a code arrives. */
    public void startRequest(List<String> permissions) {
        this.pendingRequest = permissions;
        Bundle parameters = new Bundle();
        parameters.putString("scope", android.text.TextUtils.join(",", permissions));
        parameters.putString("access_token", FacebookSdk.getApplicationId() + "|" + FacebookSdk.getClientToken());
        parameters.putString(DeviceRequestsHelper.DEVICE_INFO_PARAM, DeviceRequestsHelper.getDeviceInfo());
        new GraphRequest(null, "device/login", parameters, HttpMethod.POST, response -> {
            if (this.completed.get()) {
                return;
            }
            FacebookRequestError error = response.getError();
            if (error != null) {
                onError(error.getException());
                return;
            }
            JSONObject json = response.getJSONObject();
            RequestState state = new RequestState();
            state.pollCode = json.optString("code");
            state.code = json.optString("user_code");
            state.interval = json.optLong("interval", 5);
            this.requestState = state;
            if (this.confirmationCode != null) {
                this.confirmationCode.setText(state.code);
                this.confirmationCode.setVisibility(View.VISIBLE);
            }
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.GONE);
            }
            schedulePoll();
        }).executeAsync();
    }

    private void schedulePoll() {
        RequestState state = this.requestState;
        if (state == null || this.completed.get()) {
            return;
        }
        this.handler.postDelayed(this::poll, state.interval * 1000);
    }

    /**
     * Asks whether the code was confirmed. Pending answers poll again; a token reads the profile
     * and hands it to ProfileRequestCallback; any other error ends the login.
     */
    private void poll() {
        RequestState state = this.requestState;
        if (state == null || this.completed.get()) {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("code", state.pollCode);
        parameters.putString("access_token", FacebookSdk.getApplicationId() + "|" + FacebookSdk.getClientToken());
        new GraphRequest(null, "device/login_status", parameters, HttpMethod.POST, response -> {
            if (this.completed.get()) {
                return;
            }
            FacebookRequestError error = response.getError();
            if (error != null) {
                // 1349174: authorization pending; 1349172: polling too often.
                if (error.getSubErrorCode() == 1349174 || error.getSubErrorCode() == 1349172) {
                    schedulePoll();
                } else {
                    onError(error.getException());
                }
                return;
            }
            JSONObject json = response.getJSONObject();
            String token = json.optString("access_token");
            long expiresIn = json.optLong("expires_in");
            long dataAccessExpiration = json.optLong("data_access_expiration_time");
            Date expiration = expiresIn != 0 ? new Date(System.currentTimeMillis() + expiresIn * 1000) : null;
            Date dataAccess = dataAccessExpiration != 0 ? new Date(dataAccessExpiration * 1000) : null;
            Bundle fields = new Bundle();
            fields.putString("fields", "id,permissions,name");
            AccessToken temporary = new AccessToken(token, FacebookSdk.getApplicationId(), "0", null, null, null, null, expiration, null, dataAccess);
            new GraphRequest(temporary, "me", fields, HttpMethod.GET, new ProfileRequestCallback(this, token, expiration, dataAccess)).executeAsync();
        }).executeAsync();
    }

    /** Ends the login with an error: no more results are taken and the dialog closes. */
    public void onError(FacebookException exception) {
        if (!this.completed.compareAndSet(false, true)) {
            return;
        }
        if (this.requestState != null) {
            DeviceRequestsHelper.cleanUpAdvertisementService(this.requestState.code);
        }
        android.util.Log.e("LoginFragment", "device login failed", exception);
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Completes the login: the token with its user and permissions becomes the current Facebook
     * access token, the user is signed in to Firebase with it, and the dialog closes.
     */
    public static void completeLogin(LoginFragment host, String userId, PermissionInfo permissions, String token, Date expiration, Date dataAccessExpiration) {
        if (!host.completed.compareAndSet(false, true)) {
            return;
        }
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), userId,
                permissions.granted, permissions.declined, permissions.expired,
                AccessTokenSource.DEVICE_AUTH, expiration, new Date(), dataAccessExpiration);
        AccessToken.setCurrentAccessToken(accessToken);
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential(token));
        if (host.isAdded()) {
            host.dismissAllowingStateLoss();
        }
    }
}
