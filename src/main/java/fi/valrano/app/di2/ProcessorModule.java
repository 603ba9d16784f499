/*
 * Static helper that exposes a LoginPresenter as LoginComponent through
 * NavigationContextModule.asListener, which returns the same presenter object; null is rejected.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.login.LoginComponent;
import fi.valrano.app.login.LoginPresenter;

public abstract class ProcessorModule implements Factory {

  public static LoginComponent provideListener(
      NavigationContextModule module, LoginPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(module.asListener(presenter));
  }
}
