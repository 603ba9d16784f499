/*
 * Holds one check that takes an activity and returns without doing anything with it.
 */
package fi.valrano.app.base

import android.app.Activity

object
ActivityHelper {

    fun
    checkActivity(activity: Activity) {
        // Intentionally empty.
    }

}
