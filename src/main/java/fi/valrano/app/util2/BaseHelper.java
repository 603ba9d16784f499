/*
 * Empty abstract base type with no members, for subclasses to extend.
 */
package fi.valrano.app.util2;

public abstract class BaseHelper
{
}
