/*
 * Handles the buttons of the login screen, and the action index chosen at construction decides the
 * behaviour. Action 0 starts Google sign-in for a result, and action 1 starts a social login
 * asking for read permissions and registers a callback for its result. Action 2 opens registration
 * for a result, and any other value records that the app should run without an account and closes
 * the screen with RESULT_OK.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.pelvabex.sylara.Actividades.ActivityLogin;
import com.pelvabex.sylara.Actividades.ActivityRegister;

import java.util.Arrays;
import java.util.Collection;

public final class LoginClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 are listed, and every other value runs the default
     * branch.
     */
    public final int action;

    public final ActivityLogin activity;

    public LoginClickListener(ActivityLogin activity, int what) {
        this.action = what;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityLogin activity = this.activity;
        switch (this.action) {
            case 0:
                // Request code 9001 is the code the sign-in result returns with to the activity.
                activity.startActivityForResult(activity.googleSignInClient.getSignInIntent(), 9001);
                break;
            case 1:
                int loginMode = ActivityLogin.DEFAULT_MODE;

                activity.getClass();

                C2.I_2 manager = C2.I_2.b();
                // Only read permissions are requested. Any entry that C2.H_2.d flags aborts with
                // an exception saying publish or manage permissions are not allowed here.
                Collection permissions = Arrays.asList(new String[]{"email", "public_profile"});
                if (permissions != null) {
                    for (String permission : (Collection<String>) permissions) {
                        if (C2.H_2.d(permission)) {
                            throw new f2.r(A0.a_2.f("Cannot pass a publish or manage permission (", permission,
                                    ") to a request for read authorization"));
                        }
                    }
                }
                q3.t_2 configuration = new q3.t_2(permissions);
                Log.w(C2.I_2.l, "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().");
                // The request is built from the permission list and then launched from this
                // activity.
                C2.w_2 request = manager.a(configuration);
                manager.e(new t1.b_2(activity), request);

                C2.I_2 mgr = C2.I_2.b();
                // The result callback is placed in the activity's callbackManager map under the
                // code from t2.h_2.Login.a(). The result then reaches an ActivityCallback of kind
                // 1. Any other manager type is rejected with an exception.
                t2.i_2 iCallbackManager = activity.callbackManager;
                ActivityCallback callback = new ActivityCallback(activity, 1);

                if (!(iCallbackManager instanceof t2.i_2)) {
                    throw new f2.r("Unexpected CallbackManager, please use the provided Factory.");
                } else {
                    int code = t2.h_2.Login.a();

                    C2.E_2 facebookCallback = new C2.E_2(mgr, callback);

                    iCallbackManager.getClass();
                    iCallbackManager.a.put(code, facebookCallback);
                    break;
                }
            case 2:
                loginMode = ActivityLogin.DEFAULT_MODE;

                activity.getClass();
                Intent intent = new Intent((Context)activity, ActivityRegister.class);
                // Request code 9002 is the code the registration result returns with.
                activity.startActivityForResult(intent, 9002);
                break;
            default:
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the flag is visible before the activity finishes.
                SharedPreferences preferences = activity.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editPrefsMisFinanzas = preferences.edit();
                editPrefsMisFinanzas.putBoolean("RunWithoutAccount", true);
                editPrefsMisFinanzas.apply();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
        }
    }
}
