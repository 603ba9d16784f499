/*
 * Opens the message center twice from the dashboard and checks the unread marker on the topmost
 * screen.
 */
package fi.valrano.app.messagecenter;

import static org.junit.Assert.assertEquals;

import fi.valrano.app.FromStart;
import android.view.View;

import fi.valrano.app.R;

import org.junit.Test;

/** The message center, from the app's start: a new message shows as unread, and as read once it was shown. */
public class MessageCenterFromStartTest extends FromStart {

    @Test
    public void aNewMessageIsUnreadUntilShown() throws Exception {
        toTheDashboard();
        device.steps("tap Messages");
        device.waitFor("Welcome!");
        // Shown for the first time, the message still carries its unread marker.
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.iv_unread).getVisibility());
        device.steps("back", "tap Messages");
        device.waitFor("Welcome!");
        // After going back and reopening, the message reads as read.
        assertEquals(View.GONE, device.top().findViewById(R.id.iv_unread).getVisibility());
    }
}
