/*
 * Abstract binding for a gift card header: the constructor receives ten resolved views and stores
 * each as a final field. These are two buttons, a text input with its layout, an icon, three
 * labels, the root constraint layout and a divider. The view model is held in mViewModel and read
 * back through getViewModel; this class declares no setter for it.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.feature.gift_cards.GiftCardHeaderViewModel;

public abstract class AbstractGiftCardHeaderBinding extends ViewDataBinding {
  public final  android.widget.Button primaryButton;
  public final  android.widget.Button secondaryButton;
  public final  com.google.android.material.textfield.TextInputEditText inputField;
  public final  android.widget.ImageView iconImage;
  public final  android.widget.TextView titleText;
  public final  android.widget.TextView subtitleText;
  public final  android.widget.TextView captionText;
  public final  com.google.android.material.textfield.TextInputLayout inputLayout;
  public final  androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  public final  android.view.View divider;
  /**
   * Public and unguarded, so writing it directly changes what getViewModel returns, but nothing in
   * this class schedules a rebind when it changes.
   */
  public GiftCardHeaderViewModel mViewModel;
  public GiftCardHeaderViewModel getViewModel() {
    return mViewModel;
  }
  public AbstractGiftCardHeaderBinding(Object _bindingComponent, View _root, int localFieldCount
    ,  android.widget.Button primaryButton
    ,  android.widget.Button secondaryButton
    ,  com.google.android.material.textfield.TextInputEditText inputField
    ,  android.widget.ImageView iconImage
    ,  android.widget.TextView titleText
    ,  android.widget.TextView subtitleText
    ,  android.widget.TextView captionText
    ,  com.google.android.material.textfield.TextInputLayout inputLayout
    ,  androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ,  android.view.View divider
  ) {
    super(_bindingComponent, _root, localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.inputField = inputField;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.inputLayout = inputLayout;
    this.rootLayout = rootLayout;
    this.divider = divider;
  }
}
