package fi.valrano.app.notification;

import fi.valrano.app.FromStart;

import org.junit.Test;

/** A push from the app's start: a message center badge update is posted as a notification, whose tap opens the message center. */
public class PushFromStartTest extends FromStart {

    @Test
    public void aBadgeUpdateNotificationOpensTheMessageCenter() throws Exception {
        toTheDashboard();
        device.steps("push type=badge_update | badge=3 | title=New messages | text=3 new messages", "notification tap");
        device.waitFor("Welcome!");
    }
}
