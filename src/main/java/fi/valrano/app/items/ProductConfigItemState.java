/*
 * Pairs the inherited NOT_LOADED load state with an observable item list for data binding.
 */
package fi.valrano.app.items;

import androidx.databinding.ObservableArrayList;

public final class ProductConfigItemState extends LoadStateHolder {

    public final ObservableArrayList observable = new ObservableArrayList();

    public final ObservableArrayList getObservable() {
        return observable;
    }
}
