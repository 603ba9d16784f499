/*
 * Returns the Gate from AppModule2.provideLogger on each get(), with no inputs besides the module
 * itself. checkNotNullFromProvides turns a null result into a NullPointerException instead of
 * returning it.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.lifecycle.Gate;

public final class ProvideLoggerFactory implements Factory<Gate> {
  public final AppModule2 module;

  public ProvideLoggerFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public Gate get() {
    return provideLogger(module);
  }

  public static ProvideLoggerFactory create(AppModule2 module) {
    return new ProvideLoggerFactory(module);
  }

  public static Gate provideLogger(AppModule2 instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogger());
  }
}
