/*
 * Each test reaches the dashboard through FromStart, then sends pushes and a tap as device steps,
 * and passes only once the expected text is shown.
 */
package fi.valrano.app.notification;

import fi.valrano.app.FromStart;

import org.junit.Test;

/** A push from the app's start: a message center badge update is posted as a notification, whose tap opens the message center. */
public class PushFromStartTest extends FromStart {

    @Test
    public void aBadgeUpdateNotificationOpensTheMessageCenter() throws Exception {
        toTheDashboard();
        // Each step is one string whose fields are separated by vertical bars, and the tap acts on
        // the notification posted by the push.
        device.steps("push type=badge_update | badge=3 | title=New messages | text=3 new messages", "notification tap");
        device.waitFor("Welcome!");
    }

    @Test
    public void theNewerOfTwoMarketingNotificationsOpensItsOwnLink() throws Exception {
        toTheDashboard();
        // Two marketing pushes are posted before the single tap. The tap must open the second one,
        // so the screen shows that push's restaurant link rather than the product.
        device.steps("push type=marketing | title=Burgers | text=New burgers | appURL=valrano://app/product?rootCategoryIdentifier=10",
                "push type=marketing | title=Itäkeskus | text=Open 24 h | appURL=valrano://app/restaurant?identifier=12", "notification tap");
        device.waitFor("Itäkatu 12, 00930 Helsinki");
    }
}
