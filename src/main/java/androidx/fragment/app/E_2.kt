package androidx.fragment.app

/** AndroidX Fragment under its minified name. */
typealias E_2 = Fragment
