/*
 * Empty abstract base class with no members.
 */
package fi.valrano.app.image;

public abstract class ProductImageBase {

}
