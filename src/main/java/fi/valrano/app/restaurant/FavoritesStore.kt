package fi.valrano.app.restaurant

import fi.valrano.app.util2.SharedPrefs

/**
 * Stores the favorite state for restaurants. The state is persisted to storage.
 */
class FavoritesStore(
    private val preferences: SharedPrefs,
) {

    /**
     * Loads a copy of the stored state.
     */
    fun loadFavorites(): FavoriteRestaurants {
        return try {
            // Any exception while reading or parsing yields empty favorites instead of failing.
            parseFavorites(preferences.getStringSet(FAVORITE_RESTAURANT_PREF, HashSet()))
        } catch (ignore: Exception) {
            // No access or invalid value...
            FavoriteRestaurants()
        }
    }

    fun saveFavorites(favorites: FavoriteRestaurants) {
        val set = serializeFavorites(favorites)
        preferences.edit().putStringSet(FAVORITE_RESTAURANT_PREF, set).apply()
    }

    fun serializeFavorites(favorites: FavoriteRestaurants): Set<String> {
        // Ids are stored as decimal strings, the form parseFavorites reads back.
        return favorites.favoriteIds.map { "$it" }.toSet()
    }

    fun parseFavorites(set: Set<String?>?): FavoriteRestaurants {
        // A null set, null entries and non-integer entries are dropped; e.g. {"12", "x", null}
        // gives {12}.
        val favoriteRestaurantsIds = set?.mapNotNull { it?.toIntOrNull() }?.toSet().orEmpty()
        // Copied into a new HashSet so the result can be changed without touching the given set.
        return FavoriteRestaurants(HashSet(favoriteRestaurantsIds))
    }

    companion object {
        const val FAVORITE_RESTAURANT_PREF = "favorite_restaurants"
    }
}
