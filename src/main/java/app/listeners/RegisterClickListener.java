/*
 * Routes the buttons of the login and registration screen by mode: mode 0 sends a password reset
 * email, mode 1 signs in or creates an account depending on the screen's own mode, and any other
 * mode flips the screen between its two modes. Firebase results are handed to listeners in this
 * package, so nothing here waits for the network.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.pelvabex.sylara.Actividades.ActivityRegister;
import com.pelvabex.sylara.R;

/**
 * Consolidated click listener for ActivityRegister UI buttons.
 *
 * Mode 0: send a password reset email
 * Mode 1: log in or register
 * Other:  toggle between login and register mode
 */
public final class RegisterClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityRegister activity;

    public RegisterClickListener(ActivityRegister activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ActivityRegister register = activity;
        switch (mode) {
            case 0: // password reset
                String correo = register.txtEmail.getText().toString();
                // An empty field shows a toast instead of calling Firebase; unlike the login
                // email, it is not trimmed first.
                if (null == correo || correo.compareTo("") == 0) {
                    Toast.makeText(register, R.string.emailRequired, Toast.LENGTH_SHORT).show();
                } else {
                    // The outcome is reported only through the success and failure listeners.
                    register.auth.sendPasswordResetEmail(correo)
                            .addOnSuccessListener(new SuccessDispatcher(register, 1))
                            .addOnFailureListener(new ActivityFailureListener(register, 2));
                }
                break;

            case 1: // login or register
                // The email is trimmed, but the password is used exactly as typed.
                String email = register.txtEmail.getText().toString().trim();
                String password = register.txtPassword.getText().toString();
                if (!email.isEmpty() && !password.isEmpty()) {
                    // Any screen mode other than 1 signs in; mode 1 creates an account and needs
                    // the confirmation field to match first.
                    if (register.mode != 1) {
                        register.auth.signInWithEmailAndPassword(email, password)
                                .addOnCompleteListener(register, new SignInCompleteListener(register, 0));
                    } else if (password.compareTo(register.txtPasswordConfirm.getText().toString()) != 0) {
                        Toast.makeText(register, R.string.errorPasswordNotMatch, Toast.LENGTH_SHORT).show();
                    } else {
                        // The typed password is held by the completion listener so that it can
                        // later sign in again through SignInSuccessListener.
                        register.auth.createUserWithEmailAndPassword(email, password)
                                .addOnCompleteListener(register, new RegisterCompleteListener(register, password, 0));
                    }
                } else {
                    Toast.makeText(register, 2131952854, Toast.LENGTH_SHORT).show();
                }
                break;

            default: // toggle login/register
                // Mode 2 becomes 1; mode 1 or any other value becomes 2.
                if (register.mode == 2) {
                    register.setMode(1);
                } else {
                    register.setMode(2);
                }
                break;
        }
    }
}
