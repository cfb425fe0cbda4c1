/*
 * Plain filter fields with no logic; accountIds starts null, not empty, so readers must check it
 * before looping.
 */
package finance;

public final class Filter2 {

    public String name;

    public int minCount;
    public int maxCount;
    public int type;

    public int[] accountIds;
    public String category;

    public String query;

    public boolean includeHidden;
    public boolean negate;

}
