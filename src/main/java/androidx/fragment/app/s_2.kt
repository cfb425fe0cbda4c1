package androidx.fragment.app

/** AndroidX DialogFragment under its minified name. */
typealias s_2 = DialogFragment
