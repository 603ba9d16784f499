/*
 * Holds a typed value for data binding and reports changes in two ways: to one plain
 * ChangeListener, and to bound views through notifyPropertyChanged with id 62, the same id
 * WatchedString.bind checks for. updateValue compares, filters through acceptValue, stores, then
 * notifies.
 */
package fi.valrano.app.ui.viewmodel;

import androidx.databinding.BaseObservable;

import fi.valrano.app.items2.ValueProvider;

public abstract class BindableValue<T> extends BaseObservable implements ValueProvider {
    public T value;

    transient public ChangeListener listener;

    public boolean acceptValue(final Object v) {
        return true;
    }

    /**
     * Notifies bound views that the value has changed.
     */
    public void notifyValueChanged() {
        notifyPropertyChanged(62);
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    public void setListener(final ChangeListener l) {
        listener = l;
    }

    /**
     * Equal values (by equals, or both null) return early with no notification, and a value
     * rejected by acceptValue changes nothing. A real change always reaches the listener, but
     * reaches views only when notifyValueChanged is true; WatchedString's text watcher passes
     * false because the field already shows the text.
     */
    public void updateValue(final Object newValue, final boolean notifyValueChanged) {
        if (value == null) {
            if (newValue == null) {
                return;
            }
        } else if (value.equals(newValue)) {
            return;
        }
        if (!acceptValue(newValue)) {
            return;
        }
        value = (T) newValue;

        notifyListener();

        if (notifyValueChanged) {
            notifyValueChanged();
        }
    }

    public interface ChangeListener {
        void onChanged();
    }

}
