package reflect

import kotlin.reflect.KClass

/**
 * Class names as the ViewModel providers key them: the Kotlin qualified name of the class, or null
 * for local and anonymous classes (which therefore cannot be ViewModels).
 */
object ClassNames {

    @JvmStatic
    fun canonicalNameOf(kClass: KClass<*>): String? = kClass.qualifiedName
}
