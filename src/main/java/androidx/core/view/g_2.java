package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * AndroidX ContentInfoCompat.BuilderCompatImpl under its minified name (kind 0, the only kind callers
 * use): b the clip, c the source, d the flags, e the link Uri, f the extras; build hands them on to
 * the library's ContentInfoCompat.Builder.
 */
public final class g_2 implements f_2 {
    public final int kind;
    public ClipData b;
    public int c;
    public int d;
    public Uri e;
    public Bundle f;

    public g_2(int kind) {
        this.kind = kind;
    }

    @Override
    public ContentInfoCompat build() {
        return new ContentInfoCompat.Builder(b, c).setFlags(d).setLinkUri(e).setExtras(f).build();
    }

    @Override
    public void j(Uri linkUri) {
        this.e = linkUri;
    }

    @Override
    public void k(int flags) {
        this.d = flags;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.f = extras;
    }
}
