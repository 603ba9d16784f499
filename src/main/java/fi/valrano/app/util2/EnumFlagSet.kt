/*
 * Stores the flags by ordinal in a boolean array that setBit, clearBit and trySetBit change under
 * the instance lock, and they call the listener while still holding that lock; when no listener is
 * attached, an event is only logged at debug level.
 */
package fi.valrano.app.util2

/**
 * Keeps track of one boolean flag per enum constant and notifies a [Listener]
 * when all flags become set or when a complete set becomes incomplete again.
 */
class EnumFlagSet(items: Array<out Enum<*>>) {
    /**
     * The array is sized by items, so every item passed later needs an ordinal below items.size.
     */
    private val bits = BooleanArray(items.size)

    /**
     * Throws on an empty array; the name is used only in log messages.
     */
    private val enumClassName = items[0].declaringJavaClass.name

    var listener: Listener? = null
        set(value) {
            field = value
            // Assigning a listener fires onComplete at once if all flags are already set.
            notifyIfComplete()
        }

    private val isComplete: Boolean
        get() {
            for (bit in bits) {
                if (!bit) return false
            }
            return true
        }

    interface Listener {
        fun onComplete()
        fun onIncomplete()
    }

    private fun notifyIfComplete() {
        if (isComplete) {
            if (LOG.isDebugEnabled) {
                LOG.log(LogLevel.DEBUG, "Completed set $enumClassName for $listener")
            }
            listener?.onComplete() ?: run {
                if (LOG.isDebugEnabled) {
                    LOG.log(LogLevel.DEBUG, "Lost onSetComplete event on $enumClassName for $this")
                }
            }
        }
    }

    private fun notifyIfIncomplete() {
        if (!isComplete) {
            if (LOG.isDebugEnabled) {
                LOG.log(LogLevel.DEBUG, "Complete set incompleted $enumClassName for $listener")
            }
            listener?.onIncomplete() ?: run {
                if (LOG.isDebugEnabled) {
                    LOG.log(LogLevel.DEBUG, "Lost onSetIncomplete event on $enumClassName for $this")
                }
            }
        }
    }

    @Synchronized
    fun clearBit(item: Enum<*>) {
        if (LOG.isTraceEnabled) {
            LOG.log(LogLevel.TRACE, "Clearing bit $enumClassName.$item")
        }
        val wasComplete = isComplete
        bits[item.ordinal] = false
        // onIncomplete fires only when the set was full before this call, so clearing a flag in a
        // set that is already incomplete stays silent.
        if (wasComplete) {
            notifyIfIncomplete()
        }
    }

    val isCompleteSync: Boolean
        @Synchronized
        get() = isComplete

    @Synchronized
    fun setBit(item: Enum<*>) {
        if (LOG.isTraceEnabled) {
            LOG.log(LogLevel.TRACE, "Setting bit $enumClassName.$item")
        }
        bits[item.ordinal] = true
        // This runs even when the bit was already true, so setting it again on a full set repeats
        // onComplete; trySetBit avoids that.
        notifyIfComplete()
    }

    @Synchronized
    fun trySetBit(item: Enum<*>): Boolean {
        // Returns false without notifying when the flag is already set.
        return if (bits[item.ordinal]) {
            false // Bit is already set, bit set failded.
        } else {
            setBit(item)
            true // Bit was not set, bit set succeeded.
        }
    }

    companion object {
        private val LOG = AppLogger.getLogger(EnumFlagSet::class.java)
    }
}
