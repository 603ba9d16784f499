package fi.valrano.app.lifecycle;

import fi.valrano.app.util2.Assert;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Awaiting a certain amount of gates (conditions) to be opened before receiving a callback.
 *
 * Registering an already registered gate is ignored.
 */
public class Gate {
    /**
     * Maps each identifier to its open flag; an empty map counts as all open.
     */
    public final HashMap<Object, Boolean> gates = new HashMap<>();
    public GateListener listener;

    public static abstract class GateListener {
        public abstract void onOpenChanged(boolean open);
    }

    /**
     * True for an empty map; scans every gate without stopping early.
     */
    public final boolean allOpen() {
        boolean closed = false;
        for (boolean b : gates.values()) {
            if (!b) { closed = true; }
        }
        return !closed;
    }

    /**
     * Registers a new gate.
     * Gate is closed by default - to open the gate, call {@link #setOpen(Object, boolean)}
     * @see #setOpen(Object, boolean)
     */
    public void register(Object identifier) {
        // Re-registering keeps the existing state, even if that gate is open.
        if (gates.containsKey(identifier)) {
            return;
        }
        // A new closed gate ends an all-open set, so report closed first; with no gates yet
        // nothing is reported.
        if (!gates.isEmpty()) {
            if (allOpen()) {
                listener.onOpenChanged(false);
            }
        }
        gates.put(identifier, false);
    }

    public void setListener(GateListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the state of the gate associated with the identifier.
     * The listener is notified when all gates become open, or when they stop being all open.
     * @see #register(Object)
     */
    public void setOpen(Object identifier, boolean isOpen) {
        // A listener must be set before any gate is opened or closed.
        Assert.check(listener != null);
        Boolean currentlyOpen = gates.get(identifier);
        Assert.checkMessage(currentlyOpen != null, "Object " + identifier + " is not registered as a Gate!");
        // An unregistered identifier is ignored if the assertion does not stop execution.
        if (currentlyOpen == null) {
            return;
        }
        // Setting the same value again changes nothing and reports nothing.
        if (currentlyOpen != isOpen) {
            // Must be read before the put; after it the closed gate hides whether all were open.
            // Example: A and B open, close A: reports false once.
            boolean allOpenBefore = isOpen ? false : allOpen();
            gates.put(identifier, isOpen);
            // Opening reports true only when this was the last closed gate: with A and B closed,
            // opening A is silent and opening B reports true.
            if (isOpen) {
                if (allOpen()) {
                    listener.onOpenChanged(true);
                }
            } else {
                if (allOpenBefore) {
                    listener.onOpenChanged(false);
                }
            }
        }
    }

}
