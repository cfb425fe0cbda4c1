/*
 * A closeable statement whose parameters are bound by index to null, string, double, long or
 * byte-array values.
 */
package app.sqlite;

import java.io.Closeable;

public interface SqlProgram extends Closeable {
    public abstract void bindNull(int index);

    public abstract void bindString(int index, String value);

    public abstract void bindDouble(int index, double value);

    public abstract void bindLong(int index, long value);

    public abstract void bindBlob(int index, byte[] value);
}
