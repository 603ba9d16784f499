/*
 * Models a parent product whose children are wrapped with their specifier group and upgrade, then
 * grouped by group number. Prices, availability and upgrades arrive after construction.
 * updatePrices sets this node's price and bonus and passes the prices down to every group.
 * applyFilter does the same for availability, and applyUpgrades resolves each sub-product's
 * upgrade from a map. findTarget walks a TargetPath down into sub-products and their upgrades, and
 * price and bonus read as absent EUR amounts until updatePrices has run.
 */
package fi.valrano.app.order

import fi.valrano.app.availability.Product
import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.availability.ProductGroup
import fi.valrano.app.availability.ProductItem
import fi.valrano.app.availability.ProductItem2
import fi.valrano.app.availability.ProductWithUpgrade
import fi.valrano.app.availability3.ProductPrices
import fi.valrano.app.coupon3.ProductSpecifierGroups
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.menu2.ParentProduct
import fi.valrano.app.purchase.products.TargetPath
import fi.valrano.app.purchase.products.model.ProductContext
import fi.valrano.app.purchase.products.model.ProductId

class ProductNode(
    dto: ParentProduct,
    productSpecifiers: ProductSpecifierGroups
) : ProductItem(dto, productSpecifiers, ProductContext.EMPTY), Product {
    /**
     * Keyed by group number; groupBy keeps first-appearance order, so iteration follows the order
     * of the children in the dto.
     */
    private val groupsByIndex: Map<Int, ProductGroup>

    /**
     * Lazy, so the list is taken from groupsByIndex only after init has filled it.
     */
    private val childGroups: List<ProductGroup> by lazy {
        groupsByIndex.values.toList()
    }

    override fun getChildren(): List<ProductGroup> = childGroups

    init {
        val context = getProductRef().context
        val childrenWithUpgrades = dto.children.map { child ->
            ProductWithUpgrade(
                child,
                productSpecifiers.findGroup(child.specifierGroupId, child.selectableSpecifierIds),
                context
            )
        }
        // Each child in a group of two or more is marked selected, and a lone child is not. For
        // example, children in groups 1, 1 and 2 leave both group-1 children selected and the
        // group-2 child unselected.
        groupsByIndex = childrenWithUpgrades
            .groupBy { it.groupNumber }
            .mapValues { (groupNumber, group) ->
                ProductGroup(groupNumber, group).also { productGroup ->
                    group.forEach { product ->
                        product.isSelected = group.size > 1
                    }
                }
            }
    }

    private var price: OptionalMonetaryAmount = AbsentMonetaryAmount.FACTORY.of("EUR")
    var bonus: OptionalMonetaryAmount = AbsentMonetaryAmount.FACTORY.of("EUR")

    override fun getPrice(): OptionalMonetaryAmount = price

    override fun getDiscount(): OptionalMonetaryAmount = bonus

    val defaultPrice: OptionalMonetaryAmount = AbsentMonetaryAmount.FACTORY.of("EUR")

    private val saleStarts = dto.saleStarts
    private val saleEnds = dto.saleEnds

    override fun getSaleStarts() = saleStarts
    override fun getSaleEnds() = saleEnds

    private val lazySaleStartTime by lazy {
        dto.saleStartTime?.localTime
    }

    private val lazySaleEndTime by lazy {
        dto.saleEndTime?.localTime
    }

    override fun getSaleStartTime() = lazySaleStartTime
    override fun getSaleEndTime() = lazySaleEndTime

    /**
     * The bonus takes the base price, which getDiscount returns; this node is passed to each group
     * as the parent product.
     */
    override fun updatePrices(productPrices: ProductPrices, product: Product?) {
        price = productPrices.priceOf(getProductId())
        bonus = productPrices.basePriceOf(getProductId())
        childGroups.forEach { it.updatePrices(productPrices, this) }
    }

    override fun isHiddenOutsideSaleTime(): Boolean = (getDto() as ParentProduct).hideOutsideSaletime

    var selectable: Boolean = false

    fun isSelectable() = selectable

    var alcohol: Boolean = false

    override fun isAlcohol() = alcohol

    /**
     * Availability is applied to this node first, then to its specifier group if there is one,
     * then to every child group.
     */
    override fun applyFilter(availabilities: ProductAvailabilityCache) {
        setAvailability(availabilities.getAvailability(getProductRef()))

        getSpecifierGroup()?.applyAvailability(availabilities)

        groupsByIndex.values.forEach { group ->
            group.applyFilter(availabilities)
        }
    }

    /**
     * Returns null for a group number that no child has.
     */
    fun groupAt(index: Int) = groupsByIndex[index]

    override fun findChild(index: Int, childProductId: ProductId): ProductWithUpgrade? {
        return groupsByIndex[index]?.findByProductId(childProductId)
    }

    /**
     * The path's head restriction must accept this node's id. A one-element path then resolves to
     * this node; otherwise the tail is matched among sub-products, and null comes back when
     * nothing fits.
     */
    fun findTarget(targetPath: TargetPath) : Product? {
        val restriction = targetPath.first
        val pathTail = targetPath.rest()
        if (!restriction.supportsProduct(getProductId())) return null
        if (pathTail.isEmpty) {
            return this
        }

        // Groups are searched in map order and the first match wins. A sub-product's own match
        // comes before its upgrade, which is tested against the tail's head restriction.
        groupsByIndex.values
            .flatMap { it.products }
            .forEach { subProduct : ProductWithUpgrade ->
                subProduct.findSubProduct(pathTail)?.let { return it }
                val upgrade = subProduct.upgradeProduct
                if (upgrade != null && pathTail.first.supportsProduct(upgrade.productId)) {
                    return upgrade
                }
            }
        return null
    }

    /**
     * Applies instances from upgradeProductMap on sub products.
     */
    fun applyUpgrades(upgradeProductMap: Map<ProductId, ProductItem2>) {
        // The sequence is iterated lazily, and each sub-product of every group is visited once.
        childGroups
            .asSequence()
            .flatMap { it.products.asSequence() }
            .forEach { it.resolveUpgrade(upgradeProductMap) }
    }
}
