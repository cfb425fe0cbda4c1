/*
 * Shows either a PIN entry screen or, for modes 4, 5 and 6, a system biometric prompt, picked by
 * the integer extra "Modo" (default 1) read in onCreate. In biometric modes on API 30 and above,
 * the PIN views are hidden and availability is checked with the same authenticator set the prompt
 * uses. The prompt's outcome goes to FingerprintAuthCallback. When nothing is enrolled, mode 4
 * sends the user to system enrollment, whose result comes back through onActivityResult with
 * request code 1. Below API 30, biometric modes switch the FingerPrintEnabled preference off. The
 * other modes take PIN input through listener objects that call back into this activity.
 */
package com.pelvabex.sylara.Actividades

import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.work.A_2
import app.ui2.AppCompatActivityBase
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import app.dispatch.ActionClickListener
import com.google.android.gms.internal.firebase_auth_api.a_2
import com.poovam.pinedittextfield.CirclePinField
import com.pelvabex.sylara.R
import compat.ColorHelper
import app.listeners.ActivityCallback
import app.listeners.FingerprintAuthCallback
import pinfield.TextCompleteHandler
import java.util.concurrent.Executor

class ActivityPassword : AppCompatActivityBase() {
    /**
     * Assigned only in the biometric branch of onCreate, to the executor the prompt runs its
     * callbacks on; it stays null in PIN modes.
     */
    var executor: Executor? = null
    /**
     * Kept on the activity once onCreate builds it; it is null unless the availability check
     * returned 0.
     */
    var biometricPrompt: BiometricPrompt? = null
    @JvmField
    var password: String? = null
    @JvmField
    var message: String? = null
    /** The confirm field's listener (ActivityCallback kind 3) hands the entered PIN here. */
    fun setMessage(value: String?) {
        message = value
    }
    lateinit var confirmPinField: CirclePinField
    lateinit var pinField: CirclePinField
    lateinit var actionButton: Button
    lateinit var errorText: TextView
    lateinit var titleText: TextView
    lateinit var subtitleText: TextView
    /**
     * Stores FingerPrintEnabled = false in MisFinanzasPref and closes the screen; apply() writes
     * the change in the background, so the call does not wait for the disk.
     */
    fun disableFingerprint() {
        val prefs = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putBoolean("FingerPrintEnabled", false)
        edit.apply()
        finish()
    }

    /**
     * Starts ActivityMain with AskPassword set to false, then finishes so this screen is not left
     * on the back stack.
     */
    fun goToMainScreen() {
        val intent = Intent(this@ActivityPassword, ActivityMain::class.java)
        intent.putExtra("AskPassword", false)
        startActivity(intent)
        finish()
    }

