/*
 * Holds, for data binding, a load state, an observable options list and an observable upgraded
 * flag that starts out false.
 */
package fi.valrano.app.purchase.products;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import org.parceler.Parcel;

import fi.valrano.app.buildorder2.LoadState;
import fi.valrano.app.items.LoadStateHolder;

@Parcel
public class ChangeProductChildViewModel extends LoadStateHolder {

    public final androidx.databinding.ObservableArrayList options;

    public final ObservableBoolean upgraded;

    public ChangeProductChildViewModel() {
        options = new androidx.databinding.ObservableArrayList();
        upgraded = new ObservableBoolean(false);
    }

    public ObservableBoolean getUpgraded() {
        return upgraded;
    }

    public androidx.databinding.ObservableArrayList getOptions() {
        return options;
    }

    /**
     * Used when restoring from a parcel: the arguments are stored as given, and state may be null
     * when no load-state field was written.
     */
    public ChangeProductChildViewModel(ObservableField<LoadState> state, androidx.databinding.ObservableArrayList options, ObservableBoolean upgraded) {
        super(state);
        this.options = options;
        this.upgraded = upgraded;
    }
}
