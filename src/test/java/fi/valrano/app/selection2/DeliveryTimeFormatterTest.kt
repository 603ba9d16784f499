/*
 * Tests DeliveryTimeFormatter.formatPickupTime against the app's own string resources instead of
 * fixed text, so the checks hold whatever the translation. For an immediate pickup, the first flag
 * chooses between the "now" strings and the "restaurant" strings, and the second flag chooses the
 * labelled form. A later pickup shows its day and time, and a missing time or model gives an empty
 * string.
 */
package fi.valrano.app.selection2

import android.content.Context
import fi.valrano.app.R
import fi.valrano.app.purchase.pickup.PickupTimeModel
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeliveryTimeFormatterTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The formatter is built with the Robolectric application context, the same one that resolves
     * the expected strings.
     */
    private val formatter = DeliveryTimeFormatter(context)
    private val resources = context.resources

    @Test
    fun anImmediatePickupReadsAsDeliveryOrRestaurantWithOrWithoutLabel() {
        val now = PickupTimeModel.immediateModel()
        assertEquals(context.getString(R.string.generic_deliveryTime_now_withLabel), formatter.formatPickupTime(resources, now, true, true))
        assertEquals(context.getString(R.string.generic_deliveryTime_now_value), formatter.formatPickupTime(resources, now, true, false))
        assertEquals(context.getString(R.string.generic_deliveryTime_restaurant_withLabel), formatter.formatPickupTime(resources, now, false, true))
        assertEquals(context.getString(R.string.generic_deliveryTime_restaurant_value), formatter.formatPickupTime(resources, now, false, false))
    }

    @Test
    fun aLaterPickupShowsItsTimeAndNothingWithoutOne() {
        val time = LocalDateTime(2026, 12, 14, 17, 45)
        // The plain form is expected to equal formatDayAndTime. The labelled form wraps that text
        // in the later-with-label format.
        val withLabel = formatter.formatPickupTime(resources, PickupTimeModel(time), false, true)
        val plain = formatter.formatPickupTime(resources, PickupTimeModel(time), false, false)
        assertEquals(formatter.formatDayAndTime(time), plain)
        assertEquals(context.getString(R.string.generic_deliveryTime_later_withLabel_format, plain), withLabel)
        // This stops the test from passing when both the expected and the actual text are empty.
        assertTrue(plain.isNotEmpty())
        // A LATER model with no time, the na model and a null model all give an empty string, even
        // when a label is asked for.
        assertEquals("", formatter.formatPickupTime(resources, PickupTimeModel(PickupTimeModel.Type2.LATER, null), false, true))
        assertEquals("", formatter.formatPickupTime(resources, PickupTimeModel.naModel(), true, true))
        assertEquals("", formatter.formatPickupTime(resources, null, true, true))
    }
}
