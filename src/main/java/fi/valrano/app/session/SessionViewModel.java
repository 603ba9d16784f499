/*
 * Holds a loading flag and a Session2 for data binding. The constructor does not set the session,
 * so setSession must run before isLoggedIn is called.
 */
package fi.valrano.app.session;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;

import fi.valrano.app.session2.Session2;
import fi.valrano.app.util2.Assert;

public class SessionViewModel extends BaseObservable {

  // ============================= FIELDS ============================================================================

  public final ObservableBoolean loading;
  public Session2 session;

  // ============================= CONSTRUCTORS ======================================================================

  public SessionViewModel(boolean isLoading) {
    loading = new ObservableBoolean(isLoading);
  }

  // ============================= PUBLIC METHODS ====================================================================

  public final void checkSession() {
    // A null session fails here, including after setSession(null).
    Assert.checkMessage(session != null, "No session set for SessionViewModel");
  }

  public ObservableBoolean getLoading() {
    return loading;
  }

  public boolean isLoggedIn() {
    checkSession();
    return session.isSignedIn();
  }

  public void setSession(Session2 session) {
    this.session = session;
    // notifyChange marks every bound property as changed, so bindings re-read isLoggedIn for the
    // new session.
    notifyChange();
  }
}
