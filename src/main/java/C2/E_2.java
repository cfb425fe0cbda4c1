package C2;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;

/**
 * The login callback that Facebook's LoginManager.registerCallback puts in a callback manager, under its
 * minified name: a login result is handed to the manager, which reports it to the callback.
 */
public final class E_2 implements CallbackManagerImpl.Callback {
    public final I_2 manager;
    public final FacebookCallback<LoginResult> callback;

    public E_2(I_2 manager, FacebookCallback<LoginResult> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return manager.manager.onActivityResult(resultCode, data, callback);
    }
}
