package fi.valrano.app.util2;

import android.webkit.WebView;

public abstract class WebViewUtils
{
    public static void disableConsoleLog(final WebView webView)
    {
        try
        {
            // Replaces the page's console.log with a no-op; null means no result callback is
            // wanted.
            webView.evaluateJavascript("console.log = function() {};", null);
        }
        catch (IllegalStateException e)
        {
            // WebView may not be able to evaluate JS, and fails with IllegalStateException
        }
    }
}
