/*
 * Row callbacks that the order list adapter binds to each order row; PaymentTimeListener's
 * callbacks come with it.
 */
package fi.valrano.app.screens;

import fi.valrano.app.ui.viewmodel.OrderListItemViewModel;

import fi.valrano.app.order.details.PaymentTimeListener;

public interface OrderListListener extends PaymentTimeListener
{
    void onOrderOpened(OrderListItemViewModel order);
    void onOrderActionRequested(OrderListItemViewModel order);
    void showOrderDetails(OrderListItemViewModel order);
}
