package fi.valrano.app.util2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts pending actions. The listener is told when the first action begins, and again
 * when the delay of the last pending action has passed.
 */
public class LoadingTracker
{
    public interface LoadingListener
    {
        void onLoadingChanged(boolean loading);
    }

    public final AtomicInteger pendingCount;
    public final Handler handler;
    public final LoadingListener listener;

    public LoadingTracker(LoadingListener listener)
    {
        this.listener = listener;
        pendingCount = new AtomicInteger(0);
        // Ends always run on the main thread, while begin notifies on the caller's thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each begin schedules its own end after deltaMs, so loading stops deltaMs after the last
     * begin, e.g. begins at 0 and 100 ms with 500 ms end at 600 ms.
     */
    public void begin(long deltaMs)
    {
        int newCount = pendingCount.incrementAndGet();
        postDecrement(deltaMs);

        if (newCount == 1)
        {
            listener.onLoadingChanged(true);
        }
    }

    public final void postDecrement(long deltaMs)
    {
        handler.postDelayed(this::end, deltaMs);
    }

    public final void end()
    {
        int newCount = pendingCount.decrementAndGet();
        if (newCount == 0)
            listener.onLoadingChanged(false);
    }
}
