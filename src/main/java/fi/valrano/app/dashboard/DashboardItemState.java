/*
 * Holds the observable values that views bind to for one dashboard item. Title and subtitle start
 * empty, the item starts enabled and hidden, and index starts at 0; items change them through the
 * getters.
 */
package fi.valrano.app.dashboard;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public final class DashboardItemState {
    private final ObservableField<String> title = new ObservableField<>("");
    private final ObservableField<String> subtitle = new ObservableField<>("");
    private final ObservableBoolean enabled = new ObservableBoolean(true);
    private final ObservableBoolean visible = new ObservableBoolean(false);
    private final ObservableInt index = new ObservableInt(0);

    public ObservableField<String> getSubtitle() {
        return subtitle;
    }

    public ObservableBoolean getVisible() {
        return visible;
    }

    public ObservableField<String> getTitle() {
        return title;
    }

    public ObservableInt getIndex() {
        return index;
    }

    public ObservableBoolean getEnabled() {
        return enabled;
    }
}
