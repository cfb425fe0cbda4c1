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
    /** Load progress shown by ActivityLoadData's bar, raised step by step (0-100). */
    public int progress;
    /** Budgets downloaded in step 6, walked one by one for their groups and items. */
    public List budgets;
    /** Recognitions (tickets) downloaded in step 10, whose items are fetched next. */
    public List tickets;
    /** Transfers downloaded in step 8, saved again once the movements they link are in. */
    public com.google.android.gms.tasks.Task transfers;

    public SyncViewModel(Application application) {
        super(application);
    }
}
