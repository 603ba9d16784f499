/*
 * Plain data holder for one menu answer; its fields are filled from the server's data, and it has
 * no behaviour of its own.
 */
package fi.valrano.app.menu2;

import java.util.List;
import java.util.Map;

/**
 * The whole menu of a country in one answer, as image/ProductCatalogImpl loads and hands it on.
 */
public class Menu2 {
    public List<ProductCategory> categories;
    public Map<String, SpecifierGroup> specifierGroups;
    public ParentProduct mealExtension;
    public List<PlainProduct> bigProducts;
    public List<ParentProduct> otherProducts;
}
