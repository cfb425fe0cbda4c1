package app.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbcu;

/**
 * The binder CustomTabsClient.newSession registers with the browser's service. A relationship
 * validation result the browser sends is handed to callback on the main thread
 * (RelationshipValidationTask).
 */
public final class CustomTabsCallbackStub extends Binder {
    /** The interface token the browser writes before each call. */
    public static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsCallback";
    /** The transaction code of onRelationshipValidationResult. */
    public static final int TRANSACTION_RELATIONSHIP_VALIDATION_RESULT = 6;

    public final zzbcu callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CustomTabsCallbackStub(zzbcu callback) {
        this.callback = callback;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_RELATIONSHIP_VALIDATION_RESULT) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        int relation = data.readInt();
        Uri uri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
        boolean status = data.readInt() != 0;
        Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        // Without a callback the result is dropped.
        if (callback != null) {
            handler.post(new RelationshipValidationTask(this, relation, uri, status, extras));
        }
        return true;
    }
}
