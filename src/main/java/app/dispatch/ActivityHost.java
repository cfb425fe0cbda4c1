/*
 * Lets callers reach an Activity and start activities that return a result.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {
    Activity getActivity();
    void startActivityForResult(Intent intent, int requestCode);
}
