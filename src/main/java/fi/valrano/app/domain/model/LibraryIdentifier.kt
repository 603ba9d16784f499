/*
 * Holds a group and a name as an immutable value, Parcelable through Parceler; equality and hash
 * use both fields, and toString joins them with a colon, so group a and name b print as a:b.
 */
package fi.valrano.app.domain.model

import org.parceler.Parcel

@Parcel
class LibraryIdentifier(
    val libGroup: String,
    val libName: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LibraryIdentifier) return false

        if (libGroup != other.libGroup) return false
        if (libName != other.libName) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * libGroup.hashCode() + libName.hashCode()
    }

    override fun toString(): String {
        return "$libGroup:$libName"
    }
}
