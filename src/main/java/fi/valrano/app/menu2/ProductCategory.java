package fi.valrano.app.menu2;

/**
 * A menu category as the server sends it (menu3.MenuData, Menu2): its id and name. Its product list
 * (ParentProduct) comes with the menu part.
 */
public class ProductCategory {
    public String id;
    public String categoryName;
}
