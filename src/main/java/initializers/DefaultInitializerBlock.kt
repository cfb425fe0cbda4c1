package initializers

import androidx.lifecycle.X_2
import viewmodel.InitialCreationExtras

/**
 * The initializer block every ViewModelInitializer holds. It knows no ViewModel class to build, so
 * it fails; the factory turns no initializer into its own IllegalArgumentException before this.
 */
class DefaultInitializerBlock private constructor() : (InitialCreationExtras) -> X_2 {
    override fun invoke(extras: InitialCreationExtras): X_2 =
        throw IllegalArgumentException("No ViewModel initializer block was given")

    companion object {
        @JvmField
        val INSTANCE = DefaultInitializerBlock()
    }
}
