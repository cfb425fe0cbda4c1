/*
 * Plain group fields with no logic; transactions is a raw List and children a raw ArrayList, and
 * both start null.
 */
package finance;

import java.util.List;
import java.util.ArrayList;

public final class TransactionGroup {

    public int id;
    public String name;
    public String description;

    public List transactions;
    public String checked;
    public int categoryId;
    public String categoryName;
    public ArrayList children;

}
