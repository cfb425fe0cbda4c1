package app.args

/**
 * What a navigation argument requires (androidx.navigation's NavArgument): isOptional when it may
 * be null, hasFallback when it has a default value.
 */
class KeyRequirement(@JvmField val isOptional: Boolean, @JvmField val hasFallback: Boolean)
