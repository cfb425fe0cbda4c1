/*
 * Pairs a CategoryItem with a subCategories map that is created empty, so adding entries needs no
 * null check.
 */
package finance;

import app.recognition.CategoryItem;

import java.util.HashMap;
import java.util.Map;
import java.util.List;

public final class Store {

    public CategoryItem category;

    public Map subCategories = new HashMap();
}
