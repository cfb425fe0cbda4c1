package androidx.core.view

/** A role marker that app.util.ResourceHolder carries; its callers use no member of it. */
interface d_2
