package app.text;

/** String building for messages (see androidx.appcompat.view.menu.e_2.p). */
public final class TextConcat {
    private TextConcat() {
    }

    /** The builder's text followed by the two parts, e.g. a column label and a separator. */
    public static String appendAll(StringBuilder builder, String first, String second) {
        return androidx.appcompat.view.menu.e_2.p(builder, first, second);
    }
}
