/*
 * Checks that the generated $$Parcelable wrappers carry domain values through an Android Parcel
 * under Robolectric. Values come back equal but as new objects, and interface-typed values come
 * back as their concrete class. An instance written twice with one IdentityCollection reads back
 * as a single shared object. roundTrip is the common write, rewind and read path for most tests.
 */
package fi.valrano.app.domain.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.domain.model.order.status.IOrderStatus;
import fi.valrano.app.domain.model.order.status.IOrderStatus$$Parcelable;
import fi.valrano.app.domain.model.order.status.UnknownStatus;
import fi.valrano.app.domain.model.products.ProductImageData;
import fi.valrano.app.domain.model.products.ProductImageData$$Parcelable;

import java.math.BigDecimal;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.IdentityCollection;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    /**
     * The creator must match the wrapper's type. The cast to T is unchecked, so a mismatch
     * surfaces only at the caller's assignment. The parcel is recycled in finally, even when
     * reading throws.
     */
    private static <T> T roundTrip(Parcelable wrapped, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            wrapped.writeToParcel(parcel, 0);
            // Writing leaves the position at the end of the data, so reading without this rewind
            // would start past everything written.
            parcel.setDataPosition(0);
            return Parcels.unwrap((Parcelable) creator.createFromParcel(parcel));
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void monetaryAmountKeepsScaleAndCurrency() {
        MonetaryAmount amount = MonetaryAmount.create(new BigDecimal("2.50"), "SEK");
        MonetaryAmount read = roundTrip(Parcels.wrap(amount), MonetaryAmount$$Parcelable.CREATOR);
        assertEquals(amount, read);
        assertNotSame(amount, read);
    }

    @Test
    public void optionalAmountRestoresItsConcreteType() {
        OptionalMonetaryAmount absent = AbsentMonetaryAmount.of("EUR");
        OptionalMonetaryAmount present = MonetaryAmount.create(BigDecimal.TEN, "EUR");
        // The interface wrapper is built directly, so it must record which concrete class it held.
        // The absent amount returns absent, and the present one returns a MonetaryAmount.
        assertEquals(absent, roundTrip(new OptionalMonetaryAmount$$Parcelable(absent), OptionalMonetaryAmount$$Parcelable.CREATOR));
        assertEquals(present, roundTrip(new OptionalMonetaryAmount$$Parcelable(present), OptionalMonetaryAmount$$Parcelable.CREATOR));
    }

    @Test
    public void instanceWrittenTwiceComesBackAsOne() {
        MonetaryAmount amount = MonetaryAmount.create(BigDecimal.ONE, "EUR");
        Parcel parcel = Parcel.obtain();
        // Sharing one collection across the writes lets the second write refer back to the first.
        // Reading needs its own fresh collection, read in the same order.
        IdentityCollection written = new IdentityCollection();
        MonetaryAmount$$Parcelable.write(amount, parcel, 0, written);
        MonetaryAmount$$Parcelable.write(amount, parcel, 0, written);
        MonetaryAmount$$Parcelable.write(null, parcel, 0, written);
        parcel.setDataPosition(0);
        IdentityCollection read = new IdentityCollection();
        MonetaryAmount first = MonetaryAmount$$Parcelable.read(parcel, read);
        assertSame(first, MonetaryAmount$$Parcelable.read(parcel, read));
        // The null written third reads back as null.
        assertEquals(null, MonetaryAmount$$Parcelable.read(parcel, read));
        parcel.recycle();
    }

    @Test
    public void productImageDataKeepsUrlAndId() {
        ProductImageData data = new ProductImageData("https://img/1.png", "p-1");
        assertEquals(data, roundTrip(Parcels.wrap(data), ProductImageData$$Parcelable.CREATOR));
    }

    @Test
    public void orderStatusTravelsByItsClass() {
        IOrderStatus status = new UnknownStatus(UnknownStatus.State.READY, new DateTime(2024, 3, 5, 12, 0));
        // The status goes through the interface wrapper, and its READY state still answers isReady
        // after the trip.
        IOrderStatus read = roundTrip(new IOrderStatus$$Parcelable(status), IOrderStatus$$Parcelable.CREATOR);
        assertEquals(status, read);
        assertEquals(true, read.isReady());
    }
}
