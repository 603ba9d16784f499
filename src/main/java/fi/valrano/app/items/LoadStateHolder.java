package fi.valrano.app.items;

import androidx.databinding.n;

import fi.valrano.app.buildorder2.LoadState;

public abstract class LoadStateHolder {

    public final n loadState;

    /**
     * New holders start as NOT_LOADED.
     */
    public LoadStateHolder() {
        this.loadState = new n(LoadState.NOT_LOADED);
    }

    public n getLoadState() {
        return loadState;
    }

    /**
     * Keeps the given instance, so holders built from it share one load state.
     */
    public LoadStateHolder(n loadState) {
        this.loadState = loadState;
    }
}
