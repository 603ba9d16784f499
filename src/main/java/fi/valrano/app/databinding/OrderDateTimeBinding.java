/*
 * A data-binding base for a layout that shows a date, a time and a count in three TextViews. It
 * declares four variables, each with an abstract setter: a payment-details view model, a boxed
 * Integer count that can be null, a Joda LocalDateTime and a PaymentTimeListener. The constructor
 * forwards the binding arguments to ViewDataBinding and keeps the three views.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.order.details.PaymentTimeListener;
import fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel;

import org.joda.time.LocalDateTime;

public abstract class OrderDateTimeBinding extends ViewDataBinding {
  public final TextView dateText;
  public final TextView timeText;
  public final TextView countText;
  public OrderPaymentDetailsViewModel mPaymentDetails;
  public Integer mCount;
  public LocalDateTime mDateTime;
  public PaymentTimeListener mPriceModel;

  public OrderDateTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText, TextView timeText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.timeText = timeText;
    this.countText = countText;
  }

  public abstract void setPaymentDetails(
      OrderPaymentDetailsViewModel paymentDetails);

  public abstract void setCount(Integer count);

  public abstract void setDateTime(LocalDateTime dateTime);

  public abstract void setPriceModel(PaymentTimeListener priceModel);
}
