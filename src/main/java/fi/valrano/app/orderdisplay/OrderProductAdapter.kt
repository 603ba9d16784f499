/*
 * Bridges the untyped OrderItemFormatter interface to order products, their meal child products,
 * and the NameId entries for specifiers and removed parts. Each override casts its Any argument to
 * the type it expects and passes it to a typed helper. A value of the wrong type therefore fails
 * with ClassCastException. The interface names do not match what comes back: formatPrice returns
 * the upgrade name and formatCode returns the upgrade text. getOriginalPrice returns the upgrade
 * price delta, and isSelected(Any) reports whether the product is editable.
 */
package fi.valrano.app.orderdisplay

import fi.valrano.app.catalog.OrderItemFormatter
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.specifiers.ProductSpecifier
import fi.valrano.app.util2.CurrencyFormatter

internal class OrderProductAdapter: OrderItemFormatter {

    fun getVariantName(product: ProductOrderItem): String? = product.productCatalog?.name

    /**
     * Falls back to an absent amount in the ordered product's own currency, so callers always get
     * a currency code.
     */
    fun getPrice(product: ProductOrderItem): OptionalMonetaryAmount = product.productCatalog?.price ?: AbsentMonetaryAmount(product.product.price.currencyCode)

    fun getParts(product: OrderProductWrapper): List<*> = product.removedParts

    fun getChildren(product: ProductOrderItem): List<OrderChildProductWrapper> = product.mealChildProducts

    /**
     * True lists only behind-menu specifiers; false lists every resolved specifier.
     */
    fun getSpecifiers(product: OrderProductWrapper, showDefaultSpecs: Boolean): Collection<NameId> = if (showDefaultSpecs) product.activeSpecifiers else product.productSpecifiers

    fun getRemovedPartName(removedPart: NameId): String? = removedPart.name

    fun isSelected(productSpecifier:NameId): Boolean = productSpecifier.isActive

    /**
     * Inactive specifiers yield null, so no price text is shown for them.
     */
    fun formatSpecifierPrice(productSpecifier: NameId, currencyCode: String): String? = if (productSpecifier.isActive) CurrencyFormatter.formatCurrencyDetailed(productSpecifier.value,currencyCode) else null

    fun getUpgradeName(childProduct: OrderChildProductWrapper): String? = childProduct.upgrade?.productName

    override fun formatTitle(value: Any): String? = getSpecifierName(value as NameId)
    override fun isAvailable(value: Any): Boolean = isSelected(value as NameId)
    override fun isEnabled(value: Any): Boolean = hasUpgrade(value as OrderChildProductWrapper)
    override fun formatPrice(value: Any): String? = getUpgradeName(value as OrderChildProductWrapper)
    override fun formatWithSuffix(value: Any, currencyCode: String): String? = formatSpecifierPrice(value as NameId, currencyCode)
    override fun formatDescription(value: Any): String = getRootProductName(value as ProductOrderItem)
    /**
     * Uses the child's catalog price, not the upgrade delta, which getOriginalPrice returns.
     */
    override fun getPrice(value: Any): OptionalMonetaryAmount = getChildPrice(value as OrderChildProductWrapper)
    /**
     * The cast makes Kotlin pick the ProductOrderItem overload of getPrice, not this Any override,
     * so this does not recurse.
     */
    override fun getDiscountedPrice(value: Any): OptionalMonetaryAmount? = getPrice(value as ProductOrderItem)
    /**
     * getOptions(Any) returns the meal children, whereas getIngredients goes through the typed
     * getOptions and returns childProducts. The two overloads differ.
     */
    override fun getOptions(value: Any): List<OrderChildProductWrapper>? = getChildren(value as ProductOrderItem)
    /**
     * Overrides on Any cast first, so the typed isSelected(NameId) used by isAvailable is never
     * confused with this one.
     */
    override fun isSelected(value: Any): Boolean = isCustomizable(value as ProductOrderItem)
    override fun formatLabel(value: Any): String? = getVariantName(value as ProductOrderItem)
    override fun getItems(value: Any, flag: Boolean): Collection<NameId>? = getSpecifiers(value as OrderProductWrapper, flag)
    override fun getOriginalPrice(value: Any): OptionalMonetaryAmount? = getUpgradePrice(value as OrderChildProductWrapper)
    override fun formatSubtitle(value: Any): String? = getRemovedPartName(value as NameId)
    override fun getAddons(value: Any): List<*> = getParts(value as OrderProductWrapper)
    override fun formatCode(value: Any): String? = getUpgradeDescription(value as OrderChildProductWrapper)
    override fun getIngredients(value: Any): List<OrderChildProductWrapper>? = getOptions(value as ProductOrderItem)
    override fun formatNote(value: Any): String? = getChildName(value as OrderChildProductWrapper)

    fun getSpecifierName(productSpecifier: NameId): String? = productSpecifier.name

    fun getRootProductName(rootProduct: ProductOrderItem): String = rootProduct.name

    fun getChildPrice(childProduct: OrderChildProductWrapper): OptionalMonetaryAmount = childProduct.product.price

    fun getChildName(childProduct: OrderChildProductWrapper): String = childProduct.name

    fun getOptions(product: ProductOrderItem): List<OrderChildProductWrapper> = product.childProducts

    /**
     * With no upgrade, the result is an absent amount in the child product's currency rather than
     * null.
     */
    fun getUpgradePrice(childProduct: OrderChildProductWrapper): OptionalMonetaryAmount =
        childProduct.upgrade?.upgradePriceDelta ?: AbsentMonetaryAmount.FACTORY.of(childProduct.product.price.currencyCode)

    fun getUpgradeDescription(childProduct: OrderChildProductWrapper): String? = childProduct.upgrade?.upgradeText

    fun hasUpgrade(childProduct: OrderChildProductWrapper): Boolean = childProduct.upgrade != null

    fun isCustomizable(product: ProductOrderItem): Boolean = product.isEditable()


}
