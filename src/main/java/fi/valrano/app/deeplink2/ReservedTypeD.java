/*
 * Empty abstract class with no members; it cannot be instantiated and adds no behavior.
 */
package fi.valrano.app.deeplink2;

public abstract class ReservedTypeD {
}
