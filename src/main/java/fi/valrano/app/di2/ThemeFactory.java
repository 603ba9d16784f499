/*
 * Supplies CreateOrderUseCase from PurchaseModule.getHolder on each get(); whether that is a
 * shared or a new instance is up to the module.
 */
package fi.valrano.app.di2;

import fi.valrano.app.modules.PurchaseModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.order.CreateOrderUseCase;

public final class ThemeFactory implements Factory<CreateOrderUseCase> {
    public final PurchaseModule module;

    public ThemeFactory(PurchaseModule module) {
        this.module = module;
    }

    public static ThemeFactory create(PurchaseModule module) {
        return new ThemeFactory(module);
    }

    public static CreateOrderUseCase provideTheme(PurchaseModule module) {
        // A null from getHolder throws NullPointerException. BasketFactory takes this type as
        // input.
        return Preconditions.checkNotNullFromProvides(module.getHolder());
    }

    @Override
    public CreateOrderUseCase get() {
        return provideTheme(module);
    }
}
