/*
 * Exposes an observable boolean binding plus readiness and emptiness checks for a screen.
 */
package fi.valrano.app.buildorder;

public interface ScreenState
{
    androidx.databinding.ObservableBoolean getBinding();

    boolean isReady();

    boolean isEmpty2();

}
