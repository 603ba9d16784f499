/*
 * Round-trips LatLngBounds through an Android Parcel with the LatLngBounds$$Parcelable wrapper: it
 * writes, rewinds to position 0, and reads back through CREATOR. The bounds must come back equal
 * corner for corner. When one LatLng instance fills both corners, the bounds read back must also
 * share a single instance.
 */
package fi.valrano.core.maps

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LatLngBoundsParcelTest {

    private fun roundTrip(bounds: LatLngBounds): LatLngBounds {
        val parcel = Parcel.obtain()
        try {
            `LatLngBounds$$Parcelable`(bounds).writeToParcel(parcel, 0)
            // Without the rewind, reading would start after the written data and find nothing.
            parcel.setDataPosition(0)
            return `LatLngBounds$$Parcelable`.CREATOR.createFromParcel(parcel).parcel
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun boundsComeBackCornerForCorner() {
        val bounds = LatLngBounds(LatLng(60.1, 24.9), LatLng(61.5, 23.8))
        assertEquals(bounds, roundTrip(bounds))
    }

    @Test
    fun aCornerSharedByBothSidesIsReadBackAsOneInstance() {
        val corner = LatLng(62.0, 25.7)
        val read = roundTrip(LatLngBounds(corner, corner))
        assertEquals(corner, read.southWest)
        assertSame(read.southWest, read.northEast)
    }
}
