package strings

/** String-building helpers: finish appends a number and a suffix and returns the text. */
object StringConcat {
    @JvmStatic
    fun finish(builder: StringBuilder, number: Int, suffix: String): String =
        builder.append(number).append(suffix).toString()
}
