/*
 * Binds a ConstantParcelConverter to the single Idle.INSTANCE value by handing it to the
 * superclass constructor.
 */
package fi.valrano.app.purchase.confirm;

import fi.valrano.app.purchase.sca.Idle;
import fi.valrano.app.util2.ConstantParcelConverter;

public final class IdleState extends ConstantParcelConverter {

    public IdleState() {
        super(Idle.INSTANCE);
    }

}
