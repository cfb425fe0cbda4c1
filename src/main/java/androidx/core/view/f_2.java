package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

/** AndroidX ContentInfoCompat.BuilderCompat under its minified name: j setLinkUri, k setFlags. */
public interface f_2 {

    ContentInfoCompat build();

    void j(Uri linkUri);

    void k(int flags);

    void setExtras(Bundle extras);
}
