/*
 * Plain public fields whose only logic is in the two constructors, which differ only in how
 * balance starts.
 */
package finance;

import java.math.BigDecimal;

public final class AccountBalance {

    public int accountId;
    public String accountName;
    public int typeId;
    public int status;

    public String currency;
    public int currencyId;
    public BigDecimal balance;

    public String note;
    public int sortOrder;

    public AppSettings defaultSettings;
    public AppSettings settings;
    public Account fromAccount;
    public Account toAccount;
    public BigDecimal rate;
    public int id;
    public String fsId;
    public int accountIdOrigin;
    public int accountIdDestination;
    public BigDecimal amount;
    public int operation;
    public String accountFsIdOrigin;
    public String accountFsIdDestination;
    public String title;
    public int periodId;
    public int statusId;
    public int orderIndex;

    public AccountBalance() {
        // Because balance starts at ZERO, a fresh instance can take balance.add(...) at once;
        // amount, rate and every other reference field still start null.
        balance = BigDecimal.ZERO;
    }

    // Leaves balance unset.
    public AccountBalance(int ignored) {
    }

}
