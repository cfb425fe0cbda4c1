/*
 * Holds one Date, null until set.
 */
package finance;

import java.util.Date;

public final class Transaction {
    public Date updatedAt;
}
