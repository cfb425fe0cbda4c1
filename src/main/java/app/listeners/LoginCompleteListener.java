/*
 * Completion listener for a sign-in Task, where mode 0 and every other mode behave the same. Each
 * passes the current Firebase user to ActivityLogin.handleSignedInUser when the task succeeded, or
 * null when it failed, so the activity receives a failure as a null user.
 */
package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.pelvabex.sylara.Actividades.ActivityLogin;

public final class LoginCompleteListener implements OnCompleteListener {
    public final int mode;
    public final ActivityLogin activity;

    public LoginCompleteListener(ActivityLogin activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        int mode = this.mode;
        boolean success = task.isSuccessful();
        switch (mode) {
            case 0: {
                ActivityLogin activity = this.activity;
                FirebaseUser firebaseUser = success ? activity.firebaseAuth.getCurrentUser() : null;
                ActivityLogin.handleSignedInUser(activity, firebaseUser);
                return;
            }
        }
        ActivityLogin activity = this.activity;
        FirebaseUser firebaseUser = success? activity.firebaseAuth.getCurrentUser() : null;
        ActivityLogin.handleSignedInUser(activity, firebaseUser);
    }
}
