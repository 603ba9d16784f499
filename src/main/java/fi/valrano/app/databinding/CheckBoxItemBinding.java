/*
 * Holds the views of a list row with a check box, a title and a subtitle, plus the
 * SelectableListItem that the row shows. The constructor passes its first three arguments to
 * ViewDataBinding and stores the three views.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.items2.SelectableListItem;

public abstract class CheckBoxItemBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public final TextView titleView;

  public final TextView subtitleView;

  public SelectableListItem mViewModel;

  public CheckBoxItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
