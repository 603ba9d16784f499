/*
 * Adapts any plain SLF4J Logger to AppLogger by mapping each LogLevel onto the matching level
 * method. createLogger uses it when the backend logger is not location aware.
 */
package fi.valrano.app.util2

import org.slf4j.Logger

class SubstituteLogger(private val logger: Logger) : AppLogger(logger) {

    override fun log(level: LogLevel, message: String, e: Throwable?) {
        // A null throwable selects the one-argument overloads, so no null is ever passed as a
        // throwable.
        if (e == null) {
            when (level) {
                LogLevel.ERROR -> logger.error(message)
                LogLevel.WARN -> logger.warn(message)
                LogLevel.INFO -> logger.info(message)
                LogLevel.DEBUG -> logger.debug(message)
                LogLevel.TRACE -> logger.trace(message)
                else -> {} // noop
            }
        } else {
            when (level) {
                LogLevel.ERROR -> logger.error(message, e)
                LogLevel.WARN -> logger.warn(message, e)
                LogLevel.INFO -> logger.info(message, e)
                LogLevel.DEBUG -> logger.debug(message, e)
                LogLevel.TRACE -> logger.trace(message, e)
                else -> {} // noop
            }
        }
    }

    override fun logArgs(level: LogLevel, message: String, args: Array<out Any?>) {
        // Spreading args always resolves to the varargs overload, even for one or two arguments,
        // and levels outside the five listed are dropped without output.
        when (level) {
            LogLevel.ERROR -> logger.error(message, *args)
            LogLevel.WARN -> logger.warn(message, *args)
            LogLevel.INFO -> logger.info(message, *args)
            LogLevel.DEBUG -> logger.debug(message, *args)
            LogLevel.TRACE -> logger.trace(message, *args)
            else -> {} // ignore
        }
    }
}
