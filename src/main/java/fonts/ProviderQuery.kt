package fonts

import android.database.Cursor
import android.net.Uri

/** Queries a font provider and releases it with close. */
interface ProviderQuery {
    fun query(uri: Uri, projection: Array<out String>?, selectionArgs: Array<out String>?): Cursor?
    fun close()
}
