/*
 * Builds extras that start with all entries of initialExtras.
 */
package viewmodel

public class InitialCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
): CreationExtras() {

    init {
        this.extras.putAll(initialExtras.extras)
    }
}
