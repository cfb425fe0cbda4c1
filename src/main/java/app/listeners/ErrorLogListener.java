/*
 * Failure callback that writes a fixed line under the LOGTEST tag, chosen by kind. Kinds 0, 1, 6,
 * 10, 14 and the default log an add failure at warning level; kinds 2, 4, 5, 8, 11, 12, 15 and 16
 * log an image download error at debug level; kinds 3, 7, 9 and 13 log nothing.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class ErrorLogListener implements OnFailureListener {
    public final int kind;

    public ErrorLogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (kind) {
            case 0:
                // Kind 0 is the only one that mentions an account; the other warning kinds share
                // the course text.
                Log.w("LOGTEST", "Fail to add cuenta \n");
                return;
            case 1:
                Log.w("LOGTEST", "Fail to add course \n");
                return;
            case 2:
                Log.d("LOGTEST", "Download image error!");
                return;
            case 3:
                return;
            case 4:
                Log.d("LOGTEST", "Download image error!");
                return;
            case 5:
                Log.d("LOGTEST", "Download image error!");
                return;
            case 6:
                Log.w("LOGTEST", "Fail to add course \n");
                return;
            case 7:
                return;
            case 8:
                Log.d("LOGTEST", "Download image error!");
                return;
            case 9:
                return;
            case 10:
                Log.w("LOGTEST", "Fail to add course \n");
                return;
            case 11:
                Log.d("LOGTEST", "Download image error!");
                return;
            case 12:
                Log.d("LOGTEST", "Download image error!");
                return;
            case 13:
                return;
            case 14:
                Log.w("LOGTEST", "Fail to add course \n");
                return;
            case 15:
                Log.d("LOGTEST", "Download image error!");
                return;
            case 16:
                Log.d("LOGTEST", "Download image error!");
                return;
            default:
                Log.w("LOGTEST", "Fail to add course \n");
                return;
        }
    }
}
