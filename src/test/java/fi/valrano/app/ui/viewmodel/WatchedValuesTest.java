/*
 * Robolectric tests for the watched value holders and the view models built on them. Each test
 * drives a value through setters, widget bindings or a parcel round trip. It then checks what the
 * listener, the widget or the restored copy holds. The first test records every notification into
 * one list, so it checks the order of notifications as well as their content.
 */
package fi.valrano.app.ui.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchedValuesTest {

    /**
     * The activity gives the real EditText and SeekBar widgets a context. JUnit makes a new test
     * instance per method, so each test gets a freshly built activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void anUnchangedValueNotifiesNoOneAndTheListenerHearsBeforeTheViews() {
        List<String> heard = new ArrayList<>();
        WatchedString value = new WatchedString("a");
        value.setListener(() -> heard.add("listener " + value.getValue()));
        value.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                heard.add("views " + propertyId);
            }
        });

        // Setting "a" again records nothing, because the value is unchanged. setValue("b") reaches
        // the listener and then the data-binding callback. updateValue("c", false) reaches only
        // the listener, so the false flag keeps the views from hearing it. The expected list is
        // therefore: listener b, views 62, listener c.
        value.setValue("a");
        value.setValue("b");
        value.updateValue("c", false);

        assertEquals(Arrays.asList("listener b", "views 62", "listener c"), heard);
    }

    @Test
    public void aClearableTextDropsItsTextWhenItsListenerIsNotified() {
        // The third constructor argument decides what notifyListener does to the text. With true,
        // getText becomes null afterwards. With false, "sub" is kept.
        WatchedString clearable = new WatchedString("x", "sub", true);
        clearable.notifyListener();
        assertNull(clearable.getText());

        WatchedString kept = new WatchedString("x", "sub", false);
        kept.notifyListener();
        assertEquals("sub", kept.getText());
    }

    @Test
    public void aTextFieldAndItsWatchedStringFollowEachOther() {
        EditText field = new EditText(activity);
        WatchedString value = new WatchedString("start");
        // bind copies the value into the field at once. After that it syncs both ways: typing
        // updates the value, and setValue updates the field.
        WatchedString.bind(field, value);
        assertEquals("start", field.getText().toString());

        field.setText("typed");
        assertEquals("typed", value.getValue());

        value.setValue("set in code");
        assertEquals("set in code", field.getText().toString());

        // A filter's answer replaces what was typed, in the field and in the value.
        value.setFilter((text, start, before, count) -> text.toString().toUpperCase());
        // The filter receives the text with start, before and count arguments; this one ignores
        // them. Its answer only applies to changes made after setFilter.
        field.setText("abc");
        assertEquals("ABC", field.getText().toString());
        assertEquals("ABC", value.getValue());
    }

    @Test
    public void aSeekBarKeepsItsValueWithinTheMaximum() {
        SeekBar bar = new SeekBar(activity);
        WatchedInteger value = new WatchedInteger(15);
        WatchedInteger max = new WatchedInteger(10);
        // The value starts at 15 with a maximum of 10, so the bar gets max 10 and progress clamped
        // to 10. Raising the maximum to 20 updates the bar. A later value of 30 is clamped to 20
        // in the WatchedInteger itself, not only on the bar.
        WatchedInteger.bindSeekBar(bar, value, max);
        assertEquals(10, bar.getMax());
        assertEquals(10, bar.getProgress());

        max.setBoxed(20);
        assertEquals(20, bar.getMax());
        value.setBoxed(30);
        assertEquals(20, (int) value.getValue());
        assertEquals(20, bar.getProgress());
    }

    @Test
    public void viewModelsKeepTheirWatchedValuesThroughAParcel() {
        PaymentCardNameViewModel card = new PaymentCardNameViewModel("Work card");
        BusyIndicationViewModel busy = new BusyIndicationViewModel();
        // After the round trip, busy is still checked. The test also expects getIndicatorVisible
        // to read false even though busy is true.
        busy.getBusy().setValueAndNotify(true);

        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(Parcels.wrap(card), 0);
            parcel.writeParcelable(Parcels.wrap(busy), 0);
            // Both view models go into one parcel in order. Rewinding to position 0 reads them
            // back in that same order. The finally block recycles the parcel even when an
            // assertion fails.
            parcel.setDataPosition(0);
            PaymentCardNameViewModel cardBack = Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader()));
            BusyIndicationViewModel busyBack = Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader()));
            assertEquals("Work card", cardBack.getName().getValue());
            assertTrue(busyBack.getBusy().isChecked());
            assertFalse(busyBack.getIndicatorVisible().isChecked());
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void aPhoneNumberLosesItsWhitespace() {
        PhoneNumberViewModel phone = new PhoneNumberViewModel();
        phone.getNumber().setValue(" 040 123\t45 ");
        // Whitespace is removed everywhere, not only at the ends, and tabs count as whitespace. "
        // 040 123\t45 " becomes "04012345".
        phone.stripWhitespaceFromNumber();
        assertEquals("04012345", phone.getNumber().getValue());
    }
}
