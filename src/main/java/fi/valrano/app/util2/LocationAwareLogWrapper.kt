package fi.valrano.app.util2

import org.slf4j.spi.LocationAwareLogger

class LocationAwareLogWrapper(private val logger: LocationAwareLogger) : AppLogger(logger) {

    override fun log(level: LogLevel, message: String, e: Throwable?) {
        // FQCN lets the backend skip that class's frames when it finds the call site. No marker
        // and no arguments are passed.
        logger.log(null, FQCN, level.value, message, null, e)
    }

    override fun logArgs(level: LogLevel, message: String, args: Array<out Any?>) {
        // Arguments are passed unformatted and with no throwable, so the backend fills the {}
        // placeholders.
        logger.log(null, FQCN, level.value, message, args, null)
    }

    companion object {
        // Fully qualified name of the wrapper class handed to the logging backend for caller lookup
        private val FQCN = AppLogger::class.java.name
    }
}
