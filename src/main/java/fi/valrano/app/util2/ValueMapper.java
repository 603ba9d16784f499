/*
 * Single-method function that maps one untyped value to another.
 */
package fi.valrano.app.util2;

public interface ValueMapper
{
    public Object apply(Object value);
}
