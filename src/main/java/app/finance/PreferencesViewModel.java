/*
 * Carries a SharedPreferences reference and a user key that screens share; the constructor sets
 * neither, so both start null.
 */
package app.finance;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;

public final class PreferencesViewModel extends AndroidViewModel {
    public SharedPreferences preferences;

    public String userKey;

    public PreferencesViewModel(Application application) {
        super(application);
    }
}
