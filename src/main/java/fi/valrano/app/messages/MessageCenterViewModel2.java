/*
 * Dashboard navigation entry whose only setup is its constructor's arguments to
 * NavigationDashboardItem.
 */
package fi.valrano.app.messages;

import android.content.Context;

import fi.valrano.app.R;
import fi.valrano.app.dashboard.NavigationDashboardItem;
import fi.valrano.app.messagecenter.MessageCenterScreen;

/**
 * The message center's item on the dashboard: opens the message center. The dashboard enables it
 * when the device configuration turns the message wall on.
 */
public class MessageCenterViewModel2 extends NavigationDashboardItem {

    public MessageCenterViewModel2(Context context) {
        // Each instance gets its own MessageCenterScreen, with its title from
        // R.string.dashboard_item_message_center_title.
        super(context, R.string.dashboard_item_message_center_title, 0, new MessageCenterScreen());
    }
}
