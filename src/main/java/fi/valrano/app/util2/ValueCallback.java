/*
 * Callback that receives a single value of its type parameter.
 */
package fi.valrano.app.util2;

public interface ValueCallback<ValueType> {
    void invoke(ValueType value);
}
