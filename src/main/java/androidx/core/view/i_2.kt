package androidx.core.view

/** AndroidX ContentInfoCompat under its minified name. */
typealias i_2 = ContentInfoCompat
