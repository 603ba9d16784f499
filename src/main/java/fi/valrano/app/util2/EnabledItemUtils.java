/*
 * Returns true only for a BackHandler whose handleBack call returns true; that call always runs
 * for a handler.
 */
package fi.valrano.app.util2;

import androidx.annotation.AnyThread;

import fi.valrano.app.screens.BackHandler;

public abstract class EnabledItemUtils {
    @AnyThread
    public static boolean isEnabledItem(Object obj) {
        return (obj instanceof BackHandler) && ((BackHandler) obj).handleBack();
    }
}
