/*
 * Plain data object built empty or by copying id, title, typeId, periodId, amount, statusId and
 * orderIndex from an AccountBalance; percent is not copied and stays 0.0 until a caller sets it.
 */
package app.recognition;

import java.math.BigDecimal;
import finance.AccountBalance;

public final class Movement {
    public float percent;

    public Movement(AccountBalance accountBalance) {
        this.id = accountBalance.id;
        this.title = accountBalance.title;
        this.typeId = accountBalance.typeId;
        this.periodId = accountBalance.periodId;
        this.amount = accountBalance.amount;
        this.statusId = accountBalance.statusId;
        this.orderIndex = accountBalance.orderIndex;
    }

    public Movement() {
    }

    public BigDecimal amount;
    public int periodId;
    public int statusId;
    public int typeId;
    public int id = 0;
    public String title;
    public int orderIndex = 0;
}
