/*
 * Adapts SLF4J's Logger interface onto two abstract hooks, log and logArgs, which subclasses
 * implement against a backend. Plain, throwable and formatted calls are packed into a level plus a
 * message, throwable or argument array and sent to those hooks, while marker calls and level
 * checks go straight to delegate. The companion builds instances by simple class name. It caches
 * wrappers around location-aware loggers and creates a fresh substitute otherwise. Extension
 * functions at the end build a message lazily, only when its level is enabled.
 */
package fi.valrano.app.util2

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.slf4j.Marker
import org.slf4j.event.Level
import org.slf4j.spi.LocationAwareLogger
import org.slf4j.spi.LoggingEventBuilder

/**
 * Абстрактный логгер поверх SLF4J [Logger]. Сообщения без маркера передаются в [log] и
 * [logArgs], вызовы с маркером и проверки уровней — напрямую в [delegate].
 */
abstract class AppLogger(val delegate: Logger)
    : Logger {

    /**
     * Same path as log with no throwable.
     */
    fun logMessage(level: LogLevel, message: String) {
        log(level, message, null)
    }

    /**
     * A null e is allowed and ends in the same output as logMessage.
     */
    fun logMessageWithThrowable(level: LogLevel, message: String, e: Throwable?) {
        log(level, message, e)
    }

    /**
     * Logs [message] at [level], optionally with a throwable.
     */
    abstract fun log(level: LogLevel, message: String, e: Throwable? = null)

    /**
     * args holds the format arguments in order, and the backend fills the SLF4J {} placeholders in
     * message from them.
     */
    abstract fun logArgs(level: LogLevel, message: String, args: Array<out Any?>)

    /**
     * The fluent and level-based calls run the Logger defaults on this wrapper, not on delegate.
     */
    override fun atDebug(): LoggingEventBuilder = super.atDebug();

    /**
     * Like atDebug, these defer to the interface defaults, whose enabled check calls this
     * wrapper's isXEnabled methods and thus delegate's.
     */
    override fun atError(): LoggingEventBuilder =  super.atError()

    override fun atInfo(): LoggingEventBuilder = super.atInfo()

    override fun atLevel(level: Level): LoggingEventBuilder = super.atLevel(level)

    override fun atTrace(): LoggingEventBuilder = super.atTrace()

    override fun atWarn(): LoggingEventBuilder = super.atWarn()

    /**
     * Log a message at the DEBUG level according to the specified format and argument.
     *
     * @param format the format string
     * @param arg    the argument
     */
    override fun debug(format: String, arg: Any?) = logArgs(LogLevel.DEBUG, format, arrayOf(arg))

    /**
     * Plain messages go to log with a null throwable, e.g. debug("x") becomes log(DEBUG, "x",
     * null).
     */
    override fun debug(message: String): Unit = log(LogLevel.DEBUG, message)
    /**
     * Level checks read delegate directly, so they reflect the backend's configuration, not
     * anything in the subclass.
     */
    override fun isDebugEnabled() = delegate.isDebugEnabled

    /**
     * The interface default maps the Level to the matching isXEnabled method here, so it too ends
     * at delegate.
     */
    override fun isEnabledForLevel(level: Level): Boolean = super.isEnabledForLevel(level)

    override fun error(message: String): Unit = log(LogLevel.ERROR, message)
    override fun getName(): String = delegate.name
    override fun info(message: String): Unit = log(LogLevel.INFO, message)
    override fun isErrorEnabled(): Boolean = delegate.isErrorEnabled
    override fun isInfoEnabled(): Boolean = delegate.isInfoEnabled

    override fun isTraceEnabled(): Boolean = delegate.isTraceEnabled
    override fun isWarnEnabled(): Boolean = delegate.isWarnEnabled

    override fun makeLoggingEventBuilder(level: Level): LoggingEventBuilder =
        super.makeLoggingEventBuilder(level)

    override fun trace(message: String): Unit = log(LogLevel.TRACE, message)
    override fun warn(message: String): Unit = log(LogLevel.WARN, message)
    /**
     * Single-argument formats are wrapped in a one-element array so logArgs always receives an
     * array, e.g. info("a {}", 5) becomes logArgs(INFO, "a {}", [5]).
     */
    override fun error(format: String, arg: Any?) = logArgs(LogLevel.ERROR, format, arrayOf(arg))
    override fun info(format: String, arg: Any?) = logArgs(LogLevel.INFO, format, arrayOf(arg))
    override fun isDebugEnabled(marker: Marker?): Boolean = delegate.isDebugEnabled(marker)
    override fun isErrorEnabled(marker: Marker?): Boolean = delegate.isErrorEnabled(marker)
    override fun isInfoEnabled(marker: Marker?): Boolean = delegate.isInfoEnabled(marker)
    override fun isTraceEnabled(marker: Marker?): Boolean = delegate.isTraceEnabled(marker)
    override fun isWarnEnabled(marker: Marker?): Boolean = delegate.isWarnEnabled(marker)
    override fun trace(format: String, arg: Any?): Unit =
        logArgs(LogLevel.TRACE, format, arrayOf(arg))

    override fun warn(format: String, arg: Any?): Unit =
        logArgs(LogLevel.WARN, format, arrayOf(arg))


    /**
     * Two-argument formats become a two-element array in call order, e.g. debug("{}={}", k, v)
     * gives [k, v].
     */
    override fun debug(
        format: String,
        arg1: Any?,
        arg2: Any?,
    ) = logArgs(LogLevel.DEBUG, format, arrayOf(arg1, arg2))

    override fun error(
        format: String,
        arg1: Any?,
        arg2: Any?,
    ) = logArgs(LogLevel.ERROR, format, arrayOf(arg1, arg2))

    override fun info(
        format: String,
        arg1: Any?,
        arg2: Any?,
    ) = logArgs(LogLevel.INFO, format, arrayOf(arg1, arg2))

    override fun trace(
        format: String,
        arg1: Any?,
        arg2: Any?,
    ) = logArgs(LogLevel.TRACE, format, arrayOf(arg1, arg2))

    override fun warn(
        format: String,
        arg1: Any?,
        arg2: Any?,
    ) = logArgs(LogLevel.WARN, format, arrayOf(arg1, arg2))

    /**
     * Throwable overloads keep the throwable apart from the arguments, so it reaches log's e and
     * is not formatted as a placeholder value.
     */
    override fun debug(message: String, throwable: Throwable): Unit =
        log(LogLevel.DEBUG, message, throwable)

    override fun error(message: String, throwable: Throwable): Unit =
        log(LogLevel.ERROR, message, throwable)

    override fun info(message: String, throwable: Throwable): Unit =
        log(LogLevel.INFO, message, throwable)

    override fun trace(message: String, throwable: Throwable): Unit =
        log(LogLevel.TRACE, message, throwable)

    override fun warn(message: String, throwable: Throwable): Unit =
        log(LogLevel.WARN, message, throwable)

    /**
     * The vararg array goes to logArgs as is, without another wrapping layer, so three arguments
     * arrive as three elements.
     */
    override fun debug(format: String, vararg args: Any?) =
        logArgs(LogLevel.DEBUG, format, args)

    override fun error(format: String, vararg args: Any?) =
        logArgs(LogLevel.ERROR, format,  args)

    override fun info(format: String, vararg args: Any?) =
        logArgs(LogLevel.INFO, format, args)

    override fun trace(format: String, vararg args: Any?) =
        logArgs(LogLevel.TRACE, format, args)

    override fun warn(format: String, vararg args: Any?) =
        logArgs(LogLevel.WARN, format, args)

    /**
     * Every marker overload skips log and logArgs and calls the same overload on delegate, so
     * subclass hooks never see marker calls.
     */
    override fun debug(marker: Marker?, msg: String?): Unit = delegate.debug(marker, msg)
    override fun error(marker: Marker?, msg: String?): Unit = delegate.error(marker, msg)
    override fun info(marker: Marker?, msg: String?): Unit = delegate.info(marker, msg)
    override fun trace(marker: Marker?, msg: String?): Unit = delegate.trace(marker, msg)
    override fun warn(marker: Marker?, msg: String?): Unit = delegate.warn(marker, msg)
    override fun debug(marker: Marker?, format: String?, arg: Any?): Unit =
        delegate.debug(marker, format, arg)


    override fun error(marker: Marker?, format: String?, arg: Any?): Unit =
        delegate.error(marker, format, arg)

    override fun info(marker: Marker?, format: String?, arg: Any?): Unit =
        delegate.info(marker, format, arg)

    override fun trace(marker: Marker?, format: String?, arg: Any?): Unit =
        delegate.trace(marker, format, arg)

    override fun warn(marker: Marker?, format: String?, arg: Any?): Unit =
        delegate.warn(marker, format, arg)

    override fun debug(marker: Marker?, format: String?, arg1: Any?, arg2: Any?): Unit =
        delegate.debug(marker, format, arg1, arg2)

    override fun error(marker: Marker?, format: String?, arg1: Any?, arg2: Any?): Unit =
        delegate.error(marker, format, arg1, arg2)

    override fun info(marker: Marker?, format: String?, arg1: Any?, arg2: Any?): Unit =
        delegate.info(marker, format, arg1, arg2)

    override fun trace(marker: Marker?, format: String?, arg1: Any?, arg2: Any?): Unit =
        delegate.trace(marker, format, arg1, arg2)

    override fun warn(marker: Marker?, format: String?, arg1: Any?, arg2: Any?): Unit =
        delegate.warn(marker, format, arg1, arg2)


    override fun debug(marker: Marker?, msg: String?, t: Throwable?): Unit =
        delegate.debug(marker, msg, t)

    override fun error(marker: Marker?, msg: String?, t: Throwable?): Unit =
        delegate.error(marker, msg, t)

    override fun info(marker: Marker?, msg: String?, t: Throwable?): Unit =
        delegate.info(marker, msg, t)

    override fun trace(marker: Marker?, msg: String?, t: Throwable?): Unit =
        delegate.trace(marker, msg, t)

    override fun warn(marker: Marker?, msg: String?, t: Throwable?): Unit =
        delegate.warn(marker, msg, t)

    /**
     * argArray is spread back into delegate's vararg parameter so the backend receives the
     * elements, not one nested array.
     */
    override fun debug(marker: Marker?, format: String?, vararg argArray: Any?): Unit =
        delegate.debug(marker, format, *argArray)

    override fun error(marker: Marker?, format: String?, vararg argArray: Any?): Unit =
        delegate.error(marker, format, *argArray)

    override fun info(marker: Marker?, format: String?, vararg argArray: Any?): Unit =
        delegate.info(marker, format, *argArray)

    override fun trace(marker: Marker?, format: String?, vararg argArray: Any?): Unit =
        delegate.trace(marker, format, *argArray)

    override fun warn(marker: Marker?, format: String?, vararg argArray: Any?): Unit =
        delegate.warn(marker, format, *argArray)

    companion object AppLoggerFactory {

        val debugEnabled = false

        // Keyed by the backend Logger instance, giving one wrapper per backend logger, and
        // concurrent so that lookups and putIfAbsent can run from several threads.
        private val loggerCache = ConcurrentHashMap<Logger, AppLogger>()

        // Names come from the simple class name, so classes with the same simple name in different
        // packages share one backend logger and one cache entry. @JvmStatic lets Java call this on
        // AppLogger without naming the companion.
        @JvmStatic
        fun getLogger(clazz: Class<*>): AppLogger = createLogger(clazz)

        /**
         * Создаёт логгер по простому имени класса [aClass]. Обёртки над [LocationAwareLogger]
         * кэшируются, для остальных логгеров создаётся [SubstituteLogger].
         */
        fun createLogger(aClass: Class<*>): AppLogger =
            when (val baseLogger = LoggerFactory.getLogger(aClass.simpleName)) {
                is LocationAwareLogger -> when (val logger = loggerCache[baseLogger]) {
                    // On a cache miss a wrapper is built before inserting, so two threads may each
                    // build one, but putIfAbsent keeps only the first and the other is dropped.
                    null -> LocationAwareLogWrapper(baseLogger).let {
                        // Another thread may have cached a wrapper for the same logger meanwhile
                        val previousCachedLogger = loggerCache.putIfAbsent(baseLogger, it)
                        if (previousCachedLogger != null) {
                            // ... in which case we return it
                            previousCachedLogger
                        } else {
                            // ... or if the previous was null we must have inserted the new one
                            it
                        }
                    }

                    else -> logger
                }

                else -> SubstituteLogger(baseLogger).also {
                    // Logged through the new wrapper itself: warn(format, arg) goes to logArgs and
                    // then to the backend's varargs warn. Such wrappers are not cached, so every
                    // call for a non-location-aware logger makes a new one and repeats this
                    // warning.
                    it.warn("Created a substitute logger for {}", aClass)
                }
            }


        // Uses the runtime class, so a subclass instance gets a logger named after the subclass.
        @JvmStatic
        fun createLoggerForObject(obj: Any) = createLogger(obj.javaClass)

        // Goes through the Java class, so the result matches createLogger for the same type.
        @JvmStatic
        fun createLoggerForKClass(aClass: KClass<*>) = createLogger(aClass.java)
    }
}

/**
 * Lambda-message forms: the message is built only when its level is enabled.
 */
fun AppLogger.error(message: () -> String) { if (isErrorEnabled) error(message()) }

/**
 * Inside these, warn(message()) resolves to the member warn(String), because members win over
 * extensions, so there is no recursion, and the lambda runs only when the level is on.
 */
fun AppLogger.warn(message: () -> String) { if (isWarnEnabled) warn(message()) }

fun AppLogger.info(message: () -> String) { if (isInfoEnabled) info(message()) }

/**
 * For example, with debug disabled on delegate, debug { expensive() } returns without calling
 * expensive.
 */
fun AppLogger.debug(message: () -> String) { if (isDebugEnabled) debug(message()) }

fun AppLogger.trace(message: () -> String) { if (isTraceEnabled) trace(message()) }
