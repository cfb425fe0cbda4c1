/*
 * Stand-in for the Firebase Auth SDK, which no registry serves: a plain sign-in service that lives
 * in this process only. Email/password accounts are kept in memory; no server, no emails.
 */
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseAuth {
    private static final String TAG = "FirebaseAuth";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final int MIN_PASSWORD_LENGTH = 6;
    private static FirebaseAuth instance;

    /** Accounts by lower-cased email. */
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user, or null when nobody is signed in (as at start). */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Creates an account and signs it in; fails on a bad email, a short password or a taken email. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        requireText(email, "email");
        requireText(password, "password");
        if (!EMAIL.matcher(email.trim()).matches()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The email address is badly formatted."));
        }
        if (password.length() < MIN_PASSWORD_LENGTH) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException(
                    "The password must be at least " + MIN_PASSWORD_LENGTH + " characters long."));
        }
        String key = key(email);
        if (accounts.containsKey(key)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException(
                    "The email address is already in use by another account."));
        }
        String uid = uidFor("password:" + key);
        FirebaseUser user = new FirebaseUser(uid, email.trim(), null, "password", uid, null, false);
        accounts.put(key, user);
        passwords.put(key, password);
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    /** Signs in an account made by createUserWithEmailAndPassword when the password matches. */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        requireText(email, "email");
        requireText(password, "password");
        String key = key(email);
        FirebaseUser user = accounts.get(key);
        if (user == null || !password.equals(passwords.get(key))) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The email or the password is wrong."));
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    /**
     * Signs in the user the credential stands for. The same token always gives the same uid; an
     * email-shaped token is taken as the email, otherwise an address is made up from the uid.
     */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The supplied auth credential is empty."));
        }
        String uid = uidFor(credential.provider + ":" + credential.token);
        String email = EMAIL.matcher(credential.token).matches() ? credential.token : uid + "@users.invalid";
        String name = email.substring(0, email.indexOf('@'));
        currentUser = new FirebaseUser(uid, email, name, credential.provider, uid, null, true);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** No mail is sent; succeeds for a known account and fails for an unknown one. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        requireText(email, "email");
        if (!accounts.containsKey(key(email))) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "There is no user record corresponding to this identifier."));
        }
        Log.i(TAG, "Password reset mail for " + email + " (not sent: no mail service here)");
        return Tasks.forResult(null);
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static String uidFor(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static void requireText(String value, String what) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null: " + what);
        }
    }
}
