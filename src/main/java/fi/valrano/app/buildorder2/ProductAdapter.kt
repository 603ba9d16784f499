/*
 * RecyclerView adapter that shows an observable hierarchy list without its first element: adapter
 * position p reads list index p + 1, and the item count is size - 1, floored at 0. One
 * OffsetAdapterObserver with offset -1 turns list changes into adapter notifications. It is
 * attached in setItems and detached before the list is swapped or cleared, both on the main
 * thread. getItemViewType returns the item type's ordinal. onCreateViewHolder maps that back
 * through PurchaseItemType.fromViewType to a holder wired with the listener for that row type.
 */
package fi.valrano.app.buildorder2

import android.text.method.TransformationMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.listbinding.OffsetAdapterObserver
import fi.valrano.app.util2.Assert

internal class ProductAdapter(
    private val inflater: LayoutInflater,
    private val productImageRepository: ProductImageLoader,
    private val paragraphTransformationMethod: TransformationMethod,
    private val productListener: ProductActionListener,
    private val childProductListener: ChildProductListener,
    private val productUpgradeListener: ProductUpgradeListener,
    private val mealExtensionListener: MealExtensionListener,
    private val couponListener: ProductActionCallback,
    private val singleProductCouponListener: ProductCountListener,
    private val couponProductListener: ProductInfoListener,
    private val favouriteOrderListener: FavouriteListener,
    private val favouriteOrderProductListener: ProductSetListener
) : RecyclerView.Adapter<BindingViewHolder<*, *>>() {
    companion object

    /**
     * Null until setItems; the change callback is attached only while a list is held.
     */
    private var itemList: ObservableList<HierarchyItem>? = null
    /**
     * Offset -1 matches the skipped first element: list index i is adapter position i - 1. The
     * same instance is used to register and unregister.
     */
    private val changeCallback: OffsetAdapterObserver = OffsetAdapterObserver(this, offset = -1)

    private fun registerChangeCallback() {
        // The unchecked cast only widens the element type for the compiler; a null list skips
        // registration.
        @Suppress("UNCHECKED_CAST")
        (itemList as ObservableList<Any?>?)?.addOnListChangedCallback(changeCallback)
    }

    private fun unregisterChangeCallback() {
        @Suppress("UNCHECKED_CAST")
        (itemList as ObservableList<Any?>?)?.removeOnListChangedCallback(changeCallback)
    }

    @MainThread
    fun setItems(items: ObservableList<HierarchyItem>) {
        // Detach from the previous list first, otherwise its later changes would still notify this
        // adapter.
        unregisterChangeCallback()

        this.itemList = items
        registerChangeCallback()

        // Full refresh, because the new list may differ entirely in size and content.
        notifyDataSetChanged()
    }

    @MainThread
    fun clearItems() {
        unregisterChangeCallback()
        this.itemList = null
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Example: a list of 4 items gives 3 rows; an empty or one-item list gives 0, never -1.
        return ((itemList?.size ?: 0) - 1).coerceAtLeast(0)
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the ordinal of the item's PurchaseItemType, which onCreateViewHolder
        // turns back with fromViewType.
        return when (val item = getItemAt(position)) {
            null -> {
                Assert.failFormatted("Invalid position %d", position)
                -1
            }
            else -> item.item.type.ordinal
        }
    }

    // The first item of the list is not shown, so positions are offset by one
    @MainThread
    private fun getItemAt(position: Int): HierarchyItem? {
        return (itemList ?: emptyList<HierarchyItem>()).get(position + 1)
    }

    /**
     * Only checks the lower bound: -1 gives 0, -2 gives null, and no item count limits the result.
     */
    internal fun getNextIndex(currentIndex: Int): Int? {
        val adjustedIndex = currentIndex + 1

        return if (adjustedIndex >= 0) {
            adjustedIndex
        } else {
            null
        }
    }

    /**
     * Only checks the lower bound: 0 gives null, 3 gives 2.
     */
    internal fun getPreviousIndex(currentIndex: Int): Int? {
        val adjustedIndex = currentIndex - 1

        return if (adjustedIndex >= 0) {
            adjustedIndex
        } else {
            null
        }
    }

    @MainThread
    fun bindItem(holder: BindingViewHolder<*, *>, position: Int) {
        // Returns without binding when no item is found at the position.
        holder.bindItem((getItemAt(position) ?: return).item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*, *> {
        val type: PurchaseItemType = PurchaseItemType.fromViewType(viewType)

        // Exhaustive over PurchaseItemType. PRODUCT, PRODUCT_COPY and PRODUCT_COUNT share
        // productListener. CHILD_PRODUCT and both specifier types share childProductListener.
        return when (type) {
            PurchaseItemType.CATEGORY -> OrderableCategoryHolder.create(inflater, parent)

            PurchaseItemType.COUPON -> OrderableCouponViewHolder.create(productImageRepository, couponListener, inflater, parent)

            PurchaseItemType.COUPON_PRODUCT -> OrderableCouponProductViewHolder.create(productImageRepository, couponProductListener, inflater, parent)

            PurchaseItemType.SINGLE_PRODUCT_COUPON -> {
                ProductCouponViewHolder.create(productImageRepository, singleProductCouponListener, inflater, parent)
            }

            PurchaseItemType.PRODUCT -> OrderableProductViewHolder.create(productImageRepository, productListener, inflater, parent)

            PurchaseItemType.CHILD_PRODUCT -> ChildProductHolder.create(childProductListener, inflater, parent)

            PurchaseItemType.PRODUCT_SPECIFIER -> MandatoryProductViewHolder.create(childProductListener, inflater, parent)

            PurchaseItemType.OPTIONAL_PRODUCT_SPECIFIER -> OptionalSpecifierViewHolder.create(childProductListener, inflater, parent)

            PurchaseItemType.PRODUCT_COPY -> ProductCopyHolder.create(productListener, inflater, parent)

            PurchaseItemType.PRODUCT_COUNT -> ProductCountViewHolder.create(productListener, inflater, parent)

            PurchaseItemType.PRODUCT_UPGRADE -> ProductUpgradeHolder.create(inflater, productUpgradeListener, parent)

            PurchaseItemType.PRODUCT_MEAL_EXTENSION -> MealExtensionViewHolder.create(inflater, mealExtensionListener, parent)

            // Only this holder receives the paragraph transformation method.
            PurchaseItemType.FAVOURITE_ORDER -> FavouriteOrderHolder.create(inflater, favouriteOrderListener, parent, paragraphTransformationMethod)

            PurchaseItemType.FAVOURITE_ORDER_PRODUCT -> {
                FavouriteProductHolder.create(productImageRepository, favouriteOrderProductListener, inflater, parent)
            }

            // Like categories, this row gets no listener.
            PurchaseItemType.ALCOHOL_NOTIFICATION -> AlcoholNotificationViewHolder.create(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*, *>, position: Int) {
        bindItem(holder, position)
    }
}
