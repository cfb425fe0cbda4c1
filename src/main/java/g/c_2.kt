package g

/** AndroidX ActivityResultLauncher under its minified name. */
typealias c_2<I> = androidx.activity.result.ActivityResultLauncher<I>
