/*
 * Creates a bare UserSettingsPresenter; its dependencies come later through field injection.
 */
package fi.valrano.app.settings;

import dagger.internal.Factory;

public abstract class UserSettingsPresenterFactory implements Factory {

  public static UserSettingsPresenter create() {
    return new UserSettingsPresenter();
  }
}
