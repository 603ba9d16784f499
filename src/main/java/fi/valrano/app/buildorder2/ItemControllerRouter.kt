/*
 * Receives product-screen events and forwards each one to a single controller in itemControllers.
 * Events about a specific item use viewModel to look up the item's category. They then go to the
 * first controller of the matching listener type that accepts that category through onShowDialog.
 * Coupon, favourite and product set events go to the first controller of the needed type, whatever
 * the category. viewModel must be assigned before any event arrives. When no controller is found,
 * Assert is told and the event is not delivered.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.purchase.products.ChildProductViewModel
import fi.valrano.app.purchase.products.CountItemViewModel
import fi.valrano.app.purchase.products.CouponProductViewModel
import fi.valrano.app.purchase.products.CouponViewModel
import fi.valrano.app.purchase.products.FavouriteOrderProductViewModel
import fi.valrano.app.purchase.products.FavouriteOrderViewModel
import fi.valrano.app.purchase.products.MandatoryProductSpecifierItem
import fi.valrano.app.purchase.products.MealExtensionViewModel
import fi.valrano.app.purchase.products.OptionalProductSpecifierViewModel
import fi.valrano.app.purchase.products.ProductCopyViewModel
import fi.valrano.app.purchase.products.ProductUpgradeItem
import fi.valrano.app.purchase.products.ProductViewModel
import fi.valrano.app.purchase.products.SingleProductCouponViewModel
import fi.valrano.app.util2.Assert

/**
 * Implements a virtual router that can forward commands to appropriate ItemController instances.
 */

