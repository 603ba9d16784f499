package fi.valrano.app.items2;

/**
 * Provides observable title and subtitle texts.
 */
public interface Headed {
    /**
     * Title and subtitle are separate getters, so each can be bound independently.
     */
    androidx.databinding.ObservableField getTitle();
    androidx.databinding.ObservableField getSubtitle();
}
