/*
 * Holds an id with an optional name, an active flag and an optional decimal value, and exposes the
 * id as its Identifiable identifier. Equality and hash use only id, so two instances with one id
 * and different names or values are equal. Parceler makes it Parcelable through a wrapper class.
 */
package fi.valrano.app.domain.model

import fi.valrano.app.catalog.toIdList
import java.math.BigDecimal
import org.parceler.Parcel

@Parcel
class NameId(

    val id: String,

    val name: String?,

    val isActive: Boolean,

    val value: BigDecimal?

) : Identifiable {
    override val identifier: String get() = id

    companion object {

        @JvmStatic
        fun <T : Identifiable> copyToList(list: Iterable<T>)
            : List<String> {

            return list.toIdList()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing the runtime class instead of using is rejects subclasses, so equals stays
        // symmetric.
        if (javaClass != other?.javaClass) return false

        other as NameId
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {

        return id.hashCode()
    }
}
