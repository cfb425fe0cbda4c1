package t2;

import com.facebook.internal.CallbackManagerImpl;

/** Facebook CallbackManagerImpl.RequestCodeOffset under its minified name: a is toRequestCode. */
public enum h_2 {
    Login;

    public final int a() {
        return CallbackManagerImpl.RequestCodeOffset.valueOf(name()).toRequestCode();
    }
}
