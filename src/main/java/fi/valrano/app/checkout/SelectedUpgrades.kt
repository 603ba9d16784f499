/*
 * Sums the upgrades' price deltas, counting a null delta as zero, so an empty list yields
 * BigDecimal.ZERO.
 */
package fi.valrano.app.checkout

import java.math.BigDecimal

fun List<SelectedUpgrade>.sumPrices(): BigDecimal = fold(BigDecimal.ZERO) { accumulator: BigDecimal, selectedUpgrade: SelectedUpgrade ->
    accumulator + (selectedUpgrade.selectedUpgrade.upgradePriceDelta ?: BigDecimal.ZERO)
}
