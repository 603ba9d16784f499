/*
 * Models a saved or previous order as a map from order products to optional category items,
 * together with a currency code and an optional category id. Instances come from the primary
 * constructor, a product-set constructor, a private DTO constructor reached through fromDto, or a
 * CreateOrderUseCase. Parceler serialisation goes through the separate wrapper class, which
 * carries only the product keys, so category items and configurationDeficiencies are not kept
 * across a parcel round trip.
 */
package fi.valrano.app.domain.model.order

import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.order.product.OrderProductFactory
import fi.valrano.app.model.FavouriteOrder2
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.orderdisplay.OrderSource
import fi.valrano.app.purchase.products.ProductLookupError

@org.parceler.Parcel
class FavouriteOrder constructor(
    val id: String,
    @JvmField val name: String,
    val products: Map<OrderProduct, ProductCategoryItem?>,
    val currencyCode: String,
    val categoryId: String? = null,
    val previousOrder: Boolean,
    override val configurationDeficiencies: List<ProductLookupError> = emptyList()
) : IMultiProduct, OrderSource, ProductLookupError.ProductSource {

    /**
     * The suffix is added only when a category id exists and previousOrder is true, so "X" becomes
     * "X: previous_order"; otherwise the category id, null included, is passed through unchanged.
     */
    val resolvedCategoryId: String? = if (categoryId != null && previousOrder) {
        "${categoryId}: previous_order"
    } else {
        categoryId
    }
    /**
     * productValues is assigned once at construction, while productKeys reads the map on every
     * access.
     */
    val productValues = products.values
    val productKeys get() = products.keys

    override fun getOrders() = products.keys

    override fun getName() = name

    override fun toString(): String {
        return "FavouriteOrder(id='$id', name='$name', isPreviousOrder=$previousOrder, preconfiguredProducts=$productKeys)"
    }

    companion object {
        @JvmStatic
        fun fromDto(dto: FavouriteOrder2): FavouriteOrder? {
            // Returns null unless name, creationTime and details are all present; creationTime is
            // checked here but not stored.
            return if (dto.name != null && dto.creationTime != null && dto.details != null) {
                FavouriteOrder(
                    dto
                )
            } else {
                null
            }
        }
    }

    /**
     * Each product gets a null category item, and equal products collapse into one map key.
     */
    constructor(
        id: String,
        name: String,
        preconfiguredProducts: Set<OrderProduct>,
        currencyCode: String,
        categoryId: String?,
        previousOrder: Boolean
    ) : this(
        id,
        name,
        preconfiguredProducts.associateWith { null },
        currencyCode,
        categoryId,
        previousOrder
    )

    /**
     * Each order row may give several products or nulls; nulls are dropped, and the currency is
     * fixed to "EUR". previousOrder is true only for the PREVIOUS_ORDER type.
     */
    private constructor(dto: FavouriteOrder2) : this(
        id = dto.id.toString(),
        name = dto.name,
        products = dto.details.orderRows.flatMap { orderRow ->
            OrderProductFactory.createFavouriteProduct(
                orderRow,
                "EUR"
            )
        }.filterNotNull().associateWith { null },
        currencyCode = "EUR",
        categoryId = null,
        previousOrder = dto.type == FavouriteOrder2.FavouriteOrderType.PREVIOUS_ORDER
    )

    /**
     * Builds an unsaved order from the use case, with an empty id and name, a fixed category id
     * and previousOrder false.
     */
    constructor(useCase: CreateOrderUseCase) : this(
        "",
        "",
        useCase.order.products.associateWith { null },
        useCase.currencyCode,
        "FAVOURITE_ORDER_CATEGORY_ID",
        false
    )
}
