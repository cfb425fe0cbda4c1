/*
 * A plain Activity with email and password fields, a submit button and a status line for the
 * current FirebaseAuth user. The button's click handling goes to ActionClickListener with code 18,
 * and onStart refreshes the status text each time the screen starts.
 */
package com.pelvabex.sylara.Actividades;

import app.dispatch.ActionClickListener;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelvabex.sylara.R;

public class EmailPasswordActivity extends Activity  {

    public EditText emailField;
    public EditText passwordField;
    public Button submitButton;
    public TextView statusText;
    public FirebaseAuth auth;

    /**
     * Shows "displayName-email" for a signed-in user, adds " NO VERIFICADO" when the email is
     * unverified, and shows "NO USER" when no one is signed in. A null display name or email
     * appears as the text "null" through string concatenation.
     */
    public static void showUserStatus(EmailPasswordActivity instance, FirebaseUser currentUser) {
        if (currentUser != null) {
            if (!currentUser.isEmailVerified())
                instance.statusText.setText(currentUser.getDisplayName() + "-" + currentUser.getEmail() + " NO VERIFICADO");
            else
                instance.statusText.setText(currentUser.getDisplayName() + "-" + currentUser.getEmail());
        } else {
            instance.statusText.setText("NO USER");
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        auth = FirebaseAuth.getInstance();
        // The layout must be set before the views below are looked up.
        setContentView(2131558460);

        // Views
        emailField = findViewById(R.id.fieldEmail);
        passwordField = findViewById(R.id.fieldPassword);
        submitButton = findViewById(R.id.buttonauthenticate);
        statusText = findViewById(R.id.txtUserStatus);

        // Buttons
        submitButton.setOnClickListener(new ActionClickListener(this,18));

    }

    @Override
    public final void onStart() {
        super.onStart();
        showUserStatus(this, auth.getCurrentUser());
    }
}
