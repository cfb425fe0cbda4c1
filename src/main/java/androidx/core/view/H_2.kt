package androidx.core.view

import android.view.View
import android.view.WindowInsetsController
import support.ObjectHolder

/** The API 30 window-insets holder: c keeps the view, d the platform controller. */
class H_2(view: View?, kind: Int) : ObjectHolder(view, kind) {
    @JvmField var c: View? = null
    @JvmField var d: WindowInsetsController? = null
}
