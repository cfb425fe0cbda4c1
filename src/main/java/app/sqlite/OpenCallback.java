/*
 * A callback that receives an SqlProgram on creation and supplies a name.
 */
package app.sqlite;

public interface OpenCallback {
    public abstract void onCreate(SqlProgram sqLiteDatabase);

    String getName();
}
