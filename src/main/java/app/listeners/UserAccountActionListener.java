/*
 * Handles the account actions on the user screen by mode. Mode 0 opens a text entry dialog. Mode 1
 * sends a password reset email to the signed-in user's address. Any other mode sends an email
 * verification, whose completion goes to a handler with code 2. With no signed-in user, modes 1
 * and above do nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseUser;
import com.pelvabex.sylara.Actividades.ActivityUsuario;
import com.pelvabex.sylara.R;

import app.dialogs.TextEntryDialogFragment;
import app.firebase.TaskCompletionHandler;

public final class UserAccountActionListener implements View.OnClickListener {
    public final int mode;
    public final ActivityUsuario activity;

    public UserAccountActionListener(ActivityUsuario activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0:
                new TextEntryDialogFragment().show(this.activity.getSupportFragmentManager(), "Confirmar");
                return;
            case 1:
                if (this.activity.mAuth.getCurrentUser() != null) {
                    String email = this.activity.mAuth.getCurrentUser().getEmail();

                    int messageId;
                    // A missing or empty email gets the failure message and no reset request is
                    // made.
                    if (email != null && email.compareTo("") != 0) {
                        // The success toast is shown right after the request is sent, without
                        // waiting for the returned task, so it does not confirm delivery.
                        this.activity.mAuth.sendPasswordResetEmail(email);
                        messageId = R.string.usuario_activity_resetpassword_successful_message;
                    } else {
                        messageId = R.string.usuario_activity_resetpassword_failed_message;
                    }

                    Toast.makeText(this.activity, messageId, Toast.LENGTH_SHORT).show();
                }

                return;
            default:
                FirebaseUser currentUser = this.activity.mAuth.getCurrentUser();
                if (currentUser != null) {
                    // The completion listener is tied to the activity, so it is dropped if the
                    // activity stops before the task finishes.
                    currentUser.sendEmailVerification().addOnCompleteListener(this.activity, new TaskCompletionHandler(this.activity, 2));
                }
        }

    }
}
