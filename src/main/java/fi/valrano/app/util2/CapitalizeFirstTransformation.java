/*
 * A display-time text transform for views. The constructor reads the locale once from the
 * context's configuration. Each getTransformation call then uses that locale to upper-case the
 * first character. Focus changes have no effect.
 */
package fi.valrano.app.util2;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/** Capitalizes the first letter of the text and optionally appends a colon. */
public class CapitalizeFirstTransformation implements TransformationMethod {

    public Locale locale;
    public boolean appendColon;

    /**
     * @param appendColon if true, then ":" is appended to the text
     */
    public CapitalizeFirstTransformation(Context context, boolean appendColon) {
        // Captured once here, so a later locale change in the context is not picked up by this
        // instance.
        this.locale = LocaleUtils.getLocale(context);
        this.appendColon = appendColon;
    }

    @Override
    @Nullable
    public CharSequence getTransformation(@Nullable CharSequence source, @NonNull View view) {
        if (source == null) { return null; }
        String text = source.toString();
        // Empty text stays empty even when appendColon is set.
        if (text.isEmpty()) { return ""; }
        // Only the first UTF-16 char is upper-cased: with appendColon true, "name" becomes
        // "Name:".
        return text.substring(0, 1).toUpperCase(locale) + text.substring(1) + (appendColon ? ":" : "");
    }

    @Override
    public void onFocusChanged(View view, CharSequence source, boolean focused, int direction, Rect previouslyFocusedRect) { }
}
