/*
 * id, count and title are fixed at construction and taken in that argument order; only iconRes
 * stays writable.
 */
package finance;

public final class TitledCount {

    public final int id;
    public final String title;

    public final int count;
    public int iconRes;

    public TitledCount(int id, int count, String title) {
        this.id = id;
        this.count = count;
        this.title = title;
    }

}
