/*
 * Turns a long click into a repeating timer on the main looper. onLongClick records the pressed
 * view, and start posts repeater every delayMillis milliseconds (100 by default). Each tick calls
 * checkPressState, which calls stop once the view is no longer pressed or the cancel condition
 * asks for it. stop removes the callback and clears pending, which also ends the rescheduling. The
 * pending flag makes start idempotent and makes onLongClick return false while a repeat is
 * running.
 */
package fi.valrano.app.decoration;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public class LongPressRepeater implements View.OnLongClickListener {

    public interface CancelCondition {
        boolean shouldCancel();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final int delayMillis;
    public final AtomicBoolean pending = new AtomicBoolean();
    public View pressedView;
    public CancelCondition cancelCondition;

    public LongPressRepeater() {
        this(100);
    }

    public LongPressRepeater( int delayMillis) {
        this.delayMillis = delayMillis;
    }

    public final void checkPressState() {
        // When pressedView is null, for example after start is called directly, only the cancel
        // condition can end the repeat.
        if (pressedView != null && !pressedView.isPressed()) {
            stop();
        } else if(cancelCondition != null && cancelCondition.shouldCancel()) {
            stop();
        }
    }

    public final void start() {
        // getAndSet returns the previous flag, so only the first of several overlapping calls
        // posts the repeater.
        if (pending.getAndSet(true)) {
            // Already started.
            return;
        }
        handler.postDelayed(repeater, delayMillis);
    }

    public void stop() {
        handler.removeCallbacks(repeater);
        pending.set(false);
        pressedView = null;
    }

    @Override
    public boolean onLongClick(View v) {
        if (pending.get()) {
            return false;
        }
        pressedView = v;
        start();
        return true;
    }

    /**
     * The timer
     */
    public final Runnable repeater = new Runnable() {

        @Override
        public void run() {
            checkPressState();
            // If checkPressState has just called stop, pending is false here and the tick is not
            // reposted.
            if (pending.get()) {
                handler.postDelayed(this, delayMillis);
            }
        }

    };

    public void setCancelCondition( CancelCondition condition) {
        cancelCondition = condition;
    }
}
