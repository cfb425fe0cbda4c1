/*
 * Plain public fields with no logic; checked is a String, not a boolean.
 */
package finance;

public final class Category {

    public int id;
    public int parentId;
    public String name;
    public String icon;
    public int categoryId;
    public String checked;
    public int subId;
    public String subName;
}
