/*
 * Holds favorite restaurant ids in a mutable set; adding a duplicate or removing an absent id
 * changes nothing.
 */
package fi.valrano.app.restaurant

class FavoriteRestaurants(
    val favoriteIds: MutableSet<Int> = HashSet(),
) {
    fun addFavorite(id: Int) {
        favoriteIds.add(id)
    }

    fun isFavorite(id: Int): Boolean {
        return favoriteIds.contains(id)
    }

    fun removeFavorite(id: Int) {
        favoriteIds.remove(id)
    }
}
