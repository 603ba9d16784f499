/*
 * A data-binding base with no view references and a single variable of the dialog type, which is
 * set through the abstract setItemModel that a subclass implements.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.screens.OrderStatusNotificationPromotionDialog;

public abstract class ItemBinding2 extends ViewDataBinding {
  public OrderStatusNotificationPromotionDialog mItemModel;

  public ItemBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItemModel(OrderStatusNotificationPromotionDialog itemModel);
}
