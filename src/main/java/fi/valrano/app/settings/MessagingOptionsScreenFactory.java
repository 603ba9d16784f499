/*
 * Static factory that creates a MessagingOptionsScreen from the given ScreenProvider alone.
 */
package fi.valrano.app.settings;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;

public abstract class MessagingOptionsScreenFactory implements Factory {

  public static MessagingOptionsScreen create(ScreenProvider sp) {
    return new MessagingOptionsScreen(sp);
  }
}
