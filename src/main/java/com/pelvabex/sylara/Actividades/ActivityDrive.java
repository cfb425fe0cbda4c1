/*
 * Google sign-in screen for Drive access. On creation it checks the network and, if it is
 * available, starts a sign-in that asks for email and the DRIVE_FILE scope; otherwise it shows a
 * toast and closes. The result comes back in onActivityResult. There a successful result turns
 * into a GoogleSignInAccount task handled by DriveSignInListener or DriveFailureListener.
 * modoAccion comes from the launching intent and defaults to GUARDAR_WEB (0); the value 2 swaps in
 * a restore title.
 */
package com.pelvabex.sylara.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.pelvabex.sylara.R;

import app.ui2.AppCompatActivityBase;

import app.listeners.DriveFailureListener;
import app.listeners.DriveSignInListener;

import app.dates.DriveFolders;
import app.dates.SylaraUtils;

public class ActivityDrive extends AppCompatActivityBase {

    /**
     * Request code given to startActivityForResult and checked again in onActivityResult.
     */
    public static final int RC_GOOGLE_SIGN_IN_KEY = 400;
    public static final int DEFAULT_MODE = 0;
    public TextView statusText;
    public DriveFolders driveManager;
    /**
     * Overwritten in onCreate from the "ModoAccion" extra.
     */
    public int modoAccion = 0;
    public static final int GUARDAR_WEB = 0;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Any request code other than the sign-in one ends with a generic error toast and nothing
        // else.
        if (requestCode != RC_GOOGLE_SIGN_IN_KEY) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            return;
        }
        // If the user cancels, resultCode is not RESULT_OK and nothing happens, so the status text
        // keeps its sign-in prompt.
        if (resultCode == RESULT_OK) {
            // The status text changes before the asynchronous task starts, so it shows loading
            // while the listeners wait.
            statusText.setText(R.string.cargando_datos_drive);
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(i);
            // Both listeners get this activity; the failure listener also gets code 0.
            task.addOnSuccessListener(new DriveSignInListener(this))
                   .addOnFailureListener(new DriveFailureListener(this, 0));
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive);

        Intent intent = getIntent();
        modoAccion = intent.getIntExtra("ModoAccion", GUARDAR_WEB);

        statusText = (TextView) findViewById(R.id.statusText);

        // Restore mode shows its own title
        if (modoAccion == 2) {
            TextView titleText = (TextView) findViewById(R.id.tvDrivetitle);
            titleText.setText(getResources().getString(R.string.title_restaurar_datos_drive));
        }

        if (SylaraUtils.isNetworkAvailable(this)) {
            statusText.setText(R.string.activar_cuenta_drive);
            // The empty Scope array fills the varargs part of requestScopes, so DRIVE_FILE is the
            // only extra scope requested.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestScopes(new Scope(Scopes.DRIVE_FILE), new Scope[0])
                    .build();

            GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, gso);
            Intent googleSignInIntent = googleSignInClient.getSignInIntent();
            // The activity stays open behind the sign-in UI and gets the answer under
            // RC_GOOGLE_SIGN_IN_KEY.
            startActivityForResult(googleSignInIntent, RC_GOOGLE_SIGN_IN_KEY);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_fail), Toast.LENGTH_SHORT).show();
            // Without a network the activity closes straight away, and no sign-in is attempted.
            finish();
        }


    }

}
