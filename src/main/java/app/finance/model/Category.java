/*
 * Holds one category read from a stored map or from a Payee, and writes it back as a map. The map
 * constructor and toMap use the same nine keys, so toMap output fed back with the same id rebuilds
 * the core fields. The id travels beside the map, not inside it.
 */
package app.finance.model;

import java.util.HashMap;
import java.util.Map;

import finance.Payee;

public final class Category {
    public final String fsId;
    public final String name;
    public final String description;
    public final String icon;
    public final boolean iconColorful;
    public final String color;
    public final String colorLight;
    public final int sign;
    public final int type;
    public boolean exclude;
    public String codigo;
    public String remoteId;
    public int order;
    public int parentId;
    public boolean deleted;
    public long id;

    /**
     * Whole numbers must arrive as Long, because the (int) (long) casts throw ClassCastException
     * on an Integer and NullPointerException when the key is missing. A missing icon-colour flag
     * throws the same NullPointerException on the boolean unboxing.
     */
    public Category(String pFsId, Map pCat) {
        this.name = (String) pCat.get("categoriaNombre");
        this.description = (String) pCat.get("categoriaDescripcion");
        this.icon = (String) pCat.get("categoriaIcono");
        this.iconColorful = (boolean) pCat.get("categoriaIconIsColorful");
        this.color = (String) pCat.get("categoriaColor");
        this.colorLight = (String) pCat.get("categoriaColorLight");
        this.sign = (int) (long) pCat.get("categoriaSigno");
        this.type = (int) (long) pCat.get("categoriaTipo");
        this.fsId = pFsId;
        // Optional key: when it is absent, exclude keeps its default false.
        if (pCat.get("categoriaExclude") != null) {
            this.exclude = (boolean) pCat.get("categoriaExclude");
        }
    }

    public final HashMap toMap() {
        HashMap m = new HashMap();
        m.put("categoriaNombre", this.name);
        m.put("categoriaDescripcion", this.description);
        m.put("categoriaIcono", this.icon);
        m.put("categoriaIconIsColorful", this.iconColorful);
        m.put("categoriaColor", this.color);
        m.put("categoriaColorLight", this.colorLight);
        m.put("categoriaSigno", this.sign);
        m.put("categoriaTipo", this.type);
        // exclude is always written, so a category built without the key comes back from the map
        // with an explicit false.
        m.put("categoriaExclude", this.exclude);
        return m;
    }

    /**
     * Fields map one to one from the Payee.
     */
    public Category(Payee p) {
        this.name = p.name;
        this.description = p.description;
        this.icon = p.icon;
        this.iconColorful = p.iconColorful;
        this.color = p.color;
        this.colorLight = p.colorLight;
        this.sign = p.sign;
        this.type = p.type;
        this.fsId = p.fsId;
        this.exclude = p.exclude;
    }
}
