/*
 * Answers availability checks with true whatever context is passed in.
 */
package fi.valrano.app.features;

import android.content.Context;

public abstract class FeatureAvailability {

    public static boolean isAvailable(Context context) {
        return true;
    }

}
