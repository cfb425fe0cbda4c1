package pinfield;

import android.content.SharedPreferences;
import android.view.View;

import com.pelvabex.sylara.Actividades.ActivityPassword;
import com.pelvabex.sylara.R;
import com.poovam.pinedittextfield.CirclePinField;

/**
 * Completion listener of ActivityPassword's first PIN field. In modes 2 (unlock) and 3 (turn the
 * PIN off) the entered PIN is checked against the stored "Password"; in any other mode it is the
 * new PIN, kept until the confirm field is filled and saved.
 */
public final class TextCompleteHandler implements CirclePinField.OnTextCompleteListener {
    public final int mode;
    public final int kind;
    public final ActivityPassword activity;

    public TextCompleteHandler(int mode, int kind, ActivityPassword activity) {
        this.mode = mode;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onTextComplete(String enteredText) {
        if (mode == 2 || mode == 3) {
            SharedPreferences prefs = activity.getSharedPreferences("MisFinanzasPref", 0);
            if (enteredText.equals(prefs.getString("Password", "####"))) {
                if (mode == 2) {
                    activity.goToMainScreen();
                } else {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("PasswordEnabled", false);
                    editor.apply();
                    activity.finish();
                }
            } else {
                activity.errorText.setVisibility(View.VISIBLE);
                activity.errorText.setText(R.string.password_wrong);
                activity.pinField.setText("");
            }
            return false;
        }
        activity.password = enteredText;
        activity.confirmPinField.requestFocus();
        return false;
    }
}
