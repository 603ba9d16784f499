/*
 * Shows a web page under a title in a common layout, loading whatever URL the controller's
 * observable state holds. Subclasses supply the router injection and the title, either as text or
 * as a string resource. onCreateView enables JavaScript and turns off console logging after each
 * page finishes. It also registers a callback that reloads the page with an Accept-Language header
 * whenever the URL field changes. onDestroyView unregisters that callback.
 */
package fi.valrano.app.screens;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import fi.valrano.app.R;
import fi.valrano.app.coupon.WebViewController;
import fi.valrano.app.di.ActivityRouter;
import fi.valrano.app.util2.WebViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Common web fragment presenter
 */
public abstract class WebViewFragment<ControllerType extends WebViewController> extends BaseScreenFragment<ControllerType> {

    public androidx.databinding.Observable.OnPropertyChangedCallback urlObserver;

    public abstract void injectDependencies(ActivityRouter activityRouter);

    public abstract String getTitleText();
    public abstract @StringRes int getTitleResId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context must implement ActivityRouter.RouterProvider or the cast throws
        // ClassCastException.
        injectDependencies(((ActivityRouter.RouterProvider)context).activityRouter());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_common_webview, container, false);
        final TextView titleText = (TextView) rootView.findViewById(R.id.tv_common_webview_title);
        final String initTitle = getTitleText();
        final @StringRes int initTitleResId = getTitleResId();
        // Title text takes priority over the resource id. When the text is empty and the id is 0,
        // the title view is hidden.
        if (!TextUtils.isEmpty(initTitle)) titleText.setText(initTitle);
        else if (initTitleResId != 0) titleText.setText(initTitleResId);
        else titleText.setVisibility(View.GONE);
        final WebView webView = (WebView) rootView.findViewById(R.id.wv_common_webview);

        final WebSettings wvSettings = webView.getSettings();
        wvSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Console logging is turned off again after every finished page, using the WebView
                // captured in onCreateView.
                WebViewUtils.disableConsoleLog(webView);
                super.onPageFinished(view, url);
            }
        });
        final androidx.databinding.ObservableField urlField = getController2().getStateHolder();
        logger.trace("Using URI {}", urlField.get());
        urlField.addOnPropertyChangedCallback(urlObserver = new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                final Map<String, String> extraHeaders = new HashMap<>(1);
                // The header value comes from the serverLanguage string resource, so every load
                // asks for the language set there.
                extraHeaders.put("Accept-Language", getString(R.string.serverLanguage));
                webView.loadUrl((String) urlField.get(), extraHeaders);
            }
        });
        // Loads right away only when a URL is already set; an empty field waits for the first
        // change.
        if (! TextUtils.isEmpty((CharSequence) urlField.get())) urlObserver.onPropertyChanged(null, 0);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops later URL changes from loading into the WebView of a destroyed view.
        getController2().getStateHolder().removeOnPropertyChangedCallback(urlObserver);
        urlObserver = null;
        super.onDestroyView();
    }

}
