/*
 * Binding for a carousel item that holds no view references of its own. It carries only an
 * ObservableListItem and forwards its constructor arguments to ViewDataBinding.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.list.ObservableListItem;

public abstract class ItemCarouselBinding extends ViewDataBinding {
  public ObservableListItem mViewModel;

  public ItemCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
