/*
 * Declares an interface with no members, so implementing it adds no methods to a class.
 */
package fi.valrano.app.license;

public interface Provisioner {
}
