/*
 * Single-method interface exposing an Android Resources instance.
 */
package fi.valrano.app.orderdetails;

import android.content.res.Resources;

public interface ResourcesProvider {
    public Resources getResources();
}
