/*
 * Holds a card number with the time it was last checked, and reads and writes both to shared
 * preferences under two keys. The resolvers compare a saved instance with a provided one to decide
 * what to persist.
 */
package fi.valrano.app.masking

import fi.valrano.app.domain.dto.LocalDateTimeDTO
import fi.valrano.app.util2.SharedPrefs
import org.joda.time.LocalDateTime

class OfflineAccountState(val clubCardNumber: String, val checkedAt: LocalDateTime?) {
    /**
     * Empty card and null time form the state used when nothing is known.
     */
    constructor() : this("", null)

    companion object {
        // A missing card key loads as an empty string, so only checkedAt can be null.
        fun load(preferences: SharedPrefs) =
            OfflineAccountState(
                preferences.getString("oais_card", null) ?: "",  // never return null card
                LocalDateTimeDTO.parse(preferences.getString("oais_time", null)).localDateTime
            )
    }

    /**
     * Compares card numbers only and ignores checkedAt, so PersistResolver can spot a login or
     * logout.
     */
    fun isSameCard(other: OfflineAccountState): Boolean {
        if (this === other) return true
        if (clubCardNumber != other.clubCardNumber) return false
        return true
    }

    fun save(preferences: SharedPrefs) {
        preferences.edit().putString("oais_card", clubCardNumber).putString("oais_time", LocalDateTimeDTO.of(checkedAt)?.toString()).apply()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineAccountState) return false
        if (clubCardNumber != other.clubCardNumber) return false
        if (checkedAt != other.checkedAt) return false
        return true
    }

    override fun hashCode(): Int {
        var result = clubCardNumber.hashCode()
        result = 31 * result + (checkedAt?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "OfflineAccountInformationState(clubCardNumber=${MaskUtils.mask(clubCardNumber)}, checkedAt=$checkedAt)"
}
