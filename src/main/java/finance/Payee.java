/*
 * Serializable entry with display, color and subcategory fields, all int, String or boolean; its
 * only logic is getDisplayTitle, which chooses title over name.
 */
package finance;

import java.io.Serializable;

public final class Payee implements Serializable {

    public int id;
    public String name;

    public String title;
    public String nickname;
    public String iconName;

    public String phone;
    public String email;
    public String website;
    public String address;

    public boolean favorite;
    public boolean archived;
    public boolean hidden;

    public int categoryId;

    public int rank;
    public int order;

    public int version;

    public int count;
    public String code;
    public String notes;
    public String label;
    public String colorPrimary;
    public int position;
    public int itemCount;
    public boolean selected;
    public String parentName;
    public boolean expanded;
    public String description;
    public String icon;
    public boolean iconIsColorful;
    public String color;
    public String colorLight;
    public int sign;
    public int type;
    public String fsId;
    public boolean exclude;
    public int subCategoryId;
    public boolean subCategoryIconIsColorful;
    public int itemId;
    public int subCategoryCount;
    public String subCategoryName;
    public String subCategoryIcon;
    public String subCategoryColor;
    public String subCategoryColorLight;
    public boolean iconColorful;
    /**
     * subcategoryId, subcategoryIconColorful and subcategoryCount differ from subCategoryId,
     * subCategoryIconIsColorful and subCategoryCount above only in spelling and are stored apart,
     * so writer and reader must agree on which set to use.
     */
    public int subcategoryId;
    public boolean subcategoryIconColorful;
    public int subcategoryCount;
    public String categoryName;
    public String colorName;
    public boolean fullColor;
    public String colorDark;
    public int movementCount;
    public boolean highlighted;
    public boolean useCustomColor;
    public String customColor;
    public String defaultColor;
    public int mode;
    public int sortOrder;
    public String imagen;
    public String nombre;
    public int q;
    public int a;
    public int d;
    public int e;
    public boolean f;
    public boolean p;
    public String C;
    public String D;
    public boolean E;
    public String F;
    public String G;
    public int H;
    public int I;

    public final String getDisplayTitle() {
        // Only null falls back: an empty title is still returned, a null title with name "Food"
        // gives "Food", and both null gives null.
        return title != null ? title : name;
    }
}