class ItemControllerRouter(val itemControllers: ControllerCollection)
    : ProductActionCallback, ProductInfoListener,
    ProductCountListener, FavouriteListener,
    ProductSetListener, ProductActionListener,
    ChildProductListener, MealExtensionListener,
    ProductUpgradeListener, ProductChoiceListener,
    ProductSelectionListener
{
     // Supplies categoryInfo for the category-routed events and must be set before the first
     // event. Every handler asserts it is non-null. A null value, or a null categoryInfo result,
     // means category routing finds no controller.
     var viewModel: ProductHierarchy? = null

    // Category routing: find asks each ProductActionListener, in collection order, whether it
    // handles info.categoryId and stops at the first true. With [A returns false, B returns true,
    // C] for category "x", the event goes to B and C is never asked. Earlier controllers therefore
    // take priority when several accept the same category.
    override fun onGroupSelected(copyItem: ProductCopyViewModel){
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val l = viewModel?.categoryInfo(copyItem)?.let { info ->
            itemControllers.find { it is ProductActionListener && it.onShowDialog(info.categoryId) }
        } as? ProductActionListener
        // A missing controller is only reported here; the safe call below then skips delivery.
        if (l == null) Assert.report("No item controller found for item ${copyItem.itemId}!")
        l?.onGroupSelected(copyItem)
    }

    override fun onProductSelected(productViewModel: ProductViewModel) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val l = viewModel?.categoryInfo(productViewModel)?.let { info ->
            itemControllers.find { it is ProductActionListener && it.onShowDialog(info.categoryId) }
        } as? ProductActionListener
        if (l == null) Assert.report("No item controller found for item ${productViewModel.itemId}!")
        l?.onProductSelected(productViewModel)
    }

    override fun onCouponSelected(item: SingleProductCouponViewModel) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        // Type routing ignores the category: the first ProductCountListener in itemControllers
        // receives all three single-product coupon events (selected, updated, removed). Collection
        // order decides which one when several implement the interface.
        val n2 = itemControllers.filterIsInstance<ProductCountListener>().firstOrNull()
        // Unlike the category-routed handlers, a missing controller here goes through Assert.fail.
        // viewModel is asserted above but takes no part in the lookup.
        if (n2 == null) Assert.fail("No item controller found!")
        n2?.onCouponSelected(item)
    }

    override fun onProductAdded(item: CouponViewModel) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        // Added, removed and changed CouponViewModel events all go to the first
        // ProductActionCallback in the collection.
        val c = itemControllers.filterIsInstance<ProductActionCallback>().firstOrNull()
        if (c == null) Assert.fail("No item controller found!")
        c?.onProductAdded(item)
    }

    override fun onFavouriteAdded(item: FavouriteOrderViewModel) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        // Both adding and removing a favourite go to the first FavouriteListener.
        val g = itemControllers.filterIsInstance<FavouriteListener>().firstOrNull()
        if (g == null) Assert.fail("No item controller found!")
        g?.onFavouriteAdded(item)
    }

    override fun onProductSetSelected(item: FavouriteOrderProductViewModel) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        // FavouriteOrderProductViewModel events go to the first ProductSetListener, with no
        // category check.
        val h2 = itemControllers.filterIsInstance<ProductSetListener>().firstOrNull()
        if (h2 == null) Assert.fail("No item controller found!")
        h2?.onProductSetSelected(item)
    }

    override fun onCountIncreased(countItem: CountItemViewModel) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val l = viewModel?.categoryInfo(countItem)?.let { info ->
            itemControllers.find { it is ProductActionListener && it.onShowDialog(info.categoryId) }
        } as? ProductActionListener
        if (l == null) Assert.report("No item controller found for item ${countItem.itemId}!")
        l?.onCountIncreased(countItem)
    }

    // Routes to a ProductSelectionListener rather than a ProductActionListener. Configurable
    // products in a category can therefore reach a different controller than plain product
    // selections in the same category.
    override fun onProductAction(item: ConfigurableProduct) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val f = viewModel?.categoryInfo(item)?.let { info ->
            itemControllers.find { it is ProductSelectionListener && it.onShowDialog(info.categoryId) }
        } as? ProductSelectionListener
        if (f == null) Assert.report("No item controller found for item ${item.itemId}!")
        f?.onProductAction(item)
    }

    override fun onCountDecreased(countItem: CountItemViewModel) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val l = viewModel?.categoryInfo(countItem)?.let { info ->
            itemControllers.find { it is ProductActionListener && it.onShowDialog(info.categoryId) }
        } as? ProductActionListener
        if (l == null) Assert.report("No item controller found for item ${countItem.itemId}!")
        l?.onCountDecreased(countItem)
    }

    override fun onProductRemoved(item: CouponViewModel) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val c = itemControllers.filterIsInstance<ProductActionCallback>().firstOrNull()
        if (c == null) Assert.fail("No item controller found!")
        c?.onProductRemoved(item)
    }

    override fun onCouponUpdated(item: SingleProductCouponViewModel) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val n2 = itemControllers.filterIsInstance<ProductCountListener>().firstOrNull()
        if (n2 == null) Assert.fail("No item controller found!")
        n2?.onCouponUpdated(item)
    }

    // categoryInfo is asked about the child item itself, and the chosen controller must implement
    // ProductChoiceListener and accept that category.
    override fun onProductChosen(childItem: ChildProductViewModel) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val controller = viewModel?.categoryInfo(childItem)?.let { info ->
            itemControllers.find { it is ProductChoiceListener && it.onShowDialog(info.categoryId) }
        } as? ProductChoiceListener
        if (controller == null) Assert.report("No item controller found for item ${childItem.itemId}!")
        controller?.onProductChosen(childItem)
    }

    override fun onProductChanged(item: CouponViewModel) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val c = itemControllers.filterIsInstance<ProductActionCallback>().firstOrNull()
        if (c == null) Assert.fail("No item controller found!")
        c?.onProductChanged(item)
    }

    // The selected flag is passed through unchanged; only the meal extension's category decides
    // the target.
    override fun onMealExtensionChanged(mealExtensionItem: MealExtensionViewModel, selected: Boolean) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val t1 = viewModel?.categoryInfo(mealExtensionItem)?.let { info ->
            itemControllers.find { it is MealExtensionListener && it.onShowDialog(info.categoryId) }
        } as? MealExtensionListener
        if (t1 == null) Assert.report("No item controller found for item ${mealExtensionItem.itemId}!")
        t1?.onMealExtensionChanged(mealExtensionItem, selected)
    }

    override fun onFavouriteRemoved(item: FavouriteOrderViewModel) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val g = itemControllers.filterIsInstance<FavouriteListener>().firstOrNull()
        if (g == null) Assert.fail("No item controller found!")
        g?.onFavouriteRemoved(item)
    }

    // This overload for CouponProductViewModel is type-routed to the first ProductInfoListener,
    // while the ProductViewModel overload above is category-routed.
    override fun onProductSelected(item: CouponProductViewModel) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val d = itemControllers.filterIsInstance<ProductInfoListener>().firstOrNull()
        if (d == null) Assert.fail("No item controller found!")
        d?.onProductSelected(item)
    }

    override fun onCouponRemoved(item: SingleProductCouponViewModel) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val n2 = itemControllers.filterIsInstance<ProductCountListener>().firstOrNull()
        if (n2 == null) Assert.fail("No item controller found!")
        n2?.onCouponRemoved(item)
    }

    // Optional and mandatory specifier events are both routed to an OptionalSpecifierListener that
    // accepts the specifier's category.
    override fun onOptionalChanged(specifierItem: OptionalProductSpecifierViewModel, selected: Boolean) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val w2 = viewModel?.categoryInfo(specifierItem)?.let { info ->
            itemControllers.find { it is OptionalSpecifierListener && it.onShowDialog(info.categoryId) }
        } as? OptionalSpecifierListener
        if (w2 == null) Assert.report("No item controller found for item ${specifierItem.itemId}!")
        w2?.onOptionalChanged(specifierItem, selected)
    }

    override fun onSpecifierSelected(specifierItem: MandatoryProductSpecifierItem) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val w2 = viewModel?.categoryInfo(specifierItem)?.let { info ->
            itemControllers.find { it is OptionalSpecifierListener && it.onShowDialog(info.categoryId) }
        } as? OptionalSpecifierListener
        if (w2 == null) Assert.report("No item controller found for item ${specifierItem.itemId}!")
        w2?.onSpecifierSelected(specifierItem)
    }

    // Upgrade toggles need a ProductUpgradeListener for the upgrade item's category; the selected
    // flag is forwarded as given.
    override fun onUpgradeSelected(productUpgradeItem:ProductUpgradeItem, selected:Boolean) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val x2 = viewModel?.categoryInfo(productUpgradeItem)?.let { info ->
            itemControllers.find { it is ProductUpgradeListener && it.onShowDialog(info.categoryId) }
        } as? ProductUpgradeListener
        if (x2 == null) Assert.report("No item controller found for item ${productUpgradeItem.itemId}!")
        x2?.onUpgradeSelected(productUpgradeItem, selected)
    }

    // Uses the same routing as onProductSelected, so a product's changes reach the controller that
    // handled its selection, as long as onShowDialog answers the same way.
    override fun onProductChanged(productViewModel: ProductViewModel) {
        Assert.checkMessage(viewModel!=null,"View model items are not initialized!")
        val l = viewModel?.categoryInfo(productViewModel)?.let { info ->
            itemControllers.find { it is ProductActionListener && it.onShowDialog(info.categoryId) }
        } as? ProductActionListener
        if (l == null) Assert.report("No item controller found for item ${productViewModel.itemId}!")
        l?.onProductChanged(productViewModel)    }
}
