/*
 * A ConfirmationResult that carries no data; INSTANCE offers one shared value for callers to
 * reuse.
 */
package fi.valrano.app.purchase.confirm;

public final class EmptyState extends ConfirmationResult {

    public static final EmptyState INSTANCE = new EmptyState();

    public EmptyState() {
        super();
    }

}
