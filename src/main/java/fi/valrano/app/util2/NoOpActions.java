/*
 * Provides a static method whose body is empty, so calling it has no effect.
 */
package fi.valrano.app.util2;

public abstract class NoOpActions {
    public static void noop() { };
}
