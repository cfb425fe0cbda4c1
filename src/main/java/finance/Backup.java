/*
 * Plain fields; position starts at 0, while entries and indices start null.
 */
package finance;

import java.util.HashMap;

public final class Backup {

    public HashMap entries;
    public int[] indices;

    public int position = 0;

    public boolean complete;
}
