package naming

import kotlin.reflect.KClass

/** Class names for messages. */
object ClassNames {
    /** The canonical name of the class, or its binary name where it has none (local, anonymous). */
    @JvmStatic
    fun canonicalName(klass: KClass<*>): String = klass.java.canonicalName ?: klass.java.name
}
