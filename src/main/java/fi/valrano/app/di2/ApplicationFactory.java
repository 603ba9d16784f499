/*
 * Supplies the Application that AppModule2 stored at construction; get() needs no other provider,
 * returns the same object each time, and throws NullPointerException if the module was built with
 * null.
 */
package fi.valrano.app.di2;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
  public final AppModule2 module;

  public ApplicationFactory(AppModule2 module) {
    this.module = module;
  }

  public static ApplicationFactory create(AppModule2 module) {
    return new ApplicationFactory(module);
  }

  public static Application provideApplication(AppModule2 instance) {
    return Preconditions.checkNotNullFromProvides(instance.getApplication());
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }
}
