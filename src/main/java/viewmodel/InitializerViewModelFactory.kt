package viewmodel

import androidx.lifecycle.X_2
import androidx.lifecycle.Z_2
import naming.ClassNames

/**
 * A [CreationExtras] based factory that builds ViewModels with the initializer
 * registered for the requested class.
 */
public class InitializerViewModelFactory(
    vararg initializers: ViewModelInitializer
) : Z_2 {
    // List of suppliers mapping classes to a lambda expression creating an instance of the given class
    val initializers: Array<out ViewModelInitializer>

    init {
        this.initializers = initializers
    }

    /**
     * This overload always throws. Instances can only be built through b, which receives creation
     * extras.
     */
    override fun <T : X_2> a(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "`Factory.create(String, CreationExtras)` is not implemented. You may need to "
                    + "override the method and provide a custom implementation. Note that using "
                    + "`Factory.create(String)` is not supported and considered an error."
        )
    }

    public override fun <T : X_2> b(modelClass: Class<T>, extras: InitialCreationExtras): T {
        // Classes must match exactly, and the first registered initializer wins. Later duplicates
        // for the same class are never used.
        val initializer: ViewModelInitializer? = initializers.firstOrNull {
            it.viewModelClass == modelClass.kotlin
        }
        // This is an unchecked cast. A missing initializer or a null result ends in
        // IllegalArgumentException.
        val viewModel = initializer?.initializerBlock?.invoke(extras) as T?
        return viewModel ?: throw IllegalArgumentException(
            "No initializer set for given class ${ClassNames.canonicalName(modelClass.kotlin)}"
        )
    }

}
