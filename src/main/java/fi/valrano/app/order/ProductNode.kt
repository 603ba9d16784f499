package fi.valrano.app.order

import fi.valrano.app.availability.Product
import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.availability.ProductGroup
import fi.valrano.app.availability.ProductItem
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
) : ProductItem(dto, productSpecifiers, ProductContext.root()), Product {
    /**
     * Keyed by group number, in the order each number first appears among the children, because
     * groupBy and mapValues keep encounter order.
     */
    private val groupsByIndex: Map<Int, ProductGroup>

    /**
     * Built once, on first access, from the finished map, so groups are iterated in the same order
     * as groupsByIndex.
     */
    override val children: List<ProductGroup> by lazy {
        groupsByIndex.values.toList()
    }

    init {
        val context = productRef.context
        val childrenWithUpgrades = dto.children.map { child ->
            ProductWithUpgrade(
                child,
                productSpecifiers.findGroup(child.specifierGroupId, child.selectableSpecifierIds),
                context
            )
        }
        // A product is marked selected only when its group has two or more members; in a
        // one-member group the product is left unselected.
        groupsByIndex = childrenWithUpgrades
            .groupBy(ProductWithUpgrade::groupNumber)
            .mapValues { (groupNumber, group) ->
                ProductGroup(groupNumber, group).also { productGroup ->
                    group.forEach { product ->
                        product.isSelected = group.size > 1
                    }
                }
            }
    }

    /**
     * Price and bonus stay absent in EUR until updatePrices runs.
     */
    override var price: OptionalMonetaryAmount = AbsentMonetaryAmount.FACTORY.create("EUR")
    var bonus: OptionalMonetaryAmount = AbsentMonetaryAmount.FACTORY.create("EUR")

    override val discount: OptionalMonetaryAmount
        get() = bonus

    val defaultPrice: OptionalMonetaryAmount = AbsentMonetaryAmount.FACTORY.create("EUR")

    override val saleStarts = dto.saleStarts
    override val saleEnds = dto.saleEnds

    override val saleStartTime by lazy {
        dto.saleStartTime?.localTime
    }

    override val saleEndTime by lazy {
        dto.saleEndTime?.localTime
    }

    /**
     * This node is passed down as the parent, so each group prices its products against it.
     */
    override fun updatePrices(productPrices: ProductPrices, product: Product?) {
        price = productPrices.priceOf(productId)
        bonus = productPrices.basePriceOf(productId)
        children.forEach { it.updatePrices(productPrices, this) }
    }

    override val isHiddenOutsideSaleTime: Boolean
        get() = (dto as ParentProduct).hideOutsideSaletime

    var selectable: Boolean = false

    fun isSelectable() = selectable

    var alcohol: Boolean = false

    override fun isAlcohol() = alcohol

    /**
     * Sets this node's own availability first, then the specifier group's, then every child
     * group's.
     */
    override fun applyFilter(availabilities: ProductAvailabilityCache) {
        this.availability = availabilities.getAvailability(productRef)

        specifierGroup?.applyAvailability(availabilities)

        groupsByIndex.values.forEach { group ->
            group.applyFilter(availabilities)
        }
    }

    fun groupAt(index: Int) = groupsByIndex[index]

    override fun findChild(index: Int, childProductId: ProductId): ProductWithUpgrade? {
        return groupsByIndex[index]?.findByProductId(childProductId)
    }

    /**
     * The head restriction must accept this product, otherwise nothing matches. When the tail is
     * empty, this node itself is the target.
     */
    fun findTarget(targetPath: TargetPath) : Product? {
        val restriction = targetPath.head()
        val pathTail = targetPath.tail()
        if (!restriction.supportsProduct(productId)) return null
        if (pathTail.isEmpty()) {
            return this
        }

        // Groups are searched in map order and the first match wins. A sub-product's own match
        // comes before its upgrade, and the upgrade is tested against the head restriction, not
        // the tail.
        groupsByIndex.values
            .flatMap { it.groupProducts }
            .forEach { subProduct : ProductWithUpgrade ->
                subProduct.findSubProduct(pathTail)?.let { return it }
                val upgrade = subProduct.upgradeProduct
                if (upgrade != null && restriction.supportsProduct(upgrade.productId)) {
                    return upgrade
                }
            }
        return null
    }

    /**
     * Applies instances from upgradeProductMap on sub products.
     */
    fun applyUpgrades(upgradeProductMap: Map<ProductId, Product>) {
        children
            .asSequence()
            .flatMap { it.groupProducts.asSequence() }
            .forEach { it.resolveUpgrade(upgradeProductMap) }
    }
}
