package fi.valrano.app.util2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks the completion of a set of tasks, one flag per constant of an enum type.
 * The completion listener is notified once all flags have been set.
 */
public class CompletionTracker
{
    public static Logger LOG = LoggerFactory.getLogger(CompletionTracker.class.getSimpleName());

    /**
     * Becomes triggered when all flags in the flag array are true.
     */
    public interface CompletionListener
    {
        public void onComplete();
    }

    public final boolean[] flags;
    public final String enumName;

    public CompletionListener completionListener;

    /**
     * One flag per constant, indexed by ordinal, so every flag passed later must come from this
     * same enum type. At least one constant is required.
     */
    public CompletionTracker(Enum[] values)
    {
        super();
        Assert.check(values.length > 0);
        this.flags = new boolean[values.length];
        this.enumName = values[0].getDeclaringClass().getName();
    }

    /**
     * Notifies on every call while all flags are set, so calling setBit on a bit that is already
     * set fires the listener again.
     */
    public void checkComplete()
    {
        boolean completed = true;
        for (boolean f : flags)
        {
            if (!f)
            {
                completed = false;
                break;
            }
        }
        if (completed)
        {
            LOG.debug("Completed set {} for {}", enumName, this.completionListener);

            // Without a listener the completion is only logged; setting a listener later checks
            // again and fires it then.
            if (this.completionListener != null)
                this.completionListener.onComplete();
            else
                LOG.debug("Lost completion event on {} for {}", enumName, this);
        }
    }

    /**
     * Clearing flags never notifies the listener.
     */
    public synchronized void reset()
    {
        LOG.trace("Clearing table {} of {}.", enumName, flags.length);
        for (int i = 0; i < flags.length; i++)
            flags[i] = false;
    }

    public synchronized void clearBit(Enum flag)
    {
        LOG.trace("Clearing bit {}.{}", enumName, flag);
        flags[flag.ordinal()] = false;
    }

    public synchronized void setBit(Enum flag)
    {
        LOG.trace("Setting bit {}.{}", enumName, flag);
        flags[flag.ordinal()] = true;
        checkComplete();
    }

    /**
     * @return true if was set false --> true, false if was already set true --> true
     */
    public synchronized boolean trySetBit(Enum flag)
    {
        // Only a false-to-true change reaches setBit, so a completed set does not fire again.
        if (!flags[flag.ordinal()])
        {
            setBit(flag);
            return true;
        }

        return false;
    }

    public synchronized void setCompletionListener(CompletionListener completionListener)
    {
        this.completionListener = completionListener;
        if (this.completionListener != null)
            checkComplete();
    }
}
