/*
 * An untyped one-object mapping shared by the list and delegating transformers.
 */
package fi.valrano.app.transform;

public interface Transformer
{

    Object apply(Object from);
}
