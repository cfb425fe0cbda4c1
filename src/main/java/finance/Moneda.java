/*
 * Holds a single int id, zero until assigned.
 */
package finance;

public final class Moneda {
    public int id;
}
