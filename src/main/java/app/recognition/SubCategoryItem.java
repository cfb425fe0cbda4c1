/*
 * Flat holder for subcategory data, either copied field by field from a SubCategoryEntity or left
 * empty by the no-argument constructor for the caller to fill.
 */
package app.recognition;

import finance.SubCategoryEntity;

/**
 * SubCategoryItem - POJO para datos de una subcategoria.
 */
public final class SubCategoryItem {
    public int id;
    public String name;
    public String description;
    public int position;
    public String iconName;
    public boolean selected;
    public boolean visible;
    public String colorPrimary;
    public String colorLight;
    public String code;
    public int itemCount;
    public String icon;
    public String color;
    public boolean flag;
    public int categoryId;
    public boolean iconIsColorful;
    public String fsId;
    public int status;
    public boolean exclude;

    /**
     * Sets every field of this class except position, flag and status, which stay at 0 or false.
     * The string fields point to the same objects as the entity's.
     */
    public SubCategoryItem(SubCategoryEntity category) {
        id = category.id;
        name = category.name;
        code = category.code;
        description = category.description;
        itemCount = category.itemCount;
        colorPrimary = category.colorPrimary;
        colorLight = category.colorLight;
        iconName = category.iconName;
        selected = category.selected;
        visible = category.visible;
        // The SubCategoria columns (see the insert and update binders) take these.
        icon = category.icon;
        iconIsColorful = category.iconIsColorful;
        color = category.color;
        categoryId = category.categoryId;
        fsId = category.fsId;
        exclude = category.exclude;
    }

    /**
     * Leaves every field at its Java default of null, 0 or false; nothing is derived.
     */
    public SubCategoryItem() {}
}
