/*
 * Contract for a task that runs and can be attached to and detached from an Android Handler.
 */
package fi.valrano.app.buildorder;

import android.os.Handler;

public interface HandlerTask
{
    void run();

    void attach(Handler handler);

    void detach(Handler handler);

}
