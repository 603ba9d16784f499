package fi.valrano.app.util.time;

import org.parceler.Parcel;

@Parcel
public class CoolDownTimer
{
    public final long cooldownMillis;
    /**
     * Long.MIN_VALUE plus any non-negative cooldown cannot overflow, so the first tryStart always
     * starts the timer.
     */
    public long lastTriggerTime = Long.MIN_VALUE;

    /**
     * Creates a new cool-down timer with the given cool-down time.
     * @param cooldownMillis The cool-down time in milliseconds.
     */
    public CoolDownTimer(final long cooldownMillis)
    {
        if (cooldownMillis < 0)
        {
            throw new IllegalArgumentException("Cool-down time cannot be less than 0.");
        }

        this.cooldownMillis = cooldownMillis;
    }

    /**
     * Attempts to start the timer, but fails if the timer is still cooling down.
     * @return True if the timer is still cooling down, false if it was started.
     */
    public boolean tryStart()
    {
        long now = System.currentTimeMillis();
        // Strict comparison: exactly cooldownMillis after the last trigger, the timer still counts
        // as cooling down and returns true.
        if (lastTriggerTime + cooldownMillis < now)
        {
            lastTriggerTime = now;
            return false;
        }

        return true;
    }

    /**
     * Resets the timer.
     */
    public void reset()
    {
        lastTriggerTime = Long.MIN_VALUE;
    }

    /**
     * Gets the cooldown time.
     * @return The cooldown time.
     */
    public long getCooldownMillis()
    {
        return cooldownMillis;
    }

    /**
     * Gets the last trigger time.
     * @return Last trigger time.
     */
    public long getLastTriggerTime()
    {
        return lastTriggerTime;
    }

    /**
     * Marks this timer as triggered immediately.
     */
    public void markTriggered()
    {
        lastTriggerTime = System.currentTimeMillis();
    }

    /**
     * Used by the parcel reader; it skips the negative-cooldown check.
     */
    public CoolDownTimer(final long cooldownMillis, final long lastTriggerTime)
    {
        this.cooldownMillis = cooldownMillis;
        this.lastTriggerTime = lastTriggerTime;
    }
}
