/*
 * Round-trips purchase models through an Android Parcel using the Parceler wrapper classes, and
 * expects equal values back. roundTrip takes care of obtaining, rewinding and recycling the
 * parcel. The tests cover the confirmation view model's state, a confirmation type, null and
 * repeated Spices that share an IdentityCollection, and a bonus perk selection with every field
 * set.
 */
package fi.valrano.app.purchase

import android.os.Parcel
import fi.valrano.app.purchase.bonusperk.BonusPerkRemoval
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.purchase.bonusperk.BonusPerkSpecifier
import fi.valrano.app.purchase.bonusperk.`BonusPerkSelection$$Parcelable`
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.purchase.sca.ConfirmationViewModel
import fi.valrano.app.purchase.sca.Failed
import fi.valrano.app.purchase.sca.Idle
import fi.valrano.app.purchase.sca.OrderConfirmation
import fi.valrano.app.purchase.sca.`ConfirmationType$$Parcelable`
import fi.valrano.app.purchase.sca.`ConfirmationViewModel$$Parcelable`
import fi.valrano.app.purchase.spices.Spice
import fi.valrano.app.purchase.spices.Spices
import fi.valrano.app.purchase.spices.`Spices$$Parcelable`
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.parceler.IdentityCollection
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseParcelsTest {

    /**
     * roundTrip writes with the first lambda and reads with the second from the same parcel, then
     * returns the value it read.
     */
    private fun <T> roundTrip(write: (Parcel) -> Unit, read: (Parcel) -> T): T {
        val parcel = Parcel.obtain()
        try {
            write(parcel)
            // Rewinding to 0 makes the read start at the first byte written. Without it, the read
            // would start after the data.
            parcel.setDataPosition(0)
            return read(parcel)
        } finally {
            // The finally block returns the obtained parcel to the pool even when read throws.
            parcel.recycle()
        }
    }

    @Test
    fun confirmationStateAndTypeComeBackAsWritten() {
        // A new model comes back Idle in the next check. Here the state is set to a Failed that
        // carries a message, so the test covers a state with data in it.
        val model = ConfirmationViewModel().apply { state = Failed("Card declined") }
        val back = roundTrip({ `ConfirmationViewModel$$Parcelable`(model).writeToParcel(it, 0) },
            { `ConfirmationViewModel$$Parcelable`.CREATOR.createFromParcel(it).parcel })
        // Failed is compared by equals, so a copy with the same message must count as equal.
        // getMessage is expected to give the message held in that state.
        assertEquals(Failed("Card declined"), back.state)
        assertEquals("Card declined", back.getMessage())

        val idle = roundTrip({ `ConfirmationViewModel$$Parcelable`(ConfirmationViewModel()).writeToParcel(it, 0) },
            { `ConfirmationViewModel$$Parcelable`.CREATOR.createFromParcel(it).parcel })
        // assertSame requires the unparcelled state to be the Idle object itself, not a copy.
        assertSame(Idle, idle.state)

        val type = roundTrip({ `ConfirmationType$$Parcelable`(OrderConfirmation("handle-7")).writeToParcel(it, 0) },
            { `ConfirmationType$$Parcelable`.CREATOR.createFromParcel(it).parcel })
        assertEquals(OrderConfirmation("handle-7"), type)
    }

    @Test
    fun absentSpicesStayAbsentAndSharedOnesStayShared() {
        // Writing null is expected to read back as null, not as an empty Spices.
        assertNull(roundTrip({ `Spices$$Parcelable`.write(null, it, 0, IdentityCollection()) },
            { `Spices$$Parcelable`.read(it, IdentityCollection()) }))

        val spices = Spices("Chili", listOf(Spice("1", "Mild"), Spice("2", "Hot")))
        // The same instance is written twice with one IdentityCollection and read twice with
        // another. This is what lets the second read return the very object made by the first.
        val (first, second) = roundTrip({
            val ids = IdentityCollection()
            `Spices$$Parcelable`.write(spices, it, 0, ids)
            `Spices$$Parcelable`.write(spices, it, 0, ids)
        }, {
            val ids = IdentityCollection()
            `Spices$$Parcelable`.read(it, ids) to `Spices$$Parcelable`.read(it, ids)
        })
        assertEquals(spices, first)
        // Identity, not just equality, must survive the round trip.
        assertSame(first, second)
    }

    @Test
    fun bonusPerkSelectionKeepsItsChoicesAndDescription() {
        // The product id is "42" and one of the string arguments is "P-42". The label check below
        // expects the product id's value.
        val selection = BonusPerkSelection(ProductId("42"), "Free coffee",
            mutableListOf(BonusPerkSpecifier("s1", "Oat milk")), mutableListOf(BonusPerkRemoval("r1", "Sugar")),
            true, "P-42", false, "Any size", false, 2)
        val back = roundTrip({ `BonusPerkSelection$$Parcelable`(selection).writeToParcel(it, 0) },
            { `BonusPerkSelection$$Parcelable`.CREATOR.createFromParcel(it).parcel })

        // equals covers the whole selection, including the specifier and removal lists.
        assertEquals(selection, back)
        assertEquals("Any size", back.description)
        assertEquals("42", back.label)
        assertEquals(listOf("Oat milk"), back.specifiers.map { it.name })
        assertEquals(2, back.amount)
    }
}
