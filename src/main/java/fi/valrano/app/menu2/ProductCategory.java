/*
 * Plain data holder: a category's id and name, with its parent products in list order.
 */
package fi.valrano.app.menu2;

import java.util.List;

/**
 * A menu category as the server sends it (menu3.MenuData, Menu2): its id and name. With its products.
 */
public class ProductCategory {
    public String id;
    public String categoryName;
    public List<ParentProduct> products;
}
