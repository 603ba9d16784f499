/*
 * Static setters that store the controller and the event logger into an OrderListFragment's public
 * fields, read by its callbacks.
 */
package fi.valrano.app.screens;

import fi.valrano.app.coupon.OrderListFeature;
import fi.valrano.app.busy2.EventLogger;

public abstract class OrderListInjector
{
    public static void setPresenter(OrderListFragment fragment, OrderListFeature presenter)
    {
        fragment.presenter = presenter;
    }

    public static void setNavigator(OrderListFragment fragment, EventLogger navigator)
    {
        fragment.navigator = navigator;
    }
}
