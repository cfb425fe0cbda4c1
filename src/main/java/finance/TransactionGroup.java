package finance;

import java.util.List;

/**
 * transactions stays null until assigned.
 */
public final class TransactionGroup {

    public int id;
    public String name;
    public String description;

    public List transactions;

}
