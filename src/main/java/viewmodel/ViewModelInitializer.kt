package viewmodel

import androidx.lifecycle.X_2
import initializers.DefaultInitializerBlock
import kotlin.reflect.KClass

/**
 * Encapsulates the fabrication details of a ViewModel
 *
 * @property [viewModelClass] class of the built ViewModel
 * @property [initializerBlock] a lambda defining how to build the instance
 */
public class ViewModelInitializer(
    val viewModelClass: KClass<*>
) {
    /**
     * Every instance uses DefaultInitializerBlock.INSTANCE whatever viewModelClass is. The
     * constructor cannot supply another block.
     */
    val initializerBlock: (InitialCreationExtras) -> X_2 = DefaultInitializerBlock.INSTANCE
}
