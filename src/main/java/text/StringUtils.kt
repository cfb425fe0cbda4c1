package text

object StringUtils {
    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isNullOrBlank(s: String?): Boolean = s == null || s.isBlank()
}
