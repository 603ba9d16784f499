/*
 * Checks the purchase restriction targets a TargetPath is made of and which configurations and
 * counts each accepts, that paths and purchase items survive a Parcel through their Parceler
 * wrappers, and which coupon details CouponOrderProductFactory records on an order product. One
 * burger item in the coupons category is shared by all tests.
 */
package fi.valrano.app.buildorder2

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.bonus.CardRequirement
import fi.valrano.app.catalog.couponData
import fi.valrano.app.catalog.paymentConstraintPrepaidOnly
import fi.valrano.app.coupon3.ProductSpecifierGroups
import fi.valrano.app.domain.model.CouponInformation
import fi.valrano.app.domain.model.coupon.CouponProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.menu2.ParentProduct
import fi.valrano.app.purchase.products.CategoryTarget
import fi.valrano.app.purchase.products.CouponProductTarget
import fi.valrano.app.purchase.products.CouponTarget
import fi.valrano.app.purchase.products.FavouriteOrderProductTarget
import fi.valrano.app.purchase.products.ProductConfiguration
import fi.valrano.app.purchase.products.ProductTarget
import fi.valrano.app.purchase.products.PurchaseItem
import fi.valrano.app.purchase.products.`PurchaseItem$$Parcelable`
import fi.valrano.app.purchase.products.TargetPath
import fi.valrano.app.purchase.products.`TargetPath$$Parcelable`
import fi.valrano.app.purchase.products.model.CategoryInfo
import fi.valrano.app.purchase.products.model.ProductContext
import fi.valrano.app.purchase.products.model.ProductId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class PurchaseRestrictionTest {

    private val category = CategoryInfo("coupons", "Coupons")
    private val burger = ProductCategoryItem(ParentProduct().apply { productId = "burger"; productNumber = "B1"; name = "Burger" },
        ProductContext.of("coupons"), ProductSpecifierGroups(null), category)

    /**
     * A coupon for the burger priced 10.00 EUR whose batch size is 2, as the factory test reads
     * back; only the sequence number and card requirements vary.
     */
    private fun coupon(sequence: Int, constraints: List<CardRequirement?> = emptyList()) = CouponInformation(
        "c-1", "Deal", sequence, emptyList(), BigDecimal("10.00"), "EUR",
        CouponProduct("Deal", ProductId("burger"), "B1", "EUR", "", emptyList(), emptyList(), null, "deal"), 2, constraints)

    /**
     * The group argument becomes the product's place in the coupon batch: 1 gives
     * batchProductIndex 1, null gives 0.
     */
    private fun configuration(coupon: CouponInformation?, group: Int?) = ProductConfiguration(burger, category, coupon, null, group)

    private fun <T> roundTrip(write: (Parcel) -> Unit, read: (Parcel) -> T): T {
        val parcel = Parcel.obtain()
        try {
            write(parcel)
            // Rewinding is needed because reading would otherwise begin after the written data;
            // the finally returns the parcel to its pool even when write or read throws.
            parcel.setDataPosition(0)
            return read(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun eachTargetMatchesOnlyTheConfigurationItNames() {
        val inBatch = configuration(coupon(7), 1)
        assertTrue(CouponProductTarget(7, 1, ProductId("burger")).supportsConfiguration(inBatch))
        // CouponProductTarget needs the coupon sequence, the batch index and a coupon: index 0 or
        // no coupon fails.
        assertFalse(CouponProductTarget(7, 0, ProductId("burger")).supportsConfiguration(inBatch))
        assertFalse(CouponProductTarget(7, 1, ProductId("burger")).supportsConfiguration(configuration(null, 1)))
        // CouponTarget matches by sequence number alone.
        assertTrue(CouponTarget(7).supportsConfiguration(inBatch))
        assertFalse(CouponTarget(8).supportsConfiguration(inBatch))
        // FavouriteOrderProductTarget accepts this configuration though it names another product
        // id.
        assertTrue(FavouriteOrderProductTarget(1, ProductId("other")).supportsConfiguration(inBatch))
        assertTrue(ProductTarget(ProductId("burger")).supportsConfiguration(inBatch))
        assertFalse(ProductTarget(ProductId("fries")).supportsConfiguration(inBatch))
        // A selected CategoryTarget with the same category id still rejects the configuration.
        assertFalse(CategoryTarget("coupons").apply { selected = true }.supportsConfiguration(inBatch))

        // A count limit of 2 allows 2 but not 3; with no limit given, a count of 0 is refused.
        assertTrue(ProductTarget(ProductId("burger"), 2).isCountAllowed(2))
        assertFalse(ProductTarget(ProductId("burger"), 2).isCountAllowed(3))
        assertFalse(ProductTarget(ProductId("burger")).isCountAllowed(0))

        // An empty path falls back to a restriction that accepts nothing.
        val none = TargetPath(emptyList()).first
        assertFalse(none.isAvailable || none.supportsProduct(ProductId("burger")) || none.supportsConfiguration(inBatch))
    }

    @Test
    fun aProductIsFoundByAPathOfRestrictionsThatSurvivesAParcel() {
        val path = TargetPath(listOf(CouponProductTarget(7, 1, ProductId("burger")), ProductTarget(ProductId("fries"), 3)))
        // The wrapper writes the path; reading goes through CREATOR, and getParcel unwraps the
        // path again.
        val back = roundTrip({ `TargetPath$$Parcelable`(path).writeToParcel(it, 0) },
            { `TargetPath$$Parcelable`.CREATOR.createFromParcel(it).parcel })

        assertEquals(2, back.size)
        val first = back.first as CouponProductTarget
        assertEquals(listOf(7, 1), listOf(first.couponSequenceNumber, first.batchProductIndex))
        // The restored first target keeps sequence 7 and index 1, and the second keeps its limit
        // of 3.
        assertTrue((back.rest().first as ProductTarget).isCountAllowed(3))

        // The first target's own path finds the burger itself; the rest, which only names fries,
        // finds nothing.
        assertSame(burger, burger.findSubProduct(back.first.targetPath))
        assertNull(burger.findSubProduct(back.rest()))
        // parentPaths gives ever shorter paths down to the empty one: sizes 2, 1, 0.
        assertEquals(listOf(2, 1, 0), back.parentPaths().map { it.size }.toList())
    }

    @Test
    fun aCouponProductRecordsItsBatchPlaceAndPrepaidRule() {
        val product = CouponOrderProductFactory.createCouponProduct(configuration(coupon(7, listOf(CardRequirement.PREPAID_ONLY)), 1))
        assertEquals(OrderProduct.ProductType.COUPON, product.productType)
        val data = product.couponData!!
        // Fields read back: coupon id, name, batch size 2, batch index 1 from the group, sequence
        // 7.
        assertEquals(listOf<Any>("c-1", "Deal", 2, 1, 7),
            listOf(data.couponId, data.couponName, data.batchSize, data.batchProductIndex, data.sequenceNumber))
        assertEquals(true, product.paymentConstraintPrepaidOnly)
        // The coupon's 10.00 is shared by its batch of two.
        assertEquals(0, BigDecimal("5.00").compareTo(product.totalPrice.orNull()!!.amount))

        val noGroup = CouponOrderProductFactory.createCouponProduct(configuration(coupon(7), null))
        assertEquals(0, noGroup.couponData!!.batchProductIndex)
        // A coupon without card requirements gives false, not null, for the prepaid rule.
        assertEquals(false, noGroup.paymentConstraintPrepaidOnly)

        val plain = CouponOrderProductFactory.createCouponProduct(configuration(null, 1))
        assertNull(plain.couponData)
        // Without a coupon both coupon data and the prepaid rule are null.
        assertNull(plain.paymentConstraintPrepaidOnly)
    }

    /** A purchase item of the test's own, with the Parceler wrapper that the serializer looks up by name. */
    class Item(override val itemId: String) : PurchaseItem {
        override val type = PurchaseItemType.PRODUCT
        override val name: ObservableField<String>? = null
    }

    /**
     * Its binary name is Item's plus $$Parcelable, matching the wrapper naming Parceler uses; it
     * writes only itemId and createFromParcel reads that one string back, so the two must change
     * together.
     */
    class `Item$$Parcelable`(private val item: Item) : Parcelable, ParcelWrapper<Item> {
        override fun getParcel() = item
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(item.itemId)

        companion object {
            // @JvmField makes CREATOR a static field of the class, where the Parcelable mechanism
            // looks for it.
            @JvmField val CREATOR = object : Parcelable.Creator<`Item$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel) = `Item$$Parcelable`(Item(parcel.readString()!!))
                override fun newArray(size: Int) = arrayOfNulls<`Item$$Parcelable`>(size)
            }
        }
    }

    @Test
    fun purchaseItemsComeBackAsTheirOwnClassSharedOnceAndNullAsNull() {
        val item = Item("item-1")
        val (first, second, after) = roundTrip({
            // One IdentityCollection serves both writes, so the second write of the same item can
            // refer to the first; 42 marks where the item data ends.
            val ids = IdentityCollection()
            `PurchaseItem$$Parcelable`.write(item, it, 0, ids)
            `PurchaseItem$$Parcelable`.write(item, it, 0, ids)
            it.writeInt(42)
        }, {
            // Reading needs its own fresh collection and must mirror the writes in order.
            val ids = IdentityCollection()
            Triple(`PurchaseItem$$Parcelable`.read(it, ids), `PurchaseItem$$Parcelable`.read(it, ids), it.readInt())
        })
        assertEquals("item-1", (first as Item).itemId)
        // The second read returns the very instance the first built.
        assertSame(first, second)
        assertEquals(42, after)

        // A null item comes back as null, and the 42 read next shows the reader used exactly what
        // the serializer wrote.
        assertNull(roundTrip({ PurchaseItemSerializer().toParcel(null, it); it.writeInt(42) },
            { PurchaseItemSerializer().fromParcel(it).also { _ -> assertEquals(42, it.readInt()) } }))
    }
}
