/*
 * Pair of callbacks for writing state into an Android Bundle and reading it back.
 */
package fi.valrano.app.util2;

import android.os.Bundle;

public interface BundleStateListener
{
    public void saveState(Bundle savedInstanceState);
    public void restoreState(Bundle savedInstanceState);
}
