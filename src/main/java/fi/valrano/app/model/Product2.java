/*
 * Holds basic product identifiers, a name, extra text and whether the product can be ordered.
 */
package fi.valrano.app.model;

public class Product2 {
    public String productId ;
    public String additionalInformation ;
    public String productNumber ;
    public String name ;
    public boolean isOrderable ;
}
