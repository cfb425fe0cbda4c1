package customtabs;

import android.os.IBinder;

/** The client side of a bound Custom Tabs service: CustomTabsClient sends its transactions to remote. */
public class CustomTabsServiceProxy implements CustomTabsServiceInterface {
    public final IBinder remote;

    public CustomTabsServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
