/*
 * Pairs the resolved state with whether it must be saved.
 */
package fi.valrano.app.masking

data class ResolverResult(private val needUpdate: Boolean, val resultState: OfflineAccountState) {
    val needsUpdate get() = needUpdate
}
