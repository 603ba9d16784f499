/*
 * Holds an observable load state for data binding, starting at LoadState.NOT_LOADED unless a
 * caller supplies its own field.
 */
package fi.valrano.app.items;

import androidx.databinding.ObservableField;

import fi.valrano.app.buildorder2.LoadState;

public abstract class LoadStateHolder {

    public final ObservableField loadState;

    public LoadStateHolder() {
        this.loadState = new ObservableField(LoadState.NOT_LOADED);
    }

    public ObservableField getLoadState() {
        return loadState;
    }

    /**
     * The given field is stored as is, so holders built from the same field see the same state.
     */
    public LoadStateHolder(ObservableField loadState) {
        this.loadState = loadState;
    }
}
