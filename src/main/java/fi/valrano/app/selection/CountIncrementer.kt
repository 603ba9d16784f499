/*
 * Changes a configuration's count by a fixed step, only when the new count stays within the
 * inclusive range, and records the outcome in result.
 */
package fi.valrano.app.selection

import fi.valrano.app.purchase.products.ProductConfiguration2
import fi.valrano.app.purchase.products.TargetPath

class CountIncrementer(
    override val targetPath: TargetPath,
    val increment: Int,
    val range: IntRange
) : ConfigurationOperation {
    data class Result(
        val newCount: Int,
        val incremented: Int
    )

    var result: Result? = null

    override fun apply(configuration: ProductConfiguration2): Boolean {
        val min = range.first
        val max = range.last

        val newCount = configuration.count + (increment)
        // For example, with range 1..5, count 5 and increment 1, the new count 6 is out of range,
        // so the count stays 5 and Result(5, 0) is stored.
        if (newCount in min..max) {
            configuration.count += (increment)
            result = Result(configuration.count, increment)
            return true
        } else {
            result = Result(configuration.count, 0)
            return false
        }
    }

}
