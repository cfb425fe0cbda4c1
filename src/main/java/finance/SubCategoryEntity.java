/*
 * A mutable holder of a subcategory's display, category and budget fields, with no behaviour of
 * its own; it is Serializable so it can be passed as a whole.
 */
package finance;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping any field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
public final class SubCategoryEntity implements Serializable {
    public String name;
    public String description;
    public String color;
    public boolean flag;
    public String icon;
    public String categoryKey;
    public int parentCategoryId;
    public int id;
    public int categoryId;
    public String fsId;
    public String image;
    public boolean urgent;
    public String subtitle;
    public String iconName;
    public boolean locked;
    public boolean iconColorful;
    public String colorLight;
    public boolean exclude;
    public int categorySign;
    public int categoryType;
    public int itemId;
    public int kind;
    public int type;
    public int movementCount;
    public boolean useCustomColor;
    public String customColor;
    public boolean iconIsColorful;
    public String subCategoryFsId;
    public String categoryFsId;
    public String iconResId;
    public String colorResId;
    public String colorPrimary;
    public boolean fullColor;
    public String categoryName;
    public String customColorName;
    public String defaultColorName;
    public int parentId;
    public boolean highlighted;
    public String colorName;
    public String code;
    public int itemCount;
    public boolean selected;
    public boolean visible;
    public int payeeId;
    public int categoriaId;
    public String nombre;
    public String descripcion;
    public String icono;
    public boolean iconoIsColorful;
    /**
     * Like every field here, these single-letter fields start at zero, false or null and are set
     * only by outside code.
     */
    public int a;
    public String b;
    public String c;
    public String d;
    public boolean e;
    public String f;
    public String g;
    public int i;
    public String j;
    public boolean o;
    public int p;
    public String q;
    public int C;
    public int D;
    public String E;
    public int G;

    /** The group a generated movement files the subcategory under (FinanceHelper.applyExclusion). */
    public int group;

    /** Id of the PresupuestoItem row that puts this subcategory in a budget group (budget form). */
    public int groupItemId;
}
