package app.customtabs;

import android.content.Context;
import android.content.ServiceConnection;

/** The connection CustomTabsClient.bindCustomTabsService binds with; it keeps the application context. */
public abstract class CustomTabsConnection implements ServiceConnection {
    public Context applicationContext;

    public void setApplicationContext(Context context) {
        this.applicationContext = context;
    }
}
