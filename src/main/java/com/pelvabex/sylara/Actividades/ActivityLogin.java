/*
 * Login screen. It offers Google sign-in, email, skipping, and a link to the terms, each wired
 * through LoginClickListener codes 0 to 3. Google sign-in asks for an ID token for
 * default_web_client_id, so that onActivityResult can turn the account into a Firebase credential.
 * A returning email registration stores "RunWithoutAccount" as true, reports RESULT_OK and closes.
 * handleSignedInUser is static and takes the activity explicitly. It hands the signed-in user's
 * uid to A_2.u together with a TaskResultHandler.
 */
package com.pelvabex.sylara.Actividades;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.work.A_2;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.pelvabex.sylara.R;

import app.ui2.AppCompatActivityBase;

import app.listeners.LoginClickListener;
import app.listeners.LoginCompleteListener;
import app.listeners.TaskResultHandler;

import auth.CallbackManager;

public class ActivityLogin extends AppCompatActivityBase {

    private static final String LOG_TAG = "ActivityLogin";
    public Button googleLoginButton;
    public Button emailLoginButton;
    public FirebaseAuth firebaseAuth;
    public GoogleSignInClient googleSignInClient;
    public CallbackManager callbackManager;
    public Button skipLoginButton;
    public TextView termsText;
    public static final int DEFAULT_MODE = 0;
    public static final int RC_GOOGLE_SIGN_IN_KEY = 9001;
    public static final int RC_REGISTER_EMAIL_KEY = 9002;


    /**
     * A null user is ignored. Otherwise the user's email goes to the debug log and the uid goes to
     * both A_2.u and its TaskResultHandler.
     */
    public static void handleSignedInUser(ActivityLogin activityLogin, FirebaseUser firebaseUser) {
        if (firebaseUser != null) {
            Log.d(LOG_TAG,"Logged in as: " + firebaseUser.getEmail());
            String userId = firebaseUser.getUid();
            A_2.u(userId, new TaskResultHandler(2,activityLogin,userId));

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result reaches callbackManager first, whatever its request code, before the checks
        // below.
        callbackManager.onActivityResult(requestCode,resultCode,intent);
        if (requestCode == RC_GOOGLE_SIGN_IN_KEY) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                // getResult(Exception.class) throws when sign-in was cancelled or failed. The
                // catch only logs, so the screen stays open.
                GoogleSignInAccount account = task.getResult(Exception.class);
                // The ID token is there because the options ask for requestIdToken; no access
                // token is passed.
                AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
                firebaseAuth.signInWithCredential(credential)
                        .addOnCompleteListener(this, new LoginCompleteListener(this,0));
            } catch (Exception e) {
                Log.w(LOG_TAG, "Google sign in failed", e);
            }
        }
        // The two request codes differ, so at most one branch runs even without an else.
        if (requestCode == RC_REGISTER_EMAIL_KEY) {
            SharedPreferences sharedPref = getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            // The email screen's resultCode is not checked, so any return from it sets the flag
            // and finishes with RESULT_OK.
            editor.putBoolean("RunWithoutAccount", true);
            editor.apply();
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        firebaseAuth = FirebaseAuth.getInstance();
        googleLoginButton = (Button) findViewById(R.id.btn_googleAccount);
        emailLoginButton = (Button) findViewById(R.id.btn_email);
        skipLoginButton = (Button) findViewById(R.id.btn_skipLogin);
        termsText = (TextView) findViewById(R.id.tv_condiciones);

        // Without requestIdToken, account.getIdToken() in onActivityResult would have no token to
        // build the credential from.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);
        googleLoginButton.setOnClickListener(new LoginClickListener(this,0));
        // Created in onCreate, before any button can start an activity whose result would reach
        // onActivityResult.
        callbackManager = new CallbackManager();
        emailLoginButton.setOnClickListener(new LoginClickListener(this,1));
        skipLoginButton.setOnClickListener(new LoginClickListener(this,2));
        termsText.setOnClickListener(new LoginClickListener(this,3));
        SpannableString content = new SpannableString(getString(R.string.text_terms_details));
        // The underline covers the whole text, from index 0 to the string's length.
        content.setSpan(new UnderlineSpan(), 0, getString(R.string.text_terms_details).length(), 0);
        termsText.setText(content);

    }

}
