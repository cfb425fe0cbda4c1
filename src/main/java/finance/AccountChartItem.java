/*
 * A chart list entry whose id, position and enabled flag are set by the constructor, with title
 * and name filled in later.
 */
package finance;

public final class AccountChartItem {
    public int id;
    public String title;
    public boolean enabled;
    public String name;
    public int position;

    public AccountChartItem(int id, int position, boolean enabled) {
        this.id = id;
        this.position = position;
        this.enabled = enabled;
    }
}
