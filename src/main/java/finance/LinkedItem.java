/*
 * Pairs an int id with a reference string; no behaviour.
 */
package finance;

public final class LinkedItem {
    public int id;
    public String reference;
}
