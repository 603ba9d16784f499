/*
 * Base class for screen controllers that tracks an Android-style lifecycle, reacts to login
 * changes and resolves text from the injected context. Fields are injected from outside, and the
 * subclass supplies createTransition. onStart and onStop open and cancel the visible coroutine
 * scope. onResume and onDestroy open and cancel the active scope, and onDestroy also unsubscribes
 * from session events. observeSession registers a listener on the event bus. Session change events
 * then drive checkSession, which calls onSessionLoggedIn or onSessionLoggedOut for subclasses to
 * override.
 */
package fi.valrano.app.coupon;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.NavigationException;
import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.orderdetails.ResourcesProvider;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.AppLogger;
import fi.valrano.app.util2.BundleStateListener;
import fi.valrano.app.util2.Nulls;
import fi.valrano.app.util2.WeakEventSubscriber;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public abstract class BaseController<T extends Transition> implements ResourcesProvider, BundleStateListener
{
  public static final AppLogger LOG = AppLogger.getLogger(BaseController.class);
  /**
   * The lifecycle value kept in state starts as STATE_INIT and becomes STOPPED after onStop,
   * ACTIVE after onResume and DISPOSED after onDestroy; isPaused and isActive are both false in
   * INIT and DISPOSED.
   */
  private static final int STATE_INIT    = 0;
  private static final int STATE_STOPPED = 1;
  private static final int STATE_ACTIVE  = 2;
  private static final int STATE_DISPOSED = 3;
  public BusyTracker navigator;
  public Context context;
  public int state = STATE_INIT;
  /**
   * Set by onStart and never cleared in this class, so isStarted stays true after the first
   * onStart, even through onStop and onDestroy.
   */
  public boolean started;

  public org.greenrobot.eventbus.EventBus eventBus;

  public SessionContext sessionManager;
  public SessionChangeListener sessionListener;

  public final CallManager lifecycleHelper = new CallManager();
  public T transition;

  public BusyTracker getNavigator()
  {
    return navigator;
  }

  public Context getContext()
  {
    return this.context;
  }

  public org.greenrobot.eventbus.EventBus getEventBus()
  {
    return eventBus;
  }

  public CoroutineScope visibleScope;

  public CoroutineScope getVisibleScope()
  {
    return visibleScope;
  }


  /**
   * A new scope is created by each onResume, and it is cancelled only in onDestroy, so coroutines
   * launched in it keep running after onStop.
   */
  public CoroutineScope activeScope; // Non-null when active.

  public CoroutineScope getActiveScope()
  {
    return activeScope;
  }

  public SessionContext getSessionManager()
  {
    return sessionManager;
  }

  /**
   * Needs sessionManager and eventBus to be injected first. The listener is registered only once,
   * so calling this again, as subclasses do on each resume, does not subscribe twice. The
   * immediate checkSession runs only if the manager already reports a login.
   */
  public final void observeSession()
  {
    if (sessionManager != null)
    {
      if (sessionListener == null)
      {
        sessionListener = new SessionChangeListener(getEventBus(), this);
        getEventBus().register(sessionListener);
      }

      if (sessionManager.isLoggedIn()) //Don't check session unless we are actually logged in
      {
        checkSession();
      }
    }
    else
    {
      LOG.warn("Cannot notify {} about valid session. No SessionManager.", getClass().getSimpleName());
    }
  }

  /**
   * Does nothing until observeSession has registered the listener. The callback chosen follows the
   * token state from getTokens, not sessionManager.isLoggedIn.
   */
  public void checkSession()
  {
    if (sessionListener != null)
    {
      if (sessionManager.getTokens().isLoggedIn())
      {
        onSessionLoggedIn();
      }
      else
      {
        onSessionLoggedOut();
      }
    }
  }


  public void onSessionLoggedIn()
  {

  }

  public void onSessionLoggedOut()
  {

  }

  /**
   * Forwards each session change event from the event bus to checkSession on the target
   * controller; when getTarget returns null the event is dropped.
   */
  public static class SessionChangeListener extends WeakEventSubscriber
  {

    public SessionChangeListener(org.greenrobot.eventbus.EventBus eventBus, BaseController controller)
    {
      super(eventBus, controller);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onSessionChanged(SessionContext.SessionSupplier sessionProvider)
    {
      BaseController controller = (BaseController) getTarget();
      if (controller != null)
      {
        controller.checkSession();
      }
    }
  }

  /**
   * These text helpers and getResources read from the injected context, so injectContext must have
   * run before they are called.
   */
  public String getText(int resourceId)
  {
    return getContext().getString(resourceId);
  }

  public String getFormattedText(int resourceId, Object... formatData)
  {
    return getContext().getString(resourceId, formatData);
  }

  public String getQuantityText(int resourceId, int quantity, Object... formatData)
  {
    return getContext().getResources().getQuantityString(resourceId, quantity, formatData);
  }

  @Override
  public void saveState(Bundle bundle)
  {
    // Cancels every call that lifecycleHelper tracks when the state is saved.
    lifecycleHelper.cancelAll();
  }

  /**
   * Builds the transition from the saved bundle through the subclass's createTransition and stores
   * it for getTransition. An IllegalStateException thrown inside the try is rethrown as the
   * checked NavigationException.
   */
  public final void restoreTransition(Bundle savedInstanceState) throws NavigationException
  {
    try
    {
      transition = Nulls.checkNotNullWithMessage(createTransition(new BundleReader(savedInstanceState)), "Transition");
    }
    catch (IllegalStateException e)
    {
      throw new NavigationException(e);
    }
  }

  @Override
  public void restoreState(Bundle savedInstanceState)
  {
  }

  /**
   * Counts this controller as busy on the navigator's busy tracker until the request attached to
   * it with RetrofitCallback.attach(getNavigator(), this) finishes.
   */
  public void registerController()
  {
    getNavigator().increase(this);
  }

  public void onStart()
  {
    this.started = true;
    // Each start gets a new main-thread scope. onStop cancels it and sets the field to null, so
    // getVisibleScope returns null while the controller is stopped.
    visibleScope = CoroutineScopeKt.MainScope();
  }

  public boolean isStarted()
  {
    return this.started;
  }

  /**
   * The old visible scope is cancelled and dropped, so the next onStart gets a new one.
   */
  public void onStop()
  {
    this.state = STATE_STOPPED;
    if (visibleScope != null)
    {
      CoroutineScopeKt.cancel(visibleScope, null);
    }
    visibleScope = null;
  }

  public void onResume()
  {
    this.state = STATE_ACTIVE;
    activeScope = CoroutineScopeKt.MainScope();
  }

  public void onDestroy()
  {
    this.state = STATE_DISPOSED;
    if (activeScope != null)
    {
      CoroutineScopeKt.cancel(activeScope, null);
    }
    activeScope = null;
    // Removes the session listener so that no session event reaches a disposed controller.
    unobserveSession();
  }


  public boolean isPaused()
  {
    return (this.state == STATE_STOPPED);
  }

  public boolean isActive()
  {
    return (this.state == STATE_ACTIVE);
  }

  public final void unobserveSession()
  {
    if (sessionListener != null)
    {
      getEventBus().unregister(sessionListener);
      sessionListener = null;
    }
  }


  /**
   * Returns the {@link Transition} that describes the screen of this controller.
   *
   * @param state The saved state to create the transition from.
   */
  public abstract T createTransition(BundleReader state);

  /**
   * Throws until restoreTransition has stored a non-null transition.
   */
  public final T getTransition()
  {
    if (transition != null)
    {
      return transition;
    }
    else
    {
      throw new IllegalStateException("Transition is not yet set.");
    }
  }

  @Override
  public Resources getResources()
  {
    return getContext().getResources();
  }
}
