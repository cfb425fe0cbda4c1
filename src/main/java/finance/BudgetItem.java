/*
 * A flat holder for one budget entry, together with its subcategory's and category's names,
 * colours and icons and several Firestore id strings; it has no behaviour.
 */
package finance;

import java.util.Date;

public final class BudgetItem {
    public int id;
    public String fsId;
    public int groupId;
    /**
     * These two ids are boxed, so they can be null, unlike the int ids. Callers must check them
     * before unboxing, or a NullPointerException follows.
     */
    public Integer subcategoryId;
    public Integer categoryId;
    public String budgetFsId;
    public String groupFsId;
    public boolean subcategoryIconColorful;
    public boolean categoryIconColorful;
    public String categoryFsId;
    public String itemFsId;
    public String subcategoryName;
    public String subcategoryColor;
    public String subcategoryColorLight;
    public String subcategoryIcon;
    public String categoryName;
    public String categoryColor;
    public String categoryColorLight;
    public String categoryIcon;
    public int budgetId;
    public String name;
    public String color;
    public String icon;
    public String note;
    public String reference;
    public String type;
    public String periodicity;
    public Date startDate;
    public Date endDate;
    public String owner;
    public String extra;
    public boolean active;
    public boolean enabled;
    public String groupFirestoreId;
    public String firestoreId;
    public String subcategoryFsId;
}
