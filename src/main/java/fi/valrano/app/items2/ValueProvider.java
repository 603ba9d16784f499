/*
 * Supplies an untyped value, which ValueGate reads when its switch allows.
 */
package fi.valrano.app.items2;

public interface ValueProvider {
    Object getValue();
}
