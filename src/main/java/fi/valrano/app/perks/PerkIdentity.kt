/*
 * Perk base whose isSameAs matches only the same concrete class and equal id; null never matches.
 */
package fi.valrano.app.perks

import fi.valrano.app.listbinding.BindableItem

abstract class PerkIdentity(val id: Int): BindableItem {

    open fun isSameAs(other: PerkIdentity?): Boolean {
        if (other == null) return false

        return this::class == other::class && id == other.id
    }
}
