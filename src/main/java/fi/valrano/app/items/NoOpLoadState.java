/*
 * A ListItem subclass with no state of its own, exposing a shared instance.
 */
package fi.valrano.app.items;

public final class NoOpLoadState extends ListItem {

    /**
     * Shared instance.
     */
    public static final NoOpLoadState INSTANCE = new NoOpLoadState();

    public NoOpLoadState() {
        super();
    }
}
