/*
 * Empty abstract base type with no members or behaviour.
 */
package fi.valrano.app.decoration;

public abstract class ViewHelperBase {
}
