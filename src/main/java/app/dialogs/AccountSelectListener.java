/*
 * Callback that delivers a list of chosen accounts with an integer id.
 */
package app.dialogs;

import java.util.ArrayList;

public interface AccountSelectListener {
    void onAccountsSelected(int id, ArrayList list);
}
