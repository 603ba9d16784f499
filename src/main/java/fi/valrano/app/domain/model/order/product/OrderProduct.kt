/*
 * Models one product line in an order: its product reference, category, type, chosen specifiers
 * and removed parts, price, child products, meal extension, an extra Bundle, a lock flag and a
 * note. The secondary constructor, Factory.create and copy all end in the primary constructor, so
 * each goes through the init check on name. Every instance carries an Id that wraps a ParcelUuid,
 * which is random unless one is passed in. Equality and hashing cover every constructor field,
 * including that Id, and the Parcelable wrappers write and read the fields in constructor order.
 */
package fi.valrano.app.domain.model.order.product

import android.os.Bundle
import android.os.ParcelUuid
import fi.valrano.app.availability3.Labeled
import fi.valrano.app.common.ItemsProvider
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.purchase.products.model.ProductRef
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.isUuid
import org.parceler.Parcel
import java.util.UUID

@Parcel
class OrderProduct(
    val orderProductId: Id,
    override val productRef: ProductRef,
    val categoryId: String?,
    val productType: ProductType,
    override val productSpecifiers: List<NameId>,
    override val removedParts: List<NameId>,
    override val name: String,
    val standalone: Boolean,
    val mealExtension: MealExtension?,
    val totalPrice: OptionalMonetaryAmount,
    val childProducts: List<OrderChildProduct>,
    override val extra: Bundle,
    val locked: Boolean = false,
    val note: String?
) : BundleBackedSettings, ItemsProvider, Labeled {

    /**
     * Builds a product with a newly generated Id and locked set to false; every other value passes
     * through unchanged.
     */
    constructor(
        productRef: ProductRef,
        categoryId: String?,
        productType: ProductType,
        productSpecifiers: List<NameId>,
        removedParts: List<NameId>,
        name: String,
        standalone: Boolean,
        mealExtension: MealExtension?,
        totalPrice: OptionalMonetaryAmount,
        childProducts: List<OrderChildProduct>,
        extra: Bundle,
        note: String?
    ): this(Id(), productRef, categoryId, productType, productSpecifiers, removedParts, name, standalone, mealExtension, totalPrice, childProducts, extra, false, note)

    /**
     * Produces a locked placeholder for a category entry: no specifiers, removed parts or
     * children, not standalone, no meal extension, an absent price in EUR and an empty Bundle.
     * Unlike the secondary constructor, this sets locked to true.
     */
    companion object Factory {
        @JvmStatic
        fun create(productRef: ProductRef, name: String, categoryId: String, categoryProductType: ProductType) =
            OrderProduct(
                orderProductId = Id(),
                productRef = productRef,
                categoryId = categoryId,
                productType = categoryProductType,
                productSpecifiers = emptyList(),
                removedParts = emptyList(),
                name = name,
                standalone = false,
                mealExtension = null,
                totalPrice = AbsentMonetaryAmount.FACTORY.of("EUR"),
                childProducts = emptyList(),
                extra = Bundle(),
                locked = true,
                note = null
            )
    }

    /**
     * Identifies one order line separately from productRef, so two lines for the same product stay
     * distinct; as a data class it compares by the wrapped ParcelUuid.
     */
    @Parcel
    data class Id(val id: ParcelUuid) {
        /**
         * Each no-argument call draws a new random UUID, so Id() == Id() is false.
         */
        constructor() : this(ParcelUuid(UUID.randomUUID()))
    }

    enum class ProductType {
        FAVOURITE,
        CATEGORY_PRODUCT,
        COUPON,
        BONUS_PERK,
        BACKEND;

        companion object ProductTypeResolver {
            /**
             * Checks the two fixed category ids first, then any id that passes isUuid, and
             * otherwise falls back to default. For example, resolve("COUPON_CATEGORY_ID", BACKEND)
             * gives COUPON, and resolve(null, BACKEND) gives BACKEND.
             */
            fun resolve(categoryId: String?, default: ProductType) =
                if (categoryId == "FAVOURITE_ORDER_CATEGORY_ID") {
                    FAVOURITE
                } else if (categoryId == "COUPON_CATEGORY_ID") {
                    COUPON
                } else if (categoryId != null && categoryId.isUuid()) {
                    CATEGORY_PRODUCT
                } else {
                    default
                }
        }
    }

    /**
     * Fixed at 1 for every instance; it is not compared in equals, is not hashed, and is not
     * written by the Parcelable wrapper.
     */
    val version = 1

    /**
     * Runs on every construction path, including copy and parcel reads, so an empty name reaches
     * Assert.checkMessage on each of them.
     */
    init {
        Assert.checkMessage(name.isNotEmpty(), "Name may not be empty.")
    }

    /**
     * The label comes from the product reference's id, not from name.
     */
    override fun getLabel() = productRef.id.intraId

    override fun getDescription() = note

    /**
     * Only direct children are exposed; the children inside mealExtension are left out.
     */
    override fun getItems(): List<OrderChildProduct> = childProducts

    fun hasMealExtension() = mealExtension != null

    /** True when standalone or when a flagged child exists here or in the meal extension. */
    fun hasSelectedChild() = standalone || (childProducts.firstOrNull { it.isAlcoholProduct }
             ?: mealExtension?.childProducts?.firstOrNull { it.isAlcoholProduct }) != null

    /**
     * Unspecified arguments keep their current values, and the lists, mealExtension and extra are
     * passed by reference, so the result shares them with this instance. The Id is kept unless it
     * is replaced.
     */
    fun copy(
        orderProductId: Id = this.orderProductId,
        productRef: ProductRef = this.productRef,
        categoryId: String? = this.categoryId,
        productType: ProductType = this.productType,
        productSpecifiers: List<NameId> = this.productSpecifiers,
        removedParts: List<NameId> = this.removedParts,
        name: String = this.name,
        standalone: Boolean = this.standalone,
        mealExtension: MealExtension? = this.mealExtension,
        totalPrice: OptionalMonetaryAmount = this.totalPrice,
        childProducts: List<OrderChildProduct> = this.childProducts,
        extra: Bundle = this.extra,
        locked: Boolean = this.locked,
        note: String? = this.note
    ) = OrderProduct(
            orderProductId,
            productRef,
            categoryId,
            productType,
            productSpecifiers,
            removedParts,
            name,
            standalone,
            mealExtension,
            totalPrice,
            childProducts,
            extra,
            locked,
            note
        )

    /**
     * Compares every constructor field, including orderProductId, so two lines with identical
     * content but separate Id() calls are unequal. Bundle does not override equals, so equal
     * products must hold the same extra instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderProduct) return false

        if (orderProductId != other.orderProductId) return false
        if (productRef != other.productRef) return false
        if (categoryId != other.categoryId) return false
        if (productType != other.productType) return false
        if (productSpecifiers != other.productSpecifiers) return false
        if (removedParts != other.removedParts) return false
        if (name != other.name) return false
        if (standalone != other.standalone) return false
        if (mealExtension != other.mealExtension) return false
        if (totalPrice != other.totalPrice) return false
        if (childProducts != other.childProducts) return false
        if (extra != other.extra) return false
        if (locked != other.locked) return false
        if (note != other.note) return false

        return true
    }

    /**
     * Folds in the same fields as equals with the multiply-by-31 scheme, where null and false add
     * 0 and true adds 1, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = orderProductId.hashCode()
        result = 31 * result + productRef.hashCode()
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + productType.hashCode()
        result = 31 * result + productSpecifiers.hashCode()
        result = 31 * result + removedParts.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (standalone) 1 else 0)
        result = 31 * result + (mealExtension?.hashCode() ?: 0)
        result = 31 * result + totalPrice.hashCode()
        result = 31 * result + childProducts.hashCode()
        result = 31 * result + extra.hashCode()
        result = 31 * result + (if (locked) 1 else 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        return result
    }


    /**
     * Shows only productRef, name and totalPrice, so two unequal products can print identically.
     */
    override fun toString(): String {
        return "OrderProduct(productRef='$productRef', name='$name', totalPrice=$totalPrice)"
    }
}
