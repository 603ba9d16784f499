/*
 * The two methods have the same shape and differ only in what they do with an IOException from
 * close: close logs it at warn level, and closeQuietly drops it.
 */
package fi.valrano.app.util2;

import java.io.Closeable;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Closing streams in finally blocks: a null is skipped and a failure to close never propagates.
 */
public abstract class IoUtils {
    public static final Logger LOG = LoggerFactory.getLogger(IoUtils.class.getSimpleName());

    /** Closes the stream; a failure is logged. */
    public static void close(Closeable closeable) {
        if (closeable == null)
            return;
        // Only IOException is caught; an unchecked exception thrown by close still reaches the
        // caller.
        try {
            closeable.close();
        } catch (IOException e) {
            LOG.warn("Closing failed", e);
        }
    }

    /** Closes the stream and ignores a failure. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
