package fi.valrano.app.domain.model

import fi.valrano.app.model.Address2

import java.math.BigDecimal

import org.parceler.Parcel

/**
 * The restaurant's address.
 */
@Parcel
class RestaurantAddress(
        val streetAddress: String,
        val postCode: String,
        val city: String,
        val countryCode: String,
        val latitude: BigDecimal,
        val longitude: BigDecimal
) {


    constructor(dto: Address2) : this(
            dto.streetAddress,
            dto.postCode,
            dto.city,
            dto.countryCode,
            dto.latitude,
            dto.longitude
    )


    /**
     * Formats this address with a given [format].
     *
     * [format] may contain zero, one, two, or three string format specifiers (%s, %1$s) to include
     * various parts of this address.  Strings assigned to the format specifiers will be:
     *
     * 1 [streetAddress]
     * 2 [postCode]
     * 3 [city]
     *
     * Note that [countryCode] is not used by this format method.
     *
     * Example with using all three fields of this address:
     * ```
     * "%s %s %s".format(streetAddress, postCode, city)
     * ```
     *
     * @return a formatted address
     */
    fun formatWith(format: String): String =
            format.format(streetAddress, postCode, city)

    /**
     * Display this address on a single line.
     */
    fun getDisplayLine(): String =
            if (!this.streetAddress.isBlank() && !city.isBlank())
                /**
                 * A blank post code is dropped, e.g. "Street 1, 00100 City" becomes "Street 1,
                 * City"; with only street or city present, that part alone is shown, otherwise "".
                 */
                if (!this.postCode.isBlank())
                    "${this.streetAddress}, ${this.postCode} ${this.city}"
                else
                    "${this.streetAddress}, ${this.city}"
            else
                if (!this.streetAddress.isBlank())
                    this.streetAddress
                else
                    if (!this.city.isBlank())
                        this.city
                    else
                        ""


    /**
     * BigDecimal equality also compares scale, so coordinates 60.1 and 60.10 make two addresses
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RestaurantAddress

        if (streetAddress != other.streetAddress) return false
        if (postCode != other.postCode) return false
        if (city != other.city) return false
        if (countryCode != other.countryCode) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false

        return true
    }

    /**
     * Uses exactly the fields compared in equals; change both together.
     */
    override fun hashCode(): Int {
        var result = streetAddress.hashCode()
        result = 31 * result + postCode.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    /**
     * Country code and coordinates are left out, so two unequal addresses can print the same.
     */
    override fun toString(): String = "${javaClass.simpleName}($city / $streetAddress / $postCode)"
}
