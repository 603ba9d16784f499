/*
 * Empty final class with no equals or hashCode overrides, so each instance is a distinct map key
 * by identity.
 */
package fi.valrano.app.busy;

final public class CallTag {
}
