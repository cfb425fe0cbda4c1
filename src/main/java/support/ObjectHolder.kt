package support

/** Holds one value for a kind; androidx.core.view.H_2 adds the window-insets fields of API 30. */
open class ObjectHolder(@JvmField var value: Any?, @JvmField val kind: Int)
