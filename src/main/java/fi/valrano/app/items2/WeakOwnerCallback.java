package fi.valrano.app.items2;

import java.lang.ref.WeakReference;

/**
 * A callback that keeps a weak reference to its owner, and will unregister itself from the
 * observable when the owner gets GC'd.
 */
public abstract class WeakOwnerCallback extends androidx.databinding.j.a {

    /**
     * The owner is held only weakly, so a long-lived observable does not keep it alive.
     */
    public final WeakReference ownerRef;

    public final androidx.databinding.j registry;

    public WeakOwnerCallback(Object owner, androidx.databinding.j observableOwner) {
        ownerRef = new WeakReference<>(owner);
        registry = observableOwner;
    }

    /**
     * @param sender observable bindable being changed.
     * @param propertyId property changed.
     */
    @Override
    public void d(androidx.databinding.j sender, int propertyId) {
        final Object owner;

        // reassigning this to a local variable, to keep the reference alive for as long as we are using the value.
        if ((owner = ownerRef.get()) != null) {
            onChanged(sender, propertyId, owner);
        } else {
            registry.d(this);
        }
    }

    public androidx.databinding.j getRegistry() {
        return registry;
    }

    public abstract void onChanged(androidx.databinding.j observable, int propertyId, Object owner);
}
