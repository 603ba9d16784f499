/*
 * Static helper that passes a SessionContext to the module's createBasketView and returns the
 * OrderChecker it gives, rejecting null with NullPointerException.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.image.OrderChecker;
import fi.valrano.app.session2.SessionContext;

public abstract class SessionBinder implements Factory {
  public static OrderChecker provideSessionKey(AppModule module, SessionContext context) {
    return Preconditions.checkNotNullFromProvides(module.createBasketView(context));
  }
}
