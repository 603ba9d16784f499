/*
 * Plain data holder: a specifier's id, name, product id and behindMenu flag.
 */
package fi.valrano.app.menu2;

/**
 * A specifier of the menu, as the server sends it.
 */
public class Specifier {
    public String id;
    public String name;
    public String productId;
    public boolean behindMenu;
}
