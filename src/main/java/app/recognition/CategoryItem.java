package app.recognition;

import finance.Payee;

import java.io.Serializable;

/**
 * CategoryItem holds item category data.
 */
public final class CategoryItem implements Serializable {
    public final String name;
    public int totalCount;
    public final String label;
    public final String iconName;
    public final String colorPrimary;
    public final String colorLight;
    public final int position;
    public int itemCount;
    public final boolean selected;
    public int id;
    public String parentName;
    public boolean expanded;
    public String icon;
    public String key;

    /**
     * id, totalCount, parentName and expanded keep their defaults of 0, 0, null and false.
     */
    public CategoryItem(String name, String label, String iconName, String colorPrimary, String colorLight, boolean selected, int position, int itemCount) {
        this.name = name;
        this.label = label;
        this.iconName = iconName;
        this.colorPrimary = colorPrimary;
        this.colorLight = colorLight;
        this.position = position;
        this.itemCount = itemCount;
        this.selected = selected;
    }

    /**
     * Builds an item from a bare name: label repeats the name, and the colour and icon keys are
     * fixed defaults. id, itemCount and totalCount start at 0, with selected false.
     */
    public CategoryItem(String name, int position) {
        this.name = name;
        label = name;
        colorPrimary = "category1"; // Default color
        colorLight = "categorylight12";
        selected = false;
        iconName = "ic_cat_uncat"; // Default icon
        this.position = position;
    }

    public CategoryItem(Payee category) {
        id = category.id;
        name = category.name;
        // Named after the Categoria columns they are bound to (f1.b_2 kind 7): label is the
        // description, position the sign, itemCount the type, parentName the FSId and expanded the
        // exclude flag.
        label = category.description;
        iconName = category.icon;
        colorPrimary = category.color;
        colorLight = category.colorLight;
        position = category.sign;
        itemCount = category.type;
        selected = category.iconIsColorful;
        parentName = category.fsId;
        expanded = category.exclude;
    }
}
