/*
 * Carries the product configuration screen's arguments (product name, info texts and extra info
 * arguments) on top of the selection transition's own fields. One constructor takes the values
 * directly; the other restores them from a BundleReader. saveToBundle writes each field under the
 * same keys the restoring constructor reads, so the two must stay in step.
 */
package fi.valrano.app.items

import android.os.Bundle
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.products.TargetPath
import fi.valrano.app.purchase.products.configure.ProductExtraInfoArguments
import fi.valrano.app.util2.putParceled

internal class ProductConfigState : ProductSelectionTransition {
    /** Name of product being configured. */
    val productName: String

    /** Optional list of additional info texts from catalog API. */
    val infoTexts: List<String>

    val extraInfoArguments: ProductExtraInfoArguments

    constructor(
            restaurantId: Int,
            categoryId: String,
            orderProductIds: List<OrderProduct.Id>,
            targetPath: TargetPath,
            parentProductName: String,
            infoTexts: List<String>,
            productExtraInfoArguments: ProductExtraInfoArguments
    ) : super(ProductConfigState.viewType, restaurantId, categoryId, orderProductIds, targetPath) {
        this.productName = parentProductName
        this.infoTexts = infoTexts
        this.extraInfoArguments = productExtraInfoArguments
    }

    /**
     * Each key read here is written by saveToBundle, so renaming a key in only one place breaks
     * restoring.
     */
    constructor(args: BundleReader) : super(ProductConfigState.viewType, args) {
        productName = args.requireString(BUNDLE_PRODUCT_NAME)
        infoTexts = args.requireStringArrayList(BUNDLE_INFO_TEXTS)
        extraInfoArguments = args.requireObject(BUNDLE_PRODUCT_EXTRA_INFO_ARGS) as ProductExtraInfoArguments
    }

    override fun saveToBundle(outState: Bundle) {
        super.saveToBundle(outState)
        outState.putString(BUNDLE_PRODUCT_NAME, productName)
        // Copied into an ArrayList because putStringArrayList accepts an ArrayList, not a List.
        outState.putStringArrayList(BUNDLE_INFO_TEXTS, ArrayList(infoTexts))
        outState.putParceled(BUNDLE_PRODUCT_EXTRA_INFO_ARGS, extraInfoArguments)
    }

    companion object {
        /**
         * Both constructors pass this to the superclass, so fresh and restored states report the
         * same screen.
         */
        val viewType = ScreenName.PURCHASE_CONFIGURE_IN_EXTERNAL_VIEW

        private const val BUNDLE_PRODUCT_NAME = "BUNDLE_PRODUCT_NAME"
        private const val BUNDLE_INFO_TEXTS = "BUNDLE_INFO_TEXTS"

        private const val BUNDLE_PRODUCT_EXTRA_INFO_ARGS = "BUNDLE_PRODUCT_EXTRA_INFO_ARGS"
    }
}
