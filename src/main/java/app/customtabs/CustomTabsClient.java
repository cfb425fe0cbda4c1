package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzbcu;

import customtabs.CustomTabsServiceInterface;
import customtabs.CustomTabsServiceProxy;
import customtabs.ServiceConstants;

/**
 * Provides necessary methods for communicating with a browser's CustomTabs implementation.
 */
public abstract class CustomTabsClient {
    public final CustomTabsServiceInterface service;

    public final ComponentName componentName;

    public CustomTabsClient(CustomTabsServiceInterface service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    /**
     * Binds to the Custom Tabs Service responsible for the given package.
     * @param context {@link Context} to use for binding.
     * @param packageName If packageName is empty or {@code null}, the service is not restricted
     *      to a package. Otherwise bind to a Service in the given package name.
     * @param connection Connection object passed to the bind call.
     * @return true for success
     */
    public static boolean bindCustomTabsService(Context context, String packageName,
                                                CustomTabsConnection connection) {
        // Only the application context is handed to the connection, not the one passed in.
        connection.setApplicationContext(context.getApplicationContext());
        final Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        // A null or empty package leaves the intent unrestricted, so any service handling the
        // action may match.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // BIND_AUTO_CREATE starts the service if it is not running. BIND_WAIVE_PRIORITY keeps this
        // binding from raising the browser process's priority.
        return context.bindService(intent, connection,
                Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
    }

    /**
     * Creates a session whose events are passed to the given callback.
     * Returns null on failure.
     * @param callback a callback which is used to callback application when navigation event
     *                 happens.
     */
    public final CustomTabsSessionImpl newSession(final zzbcu callback) {
        final CustomTabsCallbackStub stub = new CustomTabsCallbackStub(callback);
        final CustomTabsServiceInterface service = this.service;
        CustomTabsSessionImpl session = null;

        try {
            // Assumes the service is a CustomTabsServiceProxy. Any other implementation throws
            // ClassCastException, which is not caught here.
            CustomTabsServiceProxy proxy = (CustomTabsServiceProxy) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean created;
            try {
                // The token must match the descriptor the service checks before it handles the
                // call.
                data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                // The stub goes to the service as a binder so that session events reach the
                // callback.
                data.writeStrongBinder(stub);
                IBinder remote = proxy.remote;
                // Transaction 3 asks the service for a new session.
                if (!remote.transact(3, data, reply, 0)) {
                    int fallback = ServiceConstants.fallback;
                }
                // Rethrows any exception the service wrote into the reply.
                reply.readException();
                // A nonzero int means the service created the session.
                created = reply.readInt() != 0;
            } finally {
                // Both parcels are recycled even when transact throws.
                reply.recycle();
                data.recycle();
            }
            if (!created) {
                // The service declined, so the caller gets null.
                return session;
            }
        } catch (RemoteException e) {
            // A dead or failing binder also yields null instead of an exception.
            return session;
        }
        // The session is built only after success and reuses the same stub that was registered
        // with the service.
        session = new CustomTabsSessionImpl(service, stub, componentName);
        return session;
    }
}
