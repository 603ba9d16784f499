/*
 * Fetches unavailability data for a key and builds a ProductAvailabilityCache from it, keyed
 * through FetchCache. ProductMenuSource calls are mapped onto FetchCache, whose createEntry makes
 * one AvailabilityTask per key. That task's fetch enqueues the API call, and its callback stores
 * the built cache, or null on a network error, with setValue. Listeners receive only a forNew flag
 * and not the cache itself.
 */
package fi.valrano.app.image

import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.availability3.Availability
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.menu2.ProductIndex
import fi.valrano.app.menu2.ProductState
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.Assert

/**
 * Service that fetches product and specifier availabilities from the API
 * into a [ProductAvailabilityCache].
 */
class ProductAvailabilityLoader(
    private val clientProvider: UserInformationCache
) :
    FetchCache<ProductAvailabilityCache, ProductMenuSource.ResultListener>(3),
    ProductMenuSource {

    /**
     * Both methods use i as the FetchCache key, which createEntry receives as restaurantId.
     */
    override fun getMenuItem(i: Int) = super.getValue(i)
    override fun requestMenuItem(i: Int, listener: ProductMenuSource.ResultListener) = super.put(i, listener)

    /**
     * Procures ProductAvailabilityCache from API. The successful result is an
     * availability cache, or null if there was an error.
     */

    override fun createEntry(clientManager: CallManager, restaurantId: Int): FetchEntry<ProductAvailabilityCache, ProductMenuSource.ResultListener> =
        AvailabilityTask(clientManager, restaurantId)

    inner class AvailabilityTask(clientManager: CallManager, restaurantId: Int) :
        FetchEntry<ProductAvailabilityCache, ProductMenuSource.ResultListener>(clientManager, restaurantId) {

        override fun fetch() {
            val callback = object : RetrofitCallback<ProductIndex>(null) {
                override fun onResult(result: ProductIndex?) {
                    handleProducts(result)
                }

                override fun afterError(error: NetworkException) {
                    setValue(null)
                }

                fun handleProducts(dto: ProductIndex?) {
                    // A null body returns without calling setValue, so the stored value stays as
                    // it was, while a network error stores null.
                    if (dto == null) {
                        return
                    }

                    val availabilityIndex = ProductAvailabilityCache()

                    // Load availability for products by product id
                    for ((productId, availability) in dto.products) {
                        // Entries with a null or empty id, or with no state, are skipped after the
                        // check, so one bad entry does not discard the rest of the index.
                        Assert.check(productId != null)
                        if (productId.isNullOrEmpty() || availability == null) {
                            continue
                        }

                        val availabilityLevel = resolveAvailability(productId, availability)

                        // Product ids are wrapped in ProductId, whereas specifier availability is
                        // keyed by the raw string.
                        availabilityIndex.setIdAvailability(ProductId(productId), availabilityLevel)
                    }

                    // Load availability for specifiers by specifier id
                    for ((productSpecifierId, availability) in dto.specifiers) {
                        Assert.check(productSpecifierId != null)
                        if (productSpecifierId.isNullOrEmpty() || availability == null) {
                            continue
                        }

                        val availabilityLevel = resolveAvailability(productSpecifierId, availability)

                        availabilityIndex.setSpecifierAvailability(productSpecifierId, availabilityLevel)
                    }
                    // The cache is stored only after both loops finish, so a partly filled index
                    // is never published.
                    setValue(availabilityIndex)
                }

                /**
                 * Maps the availability flags to a single [Availability]; unexpected combinations
                 * are logged and treated as [Availability.NOT_ORDERABLE].
                 */
                fun resolveAvailability(forId: String, availability: ProductState): Availability {
                    val notInSelection = availability.notInSelection
                    val temporarilyOutOfStock = availability.temporarilyOutOfStock

                    // Rejects flag sets where both flags are true, or both are false with no age
                    // restriction. For example, notInSelection=false, temporarilyOutOfStock=false,
                    // ageRestricted=true passes this check and yields AGE_RESTRICTED.
                    if (notInSelection == temporarilyOutOfStock && (!availability.ageRestricted || notInSelection)) {
                        logInvalidCombination(availability, forId)
                        return Availability.NOT_ORDERABLE
                    }

                    // Order sets precedence: notInSelection beats ageRestricted, which beats
                    // temporarilyOutOfStock. For example, temporarilyOutOfStock=true and
                    // ageRestricted=true gives AGE_RESTRICTED.
                    return when {
                        notInSelection -> Availability.NOT_IN_SELECTION
                        availability.ageRestricted -> Availability.AGE_RESTRICTED
                        temporarilyOutOfStock -> Availability.TEMPORARILY_OUT_OF_STOCK
                        else -> {
                            logInvalidCombination(availability, forId)
                            Availability.NOT_ORDERABLE
                        }
                    }
                }

                // Only builds the message from the three flags and the id; the outcome is decided
                // by the caller.
                fun logInvalidCombination(item: ProductState, forId: String) {
                    Assert.report(
                        "Invalid availability combination for $forId: " +
                            "notInSelection: ${item.notInSelection}, " +
                            "temporarilyOutOfStock: ${item.temporarilyOutOfStock}, " +
                            "ageRestricted ${item.ageRestricted}"
                    )
                }
            }

            // The callback above handles both outcomes of this request, which is made for the
            // entry's key.
            executor.enqueue(clientProvider.userInfo.getUnavailabilities(key), callback)
        }

        // Forwards only the forNew flag; the listener is not handed the cache.
        override fun deliver(listener: ProductMenuSource.ResultListener, forNew: Boolean) {
            notifyListener(listener, forNew)
        }

        fun notifyListener(listener: ProductMenuSource.ResultListener, forNew: Boolean) {
            listener.onResult(forNew)
        }
    }

}
