package viewmodels;

import androidx.lifecycle.ViewModel;

/**
 * The receipts screen's (ActivityReconocimiento) view model for watching ads, kept in the
 * activity's store. The screen obtains it but reads no state from it.
 */
public final class AdWatcherViewModel extends ViewModel {
}
