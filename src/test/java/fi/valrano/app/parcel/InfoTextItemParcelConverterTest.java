/*
 * Checks that InfoTextItemParcelConverter writes a collection of InfoTextItems to a Parcel and
 * reads back an equal ObservableList in the same order. It also checks that a null collection
 * comes back as null.
 */
package fi.valrano.app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import androidx.databinding.ObservableList;

import fi.valrano.app.purchase.products.configure.InfoTextItem;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTextItemParcelConverterTest {

    /**
     * Separate converter instances write and read, so only the parcel carries data between them.
     * The position is reset to 0 before reading, and the parcel is recycled even if conversion
     * throws.
     */
    private static ObservableList<Object> roundTrip(Collection<Object> items) {
        Parcel parcel = Parcel.obtain();
        try {
            new InfoTextItemParcelConverter().toParcel(items, parcel);
            parcel.setDataPosition(0);
            return new InfoTextItemParcelConverter().fromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void infoTextsComeBackInOrder() {
        ObservableList<Object> read = roundTrip(Arrays.<Object>asList(new InfoTextItem("Contains nuts"), new InfoTextItem("Spicy")));
        // Newly built items are compared with the ones read back, so this check depends on
        // InfoTextItem's equals.
        assertEquals(Arrays.asList(new InfoTextItem("Contains nuts"), new InfoTextItem("Spicy")), read);
    }

    @Test
    public void aMissingListStaysMissing() {
        assertNull(roundTrip(null));
    }
}
