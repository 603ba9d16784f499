/*
 * Supplies the Navigator given to NavigationContextModule's constructor; get() reads it from the
 * module each time, so every call returns the same object. A module built with a null navigator
 * makes get() throw NullPointerException.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.ui.navigation.Navigator;

public final class NavigationFactory implements Factory<Navigator> {
  public final NavigationContextModule navigation;

  public NavigationFactory(NavigationContextModule navigation) {
    this.navigation = navigation;
  }

  public static NavigationFactory create(NavigationContextModule navigation) {
    return new NavigationFactory(navigation);
  }

  public static Navigator provideNavigation(NavigationContextModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getNavigator());
  }

  @Override
  public Navigator get() {
    return provideNavigation(navigation);
  }
}
