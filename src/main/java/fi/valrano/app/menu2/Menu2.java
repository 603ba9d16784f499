package fi.valrano.app.menu2;

/**
 * The whole menu of a country in one answer, as image/ProductCatalogImpl loads and hands it on.
 */
public class Menu2 {
}
