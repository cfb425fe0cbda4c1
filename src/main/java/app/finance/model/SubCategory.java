/*
 * Copies a finance.SubCategoryEntity into an immutable holder and writes it as a map for storage.
 */
package app.finance.model;

import finance.SubCategoryEntity;

import java.util.HashMap;

public final class SubCategory {
    public final String name;
    public final String description;
    public final String icon;
    public final boolean iconIsColorful;
    public final String color;
    public final String colorLight;
    public final String subCategoryFsId;
    public final String categoryFsId;
    public final boolean exclude;

    public SubCategory(SubCategoryEntity subCategoria) {
        super();
        this.name = subCategoria.name;
        this.description = subCategoria.description;
        this.icon = subCategoria.icon;
        this.iconIsColorful = subCategoria.iconIsColorful;
        this.color = subCategoria.color;
        this.colorLight = subCategoria.colorLight;
        this.subCategoryFsId = subCategoria.subCategoryFsId;
        this.categoryFsId = subCategoria.categoryFsId;
        this.exclude = subCategoria.exclude;
    }

    /**
     * Every key carries the subCategoria prefix except the parent category id, which is written as
     * categoriaFSId. The icon and exclude flags go in as boxed Booleans, and null strings are kept
     * as null values.
     */
    public final HashMap toMap() {
        HashMap map = new HashMap();
        map.put("subCategoriaNombre", this.name);
        map.put("subCategoriaDescripcion", this.description);
        map.put("subCategoriaIcono", this.icon);
        map.put("subCategoriaIconIsColorful", this.iconIsColorful);
        map.put("subCategoriaColor", this.color);
        map.put("subCategoriaColorLight", this.colorLight);
        map.put("subCategoriaFSId", this.subCategoryFsId);
        map.put("categoriaFSId", this.categoryFsId);
        map.put("subCategoriaExclude", this.exclude);
        return map;
    }
}
