/*
 * Tests a text watcher that keeps a fixed prefix in an EditText and copies accepted edits into a
 * WatchedString.
 */
package fi.valrano.app.util2;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import fi.valrano.app.ui.viewmodel.WatchedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefixedTextWatcherTest {

    @Test
    public void anEditThatDropsThePrefixIsRolledBackAndKeptEditsReachTheTarget() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        WatchedString phone = new WatchedString("");
        // The constructor already writes the prefix into the target. The field is given the same
        // text before the watcher is attached, so the first watched edit starts from the prefix.
        PrefixedTextWatcher watcher = new PrefixedTextWatcher("+358", field, phone);
        assertEquals("+358", phone.getValue());
        field.setText("+358");
        field.addTextChangedListener(watcher);

        field.getText().append("40");
        assertEquals("+35840", phone.getValue());

        // Deleting the first two characters would drop the prefix. The field gets its previous
        // text back, and the target keeps its last value.
        field.getText().delete(0, 2);
        assertEquals("+35840", field.getText().toString());
        assertEquals("+35840", phone.getValue());
    }
}
