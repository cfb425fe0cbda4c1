package app.dialogs;

import finance.AppSettings;

/**
 * Callback reported when an account is chosen in {@link AccountListDialog}.
 */
public interface AccountSelectedListener {

    /** Called with the selected account. */
    void onAccountSelected(AppSettings account);
}
