/*
 * Empty abstract base class that declares no members.
 */
package fi.valrano.app.compat;

public abstract class CompatBase {
}
