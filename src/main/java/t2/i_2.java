package t2;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Facebook CallbackManagerImpl under its minified name: a holds the callbacks by request code, a(...) is
 * onActivityResult. A request code with no callback here goes on to the library's own manager, which runs
 * the static callbacks.
 */
public class i_2 implements CallbackManager {
    public final Map<Integer, CallbackManagerImpl.Callback> a = new HashMap<>();
    public final CallbackManager manager = CallbackManager.Factory.create();

    public final boolean a(int requestCode, int resultCode, Intent data) {
        CallbackManagerImpl.Callback callback = a.get(requestCode);
        if (callback != null) {
            return callback.onActivityResult(resultCode, data);
        }
        return manager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return a(requestCode, resultCode, data);
    }
}
