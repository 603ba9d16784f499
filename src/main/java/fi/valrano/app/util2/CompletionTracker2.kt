/*
 * Wraps a CompletionTracker so that one callback reports true when the inner tracker's completion
 * listener fires, or false when any piece is reported unavailable.
 */
package fi.valrano.app.util2

import java.util.concurrent.atomic.AtomicBoolean

open class CompletionTracker2(
    pieceOfDataList: Array<Enum<*>>,
    private val onCompleted: (Boolean) -> Unit,
) {
    private val tracker = CompletionTracker(pieceOfDataList)
        .also { it.setCompletionListener { onCompleted(true) } }

    private var pending: AtomicBoolean = AtomicBoolean(true)

    fun onPieceReported(available: Boolean, pieceOfData: Enum<*>) {
        // Once false has been reported, later reports are dropped, and getAndSet lets only one
        // caller report false.
        if (!pending.get()) {
            return
        } else if (available) {
            tracker.setBit(pieceOfData)
        } else if (pending.getAndSet(false)) {
            onCompleted(false)
        }
    }
}
