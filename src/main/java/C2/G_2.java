package C2;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * AndroidX StartActivityForResult contract under its minified name (kind 5, the only kind callers use):
 * the intent is launched as given and the result comes back as a {@link g.a_2}.
 */
public final class G_2 extends ActivityResultContract<Intent, g.a_2> {
    public final int kind;

    public G_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public g.a_2 parseResult(int resultCode, Intent intent) {
        return new g.a_2(resultCode, intent);
    }
}
