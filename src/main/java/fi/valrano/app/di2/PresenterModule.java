/*
 * Static helper that exposes a LoginPresenter as LoginView through
 * NavigationContextModule.asDispatcher, which returns the presenter itself; null is rejected.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.login.LoginPresenter;
import fi.valrano.app.login.LoginView;

public abstract class PresenterModule implements Factory {

  public static LoginView providePresenter(
      NavigationContextModule module, LoginPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(module.asDispatcher(presenter));
  }
}
