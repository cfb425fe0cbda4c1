/*
 * Carries a single ticket string and nothing else.
 */
package finance;

public final class AccountHeader {
    public String ticket;
}
