/*
 * Routes callbacks from Facebook login, a chart axis, a picker dialog, activity results and a
 * password screen into their targets through one class implementing five listener interfaces. Each
 * callback casts target to the single type it expects, so an instance must be registered only
 * where target holds that type, or a ClassCastException follows. The type field is read only by
 * onActivityResult.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.os.ResultReceiver;

import encoding.BigEndianEncoder;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.internal.play_billing.zze;
import com.pelvabex.sylara.Actividades.ActivityInitial;
import com.pelvabex.sylara.Actividades.ActivityMostrarMovimientos;
import com.pelvabex.sylara.Actividades.ActivityPassword;
import app.dates.AccountPickerDialog;
import app.dates.DialogItem;
import app.dates.ResultListener;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import formatters.AxisMinimumProvider;
import input.ProgressListener;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import results.ActivityResultListener;
import androidx.activity.result.ActivityResult;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.pelvabex.sylara.Actividades.ActivityLogin;

public final class ActivityCallback implements ResultListener, ActivityResultListener, ProgressListener, AxisMinimumProvider, FacebookCallback<LoginResult> {

    public final int type;


    public Object target;

    public ActivityCallback() {

        type = 6;
    }

    /**
     * A zero count stores an empty array without calling readBytes; otherwise the content is read
     * from offset + 4, e.g. offset 10 starts the read at index 14.
     */
    public ActivityCallback(byte[] data, int offset) {
        this.type = 9;

        int length = BigEndianEncoder.readLength(offset, data);
        if (length == 0) {
            this.target = new byte[0];
            return;
        }

        this.target = BigEndianEncoder.readBytes(offset + 4, data, length);
    }

    public ActivityCallback(Object widget, int type) {
        this.type = type;
        this.target = widget;
    }

    @Override
    public void setPassword(String password) {
        ActivityPassword activity = (ActivityPassword) target;
        activity.setMessage(password);
    }

    @Override
    public float getAxisMinimum(ILineDataSet p1, LineDataProvider p2) {
        LineChart lineChart = (LineChart) target;


        // Both arguments are ignored; the value always comes from the left axis of the chart held
        // in target.
        return lineChart.getAxisLeft().B;
    }

    /** Type 1 (Facebook login of ActivityLogin): signs in to Firebase with the Facebook token. */
    @Override
    public void onSuccess(LoginResult loginResult) {
        ActivityLogin activity = (ActivityLogin) target;
        activity.firebaseAuth.signInWithCredential(FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken()))
                .addOnCompleteListener(activity, new LoginCompleteListener(activity, 1));
    }

    /** A cancelled Facebook login leaves the login screen as it is. */
    @Override
    public void onCancel() {
    }

    /** A failed Facebook login is only logged; the login screen stays open. */
    @Override
    public void onError(FacebookException error) {
        Log.w("ActivityLogin", "Facebook sign in failed", error);
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult launchResult = (ActivityResult) result;
        switch (type) {
            case 2: {
                // -1 is Activity.RESULT_OK; any other result leaves the movement list as it is.
                if (launchResult.getResultCode() == -1) {

                    ActivityMostrarMovimientos activity = (ActivityMostrarMovimientos) target;
                    activity.loadMovements();
                }

                break;
            }

            default: {
                ProxyBillingActivityV2 billingActivity = (ProxyBillingActivityV2) target;

                Intent resultData = launchResult.getData();
                // resultData is passed to zze.zzf even when it is null; only the response code of
                // what it returns is kept.
                int billingResponseCode = zze.zzf(resultData, "ProxyBillingActivityV2").getResponseCode();


                ResultReceiver receiver = billingActivity.d;
                if (receiver != null) {
                    // The receiver hears the code before finish(); with no Intent the extras sent
                    // are null, and a null receiver only skips this step.
                    receiver.send(billingResponseCode, resultData == null ? null : resultData.getExtras());
                }


                int resultCode = launchResult.getResultCode();
                // Logging happens when either check fails: result -1 with OK logs nothing, while
                // result 0 logs whatever the billing code is.
                if (resultCode != -1 || billingResponseCode != BillingClient.BillingResponseCode.OK) {
                    zze.zzl("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + billingResponseCode);
                }

                // Every path through this branch ends the billing activity.
                billingActivity.finish();
            }
        }
    }


    @Override
    public void onResult(AccountPickerDialog p1, Object result) {
        DialogItem item = (DialogItem) result;
        String title = item.title;
        String subtitle = item.subtitle;

        ActivityInitial activity = (ActivityInitial) target;
        // The id stored in state is what InitialClickListener later reads as the currency id and
        // compares with 0 to detect a missing choice; title A and subtitle B display as "A - B".
        activity.state = item.id;
        activity.pickerField.setText(title + " - " + subtitle);
        p1.dismiss();


    }


}
