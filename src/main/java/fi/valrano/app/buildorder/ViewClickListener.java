/*
 * Single-method callback that receives the clicked View.
 */
package fi.valrano.app.buildorder;

import android.view.View;

public interface ViewClickListener
{
    void onClick(View v);
}
