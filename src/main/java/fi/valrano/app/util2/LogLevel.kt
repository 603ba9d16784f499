/*
 * Log severities ordered by numeric value, from TRACE at 0 up to ERROR at 40 in steps of ten.
 */
package fi.valrano.app.util2

@Suppress("unused")
enum class LogLevel(val value: Int) {

    TRACE(0), DEBUG(10), INFO(20), WARN(30), ERROR(40);

    companion object {

    }
}
