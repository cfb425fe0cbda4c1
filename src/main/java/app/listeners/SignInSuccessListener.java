package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.pelvabex.sylara.Actividades.ActivityRegister;

/**
 * On success it signs in with the given email and password and chains
 * a SignInCompleteListener to handle the result.
 */
public final class SignInSuccessListener implements OnSuccessListener<DocumentReference> {

    public final ActivityRegister activity;
    public final String email;
    public final String password;

    public SignInSuccessListener(ActivityRegister activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onSuccess(DocumentReference documentReference) {
        // The DocumentReference is not used. The result goes to SignInCompleteListener in mode 0,
        // which stores the nickname and loads the user's document.
        activity.auth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(activity, new SignInCompleteListener(activity, 0));
    }
}
