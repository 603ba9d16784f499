/*
 * Base for controllers that show web pages. It holds an observable state field and adds query
 * parameters that mark a request as coming from the app's web view.
 */
package fi.valrano.app.coupon;

import android.net.Uri;
import android.os.Build;

import androidx.databinding.ObservableField;

import fi.valrano.app.ui.navigation.Transition;

public abstract class WebViewController<T extends Transition> extends BaseController<T>
{
  public final ObservableField stateHolder = new ObservableField();

  public ObservableField getStateHolder()
  {
    return stateHolder;
  }

  public void appendRefParameter(Uri.Builder uriBuilder)
  {
    Uri uri = uriBuilder.build();
    if (uri.getHost().endsWith("restaurant.example") && uri.getQueryParameter("ref") == null)
    {
      uriBuilder.appendQueryParameter("ref", "app");
    }
  }

  public void appendWebViewParameters(Uri.Builder uriBuilder)
  {
    appendRefParameter(uriBuilder);
    // These three parameters are appended unconditionally. Calling this twice on one builder
    // repeats them, while ref is still added at most once.
    uriBuilder.appendQueryParameter("webview", "true");
    uriBuilder.appendQueryParameter("webview_os", "android");
    uriBuilder.appendQueryParameter("webview_os_version", String.valueOf(Build.VERSION.SDK_INT));
  }
}
