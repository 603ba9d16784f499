/*
 * Supplies BonusAmountOrder by calling PurchaseModule.createProductAdapter on every get(), with no
 * other dependencies and no cached result.
 */
package fi.valrano.app.di2;

import fi.valrano.app.modules.PurchaseModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.infobar.BonusAmountResolver.BonusAmountOrder;

public final class SpiceFactory implements Factory<BonusAmountOrder> {
    public final PurchaseModule module;

    public SpiceFactory(PurchaseModule module) {
        this.module = module;
    }

    public static SpiceFactory create(PurchaseModule module) {
        return new SpiceFactory(module);
    }

    public static BonusAmountOrder provideSpice(PurchaseModule module) {
        // Throws NullPointerException when createProductAdapter returns null.
        return Preconditions.checkNotNullFromProvides(module.createProductAdapter());
    }

    @Override
    public BonusAmountOrder get() {
        return provideSpice(module);
    }
}
