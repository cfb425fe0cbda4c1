package app.finance;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;

import app.finance.model.DateRecord;

import java.util.List;

/**
 * Sync state set by the screen. The lists, settings, preferences and key stay null until assigned,
 * and mode starts at 0.
 */
public final class SyncViewModel extends AndroidViewModel {
    public List remoteItems;
	public List pendingItems;
    public DateRecord syncSettings;

    public int version;
	public int mode = 0;

    public SharedPreferences preferences;
	public String syncKey;

    public SyncViewModel(Application application) {
        super(application);
    }
}
