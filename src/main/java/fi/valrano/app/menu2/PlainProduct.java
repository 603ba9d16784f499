package fi.valrano.app.menu2;

/**
 * A product without parts: a big product or an upgrade target.
 */
public class PlainProduct extends ProductBase {
}
