/*
 * Pairs a busy tracker with the owner its counts are recorded under.
 */
package fi.valrano.app.busy

import fi.valrano.app.busy2.BusyTracker

data class BusyMonitored(val busyMonitor: BusyTracker, val busyOwner: Any)
