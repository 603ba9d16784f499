/*
 * Holds a category's id and display name, with equality and hash based only on categoryId, so
 * instances sharing an id but differing in name count as equal.
 */
package fi.valrano.app.purchase.products.model

import org.parceler.Parcel

@Parcel
class CategoryInfo(val categoryId : String, val categoryName : String) {
    override fun equals(other : Any?) =
        if (this === other) true
        else if (CategoryInfo::class.java != other?.javaClass) false
        else {
            other as CategoryInfo

            if (categoryId != other.categoryId) false
            else true
        }

    override fun hashCode() : Int = categoryId.hashCode()
}
