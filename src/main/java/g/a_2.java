package g;

import android.content.Intent;

/** AndroidX ActivityResult under its minified name: a is the result code, b the data. */
public final class a_2 {
    public final int a;
    public final Intent b;

    public a_2(int resultCode, Intent data) {
        this.a = resultCode;
        this.b = data;
    }
}
