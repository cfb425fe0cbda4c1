/*
 * Keeps one final events object that is created with the view model.
 */
package app.finance;

import androidx.lifecycle.D_2;
import androidx.lifecycle.X_2;

public final class EventViewModel extends X_2 {
    public final D_2 events = new D_2();
}
