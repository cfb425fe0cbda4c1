/*
 * Abstract zero-argument function reference base class, with a zero defaultFlags constant.
 */
package app.work

public abstract class BaseFunctionReference protected constructor() :
    kotlin.jvm.internal.FunctionReferenceImpl(0, null, null, null, 0), () -> Any? {

    public companion object {
        @JvmField
        public val defaultFlags: Int = 0
    }
}
