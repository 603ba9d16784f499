package fi.valrano.app.items2;

import androidx.databinding.Observable;

import java.lang.ref.WeakReference;

/**
 * A callback that keeps a weak reference to its owner, and will unregister itself from the
 * observable when the owner gets GC'd.
 */
public abstract class WeakOwnerCallback<O, S extends Observable> extends Observable.OnPropertyChangedCallback {

    /**
     * The owner is held only weakly, so a long-lived observable does not keep it alive.
     */
    public final WeakReference<O> ownerRef;

    public final S registry;

    public WeakOwnerCallback(O owner, S observableOwner) {
        ownerRef = new WeakReference<>(owner);
        registry = observableOwner;
    }

    /**
     * @param sender observable bindable being changed.
     * @param propertyId property changed.
     */
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        final O owner;

        // reassigning this to a local variable, to keep the reference alive for as long as we are using the value.
        if ((owner = ownerRef.get()) != null) {
            onChanged(sender, propertyId, owner);
        } else {
            registry.removeOnPropertyChangedCallback(this);
        }
    }

    public S getRegistry() {
        return registry;
    }

    public abstract void onChanged(Observable observable, int propertyId, O owner);
}
