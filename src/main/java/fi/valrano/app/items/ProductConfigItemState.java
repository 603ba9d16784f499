package fi.valrano.app.items;

import androidx.databinding.k;

public final class ProductConfigItemState extends LoadStateHolder {

    /**
     * Final, so bindings holding this instance stay valid for the state's lifetime.
     */
    public final k observable = new k();

    public final k getObservable() {
        return observable;
    }
}
