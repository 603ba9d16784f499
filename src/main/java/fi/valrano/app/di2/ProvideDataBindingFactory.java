/*
 * Exposes the raw ObservableField returned by CheckoutHolder.getItems as an injectable value. Each
 * get() calls getItems again, and a null result makes checkNotNullFromProvides throw.
 */
package fi.valrano.app.di2;

import androidx.databinding.ObservableField;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDataBindingFactory implements Factory<ObservableField> {
  public final CheckoutHolder module;

  public ProvideDataBindingFactory(CheckoutHolder module) {
    this.module = module;
  }

  @Override
  public ObservableField get() {
    return provideDataBinding(module);
  }

  public static ProvideDataBindingFactory create(CheckoutHolder module) {
    return new ProvideDataBindingFactory(module);
  }

  /**
   * No providers are needed because getItems takes no arguments.
   */
  public static ObservableField provideDataBinding(CheckoutHolder instance) {
    return Preconditions.checkNotNullFromProvides(instance.getItems());
  }
}
