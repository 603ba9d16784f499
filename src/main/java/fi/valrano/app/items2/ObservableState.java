/*
 * Groups a fixed set of observable values that layouts can bind to directly, either through the
 * public fields or through getters. Because every field is final, a binding set up once keeps
 * seeing every later set call on the same holder.
 */
package fi.valrano.app.items2;

/**
 * Arbitrary amount of state to be used as properties for data bindings
 */
public final class ObservableState {

    /**
     * ObservableField holders start out holding null until set.
     */
    public final androidx.databinding.ObservableField loading = new androidx.databinding.ObservableField();
    public final androidx.databinding.ObservableField error = new androidx.databinding.ObservableField();

    /**
     * ObservableBoolean holders, including count and position, start out false.
     */
    public final androidx.databinding.ObservableBoolean checked = new androidx.databinding.ObservableBoolean();

    public final androidx.databinding.ObservableField enabled = new androidx.databinding.ObservableField();
    public final androidx.databinding.ObservableField selectedIndex = new androidx.databinding.ObservableField();
    public final androidx.databinding.ObservableField visible = new androidx.databinding.ObservableField();

    public final androidx.databinding.ObservableBoolean count = new androidx.databinding.ObservableBoolean();
    public final androidx.databinding.ObservableBoolean position = new androidx.databinding.ObservableBoolean();

    /**
     * Getters return the same holder instances as the fields, so binding through either is
     * interchangeable.
     */
    public androidx.databinding.ObservableField getEnabled() {
        return enabled;
    }

    public androidx.databinding.ObservableField getVisible() {
        return visible;
    }

    public androidx.databinding.ObservableField getError() {
        return error;
    }

    public androidx.databinding.ObservableBoolean getPosition() {
        return position;
    }

    public androidx.databinding.ObservableBoolean getCount() {
        return count;
    }

    public androidx.databinding.ObservableField getLoading() {
        return loading;
    }

    public androidx.databinding.ObservableField getSelectedIndex() {
        return selectedIndex;
    }

    public androidx.databinding.ObservableBoolean getChecked() {
        return checked;
    }
}
