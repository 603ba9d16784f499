/*
 * A data-binding base for a label-and-value row: a divider View, a label TextView, a value
 * TextView and one ListItem variable. The constructor forwards the binding arguments to
 * ViewDataBinding and stores the three views.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.list.ListItem;

public abstract class ValueLabelBinding extends ViewDataBinding {
  public final View divider;
  public final TextView labelText;
  public final TextView valueText;
  public ListItem mDetailsModel;

  public ValueLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView labelText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.labelText = labelText;
    this.valueText = valueText;
  }
}
