/*
 * An ordered list of purchase restrictions walked from the front. first returns the head, or a
 * no-op flag when the list is empty, and rest builds a new path without the head.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.buildorder2.NoOpFeatureFlag
import fi.valrano.app.buildorder2.PurchaseRestriction
import org.parceler.Parcel

@Parcel
class TargetPath(val targets: ArrayList<PurchaseRestriction>)  {
    constructor(targets: List<PurchaseRestriction>) : this(ArrayList(targets))

    /**
     * The size is captured once at construction.
     */
    val size: Int = targets.size
    val first: PurchaseRestriction
        get() = targets.firstOrNull() ?: NoOpFeatureFlag.INSTANCE
    val isEmpty: Boolean
        get() = targets.isEmpty()

    fun rest() = TargetPath(targets.drop(1))

    // This path followed by each shorter path, ending with the empty one.
    fun parentPaths(): Sequence<TargetPath> {
        return generateSequence(this) {
            // For example, [a, b] yields [a, b], then [b], then [], and stops there.
            if (it.isEmpty) null else it.rest()
        }
    }

    override fun toString(): String {
        return "TargetPath("+
            "targets=$targets)"
    }
}
