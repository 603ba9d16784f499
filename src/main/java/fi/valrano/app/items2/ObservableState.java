package fi.valrano.app.items2;

/**
 * Arbitrary amount of state to be used as properties for data bindings
 */
public final class ObservableState {

    /**
     * All fields are final and created here, so a binding set up once keeps referring to the same
     * objects for the whole lifetime of this state.
     */
    public final androidx.databinding.n loading = new androidx.databinding.n();
    public final androidx.databinding.n error = new androidx.databinding.n();

    /**
     * checked, count and position use a different holder type from the other fields, so swapping a
     * field's type affects every binding to it.
     */
    public final androidx.databinding.l checked = new androidx.databinding.l();

    public final androidx.databinding.n enabled = new androidx.databinding.n();
    public final androidx.databinding.n selectedIndex = new androidx.databinding.n();
    public final androidx.databinding.n visible = new androidx.databinding.n();

    public final androidx.databinding.l count = new androidx.databinding.l();
    public final androidx.databinding.l position = new androidx.databinding.l();

    public androidx.databinding.n getEnabled() {
        return enabled;
    }

    public androidx.databinding.n getVisible() {
        return visible;
    }

    public androidx.databinding.n getError() {
        return error;
    }

    public androidx.databinding.l getPosition() {
        return position;
    }

    public androidx.databinding.l getCount() {
        return count;
    }

    public androidx.databinding.n getLoading() {
        return loading;
    }

    public androidx.databinding.n getSelectedIndex() {
        return selectedIndex;
    }

    public androidx.databinding.l getChecked() {
        return checked;
    }
}
