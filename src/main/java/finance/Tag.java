/*
 * Serializable label with an int color, order and count, four int box edges, and no logic.
 */
package finance;

import java.io.Serializable;

public final class Tag implements Serializable {

    public int id;
    public String name;

    public int color;
    public int order;

    public int count;
    public String text;
    public int bottom;
    public int top;
    public int left;
    public int right;

}
