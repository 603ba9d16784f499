/*
 * Exposes a count and a suspending load, which Java sees as a method taking a Continuation.
 */
package fi.valrano.app.purchase.confirm;

public interface SuspendLoader {

    int count();

    Object load(kotlin.coroutines.Continuation continuation);

}
