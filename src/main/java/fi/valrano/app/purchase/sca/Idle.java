/*
 * Shared ConfirmationState instance whose private constructor passes null to the parent.
 */
package fi.valrano.app.purchase.sca;

import org.parceler.Parcel;

@Parcel
public final class Idle extends ConfirmationState {

    public static final Idle INSTANCE = new Idle();

    private Idle() {
        super(null);
    }
}
