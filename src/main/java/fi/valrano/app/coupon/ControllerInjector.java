/*
 * Sets the four injectable fields of a BaseController from outside, with one static method per
 * field. Each setter must run before the controller uses that field: observeSession needs the
 * event bus and session manager, the text helpers need the context, and registerController needs
 * the navigator.
 */
package fi.valrano.app.coupon;

import android.content.Context;

import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.session2.SessionContext;

public abstract class ControllerInjector
{
  public static void injectNavigator(BaseController instance, BusyTracker navigator)
  {
    instance.navigator = navigator;
  }

  public static void injectContext(BaseController instance, Context context)
  {
    instance.context = context;
  }

  public static void injectEventBus(BaseController instance, org.greenrobot.eventbus.EventBus eventBus)
  {
    instance.eventBus = eventBus;
  }

  public static void injectSessionManager(BaseController instance, SessionContext sessionManager)
  {
    instance.sessionManager = sessionManager;
  }
}
