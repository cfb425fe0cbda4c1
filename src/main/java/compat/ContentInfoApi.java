/*
 * Static calls fill a platform ContentInfo.Builder: newBuilder makes it from a clip and its
 * source, then each setter changes that same builder before the caller builds it.
 */
package compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import androidx.annotation.RequiresApi;

/** Platform ContentInfo.Builder calls (API 31), kept apart so older devices never load them. */
@RequiresApi(31)
public final class ContentInfoApi {
    private ContentInfoApi() {
    }

    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
        // source should be one of ContentInfo's SOURCE_ constants, such as SOURCE_CLIPBOARD.
        return new ContentInfo.Builder(clip, source);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
