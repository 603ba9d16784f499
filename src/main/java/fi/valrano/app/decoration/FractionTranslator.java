package fi.valrano.app.decoration;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Standard x and y translation fraction translator,
 * to take care of layout delays.
 */
public class FractionTranslator {

    /**
     * Non-null once a pre-draw wait has been set up, and awaitLayout then returns early, so the
     * listener is never added twice.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener;

    public float translationXFraction = 0f;
    public float translationYFraction = 0f;

    public void awaitLayout( final View view) {
        if (preDrawListener != null) {
            return;
        }

        preDrawListener = () -> FractionTranslator.this.onPreDraw(view);
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnPreDrawListener(preDrawListener);
    }

    public float getTranslationXFraction() {
        return translationXFraction;
    }

    public float getTranslationYFraction() {
        return translationYFraction;
    }

    public final boolean onPreDraw( View view) {
        final ViewTreeObserver observer = view.getViewTreeObserver();
        // The listener removes itself and then re-applies both stored fractions once the view has
        // a size.
        observer.removeOnPreDrawListener(preDrawListener);
        preDrawListener = null;

        setTranslationYFraction(view, getTranslationYFraction());
        setTranslationXFraction(view, getTranslationXFraction());

        // Returning true lets the current frame draw.
        return true;
    }

    public void setTranslationXFraction( View view, float translationXFraction) {
        // The fraction is stored before the size check, so the deferred pass uses it.
        this.translationXFraction = translationXFraction;
        final int width = view.getWidth();
        if (width == 0) {
            // This can be zero if we are preparing animation and layout is not complete by this moment.
            awaitLayout(view);
            return;
        }

        // For example, width 400 and fraction 0.5 give a 200 px shift, and fraction -1 moves the
        // view one full width left.
        float x = width * translationXFraction;
        view.setTranslationX(x);
    }

    public void setTranslationYFraction( View view, float translationYFraction) {
        this.translationYFraction = translationYFraction;
        final int height = view.getHeight();
        if (height == 0) {
            // This can be zero if we are preparing animation and layout is not complete by this moment.
            awaitLayout(view);
            return;
        }

        float x = height * translationYFraction;
        view.setTranslationY(x);
    }

}
