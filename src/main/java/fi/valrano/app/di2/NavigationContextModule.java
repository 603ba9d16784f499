/*
 * Holds the context and the Navigator fixed at construction and returns them unchanged. asListener
 * and asDispatcher each return their LoginPresenter argument itself, as LoginComponent and as
 * LoginView. resolveRepository asks an ApiServiceFactory to create an AuthApi.
 */
package fi.valrano.app.di2;

import android.content.Context;

import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.login.LoginComponent;
import fi.valrano.app.login.LoginPresenter;
import fi.valrano.app.login.LoginView;
import fi.valrano.app.ui.navigation.Navigator;

public class NavigationContextModule {
  public final Context context;
  public final Navigator navigation;

  public NavigationContextModule(Context applicationContext, Navigator navigation) {
    context = applicationContext;
    this.navigation = navigation;
  }

  public Context getContext() {
    return context;
  }

  public LoginComponent asListener(LoginPresenter impl) {
    return impl;
  }

  public LoginView asDispatcher(LoginPresenter impl) {
    return impl;
  }

  public Navigator getNavigator() {
    return navigation;
  }

  public AuthApi resolveRepository(ApiServiceFactory factory) {
    return factory.createService(AuthApi.class);
  }
}
