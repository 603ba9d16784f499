/*
 * A data-binding base for a row with two ImageViews, a title TextView, a subtitle TextView and one
 * CountryItem variable. The constructor forwards the binding arguments to ViewDataBinding and
 * stores the four views, and no setter for the variable is declared here.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding3 extends ViewDataBinding {
  public final ImageView iconLeft;
  public final ImageView iconRight;
  public final TextView titleText;
  public final TextView subtitleText;
  public fi.valrano.app.countryselection.CountryItem mImageModel;

  public ImageTextBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconLeft, ImageView iconRight, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