    /**
     * Handles the return from system biometric enrollment and checks availability again with the
     * same authenticator set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is used only by the enrollment launch in onCreate's mode 4 path.
        if (1 == requestCode) {
            val biometricManager = BiometricManager.from(this)
            // BIOMETRIC_STRONG | DEVICE_CREDENTIAL
            when (biometricManager.canAuthenticate(32783)) {
                // Enrollment now succeeded, so fingerprint unlock is recorded as on before the
                // screen closes.
                0 -> {
                    Log.d(
                        "MY_APP_TAG",
                        "App can authenticate using biometrics."
                    )
                    val prefs = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
                    val edit = prefs.edit()
                    edit.putBoolean("FingerPrintEnabled", true)
                    edit.apply()
                    finish()
                }
                12 -> Log.e(
                    "MY_APP_TAG",
                    "No biometric features available on this device."
                )
                1 -> Log.e(
                    "MY_APP_TAG",
                    "Biometric features are currently unavailable."
                )
                // Still nothing usable after enrollment; like results 12 and 1, this falls through
                // to the finish below, while any unlisted result returns early and leaves the
                // screen open.
                11 -> {
                }
                else -> return
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password)

        // Obtenemos los datos de la actividad anterior
        var activityMode = intent.getIntExtra("Modo", 1)
        pinField = findViewById(R.id.activity_password_pin)
        confirmPinField = findViewById(R.id.activity_password_pin_confirm)
        titleText = findViewById(R.id.activity_password_title)
        subtitleText = findViewById(R.id.activity_password_subtitle)
        actionButton = findViewById(R.id.activity_password_btnAceptar)
        errorText = findViewById(R.id.activity_password_txvError)

        // En los modos 4, 5 y 6 saltamos directamente a la autenticación biométrica
        if (5 == activityMode || 4 == activityMode || 6 == activityMode) {
            // Every mode other than 4, 5 and 6 skips this block, including the default 1 used when
            // no Modo extra is passed.
            val sdkVersion = Build.VERSION.SDK_INT
            // A partir de Android R / 11 / (API 30) utilizamos el biometric prompt
            if (sdkVersion > Build.VERSION_CODES.Q) {
                // All PIN views are hidden so that only the system prompt shows over this
                // activity.
                pinField.visibility = View.GONE
                confirmPinField.visibility = View.GONE
                titleText.visibility = View.GONE
                subtitleText.visibility = View.GONE
                actionButton.visibility = View.GONE
                errorText.visibility = View.GONE

                // Creamos los datos del prompt
                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                promptInfo.setTitle(getString(R.string.fingerprint_dialog_title))
                promptInfo.setSubtitle(getString(R.string.fingerprint_dialog_message))
                promptInfo.setAllowedAuthenticators(32783)
                promptInfo.build()
                // Checking with the prompt's own authenticator set means authenticate is called
                // only when this check returns 0.
                val biometricManager = BiometricManager.from(this)
                when (biometricManager.canAuthenticate(32783)) {
                    0 -> {
                        Log.d(
                            "MY_APP_TAG",
                            "App can authenticate using biometrics."
                        )
                        // If this gives null, the check below throws before the prompt exists, so
                        // onCreate fails instead of showing a prompt.
                        val mainExecutor = ColorHelper.getMainExecutor(this)
                        executor = mainExecutor
                        // The callback receives the mode, so each biometric mode can handle the
                        // outcome its own way.
                        val fingerprintAuthCallback: FingerprintAuthCallback =
                            FingerprintAuthCallback(this, activityMode)
                        if (mainExecutor == null) {
                            throw IllegalArgumentException("Executor must not be null.")
                        }
                        // The prompt hands its outcome to FingerprintAuthCallback: q error, r failed
                        // attempt, s success.
                        val prompt = BiometricPrompt(this, mainExecutor, object : BiometricPrompt.AuthenticationCallback() {
                            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = fingerprintAuthCallback.q(errString)
                            override fun onAuthenticationFailed() = fingerprintAuthCallback.r()
                            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = fingerprintAuthCallback.s()
                        })
                        biometricPrompt = prompt

                        // Creamos el builder de biometricprompt
                        val xpromptInfo = BiometricPrompt.PromptInfo.Builder()
                        xpromptInfo.setTitle(getString(R.string.fingerprint_dialog_title))
                        xpromptInfo.setSubtitle(getString(R.string.fingerprint_dialog_message))
                        // The prompt uses the same authenticator set as the availability check.
                        // Device credential is in that set, so no negative button text is given.
                        xpromptInfo.setAllowedAuthenticators(32783)
                        val builtPromptInfo = xpromptInfo.build()

                        // Show the Biometric Dialog
                        biometricPrompt!!.authenticate(builtPromptInfo)
                    }
                    // Results 12 and 1 just close the activity without changing the preference or
                    // opening ActivityMain, so mode 5 stops here as well.
                    12 -> {
                        Log.e(
                            "MY_APP_TAG",
                            "No biometric features available on this device."
                        )
                        finish()
                    }
                    1 -> {
                        Log.e(
                            "MY_APP_TAG",
                            "Biometric features are currently unavailable."
                        )
                        finish()
                    }
                    11 ->                                 // Prompts the user to create credentials that your app accepts.
                        if (4 == activityMode) {
                            // Mode 4 opens system enrollment for the same authenticator set and
                            // stays open until onActivityResult sees request code 1.
                            val enrollIntent =
                                Intent(Settings.ACTION_BIOMETRIC_ENROLL)
                            enrollIntent.putExtra(
                                Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                                32783
                            )
                            startActivityForResult(enrollIntent, 1)
                        } else if (6 == activityMode) {
                            // Mode 6 switches the preference off because nothing is enrolled,
                            // while mode 5 goes straight on to ActivityMain.
                            disableFingerprint()
                            finish()
                        } else if (5 == activityMode) {
                            goToMainScreen()
                        }
                }
            } else {
                // Below API 30 the preference is always switched off, and disableFingerprint
                // already calls finish; mode 5 still starts ActivityMain.
                disableFingerprint()
                if (5 == activityMode) {
                    goToMainScreen()
                } else {
                    finish()
                }
            }
            // Biometric modes return here, so none of the PIN setup below runs for them.
            return
        }

        // Comprobamos si el teclado se puede mostrar
        if (pinField.requestFocus()) {
            // The soft keyboard is requested only when the PIN field actually took focus.
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(pinField, InputMethodManager.SHOW_IMPLICIT)
        }
        val prefs = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        val pinPass = prefs.getString("Password", "####")
        if (2 != activityMode && 3 != activityMode) {
            // Every mode except 2 and 3 shows the title, subtitle, a second PIN field and a save
            // button; modes 2 and 3 keep the layout's own visibility.
            errorText.visibility = View.GONE
            actionButton.visibility = View.VISIBLE
            // The button's click goes to ActionClickListener with this activity and code 14.
            actionButton.setOnClickListener(ActionClickListener(this, 14))
            titleText.visibility = View.VISIBLE
            subtitleText.visibility = View.VISIBLE
            confirmPinField.visibility = View.VISIBLE
            actionButton.text = resources.getString(R.string.action_save)
        }
        // When the main PIN field is complete, the handler gets the mode, the number 8 and this
        // activity.
        pinField.setOnTextCompleteListener(TextCompleteHandler(activityMode, 8, this))
        confirmPinField.setOnTextCompleteListener(ActivityCallback(this, 3))
    }
}
