/*
 * Static helpers that pass colour lookups and activity starts straight through to AndroidX
 * ContextCompat, adding nothing of their own.
 */
package F;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/** AndroidX {@link ContextCompat} under its minified name. */
public class h_2 extends ContextCompat {
    protected h_2() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        // The options bundle goes through unchanged, so a null bundle starts the activity with no
        // extra launch options.
        ContextCompat.startActivity(context, intent, options);
    }
}
