package text;

/** androidx.room.util.StringUtil.newStringBuilder under an invented name, seeded with the SQL. */
public final class SqlBuilders {
    private SqlBuilders() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
