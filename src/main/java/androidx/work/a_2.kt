package androidx.work

/** WorkManager Configuration under its minified name. */
typealias a_2 = Configuration
