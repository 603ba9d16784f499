/*
 * Abstract binding for a checkable row that exposes its check box, icon, inner LinearLayout and
 * outer RelativeLayout and carries an ItemModel2 as bindable data. It declares no setter, so the
 * public model field is the only declared handle on that data.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.cards.ItemModel2;

public abstract class CheckableItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout row;

  @Bindable
  public ItemModel2 mItemModel;

  public CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ImageView icon, LinearLayout container, RelativeLayout row) {
    // Assigning the views right after the base constructor sets each final field exactly once,
    // before any other code can read it.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.icon = icon;
    this.container = container;
    this.row = row;
  }
}
