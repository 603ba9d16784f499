/*
 * Holds only static helpers and has a private constructor. The logger takes the class's simple
 * name, and the {} placeholder defers building the state's string until debug logging is on.
 */
package fi.valrano.app.util2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Debug logging helpers.
 */
public final class LogUtils {

    private static final Logger LOG = LoggerFactory.getLogger(LogUtils.class.getSimpleName());

    private LogUtils() {
    }

    /**
     * Logs the given state at debug level; null is logged as "null".
     */
    public static void logState(Object state) {
        LOG.debug("State: {}", state);
    }
}
