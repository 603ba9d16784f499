package fi.valrano.app.items;

public final class NoOpLoadState extends ListItem {

    /**
     * Shared instance; it passes a null item to ListItem.
     */
    public static final NoOpLoadState INSTANCE = new NoOpLoadState();

    public NoOpLoadState() {
        super(null);
    }
}
