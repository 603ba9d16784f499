/*
 * Abstract binding for a layout that wraps a RecyclerView in a FrameLayout; its only variable is a
 * FilterCallbacks presenter, set through the abstract setPresenter that a concrete subclass
 * implements.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.filterbar.FilterCallbacks;

public abstract class AbstractRecyclerBinding extends ViewDataBinding {
  public final  android.widget.FrameLayout container;
  public final  androidx.recyclerview.widget.RecyclerView itemList;
  public FilterCallbacks presenter;
  public AbstractRecyclerBinding(Object _bindingComponent, View _root, int localFieldCount
    ,  android.widget.FrameLayout container
    ,  androidx.recyclerview.widget.RecyclerView itemList
  ) {
    super(_bindingComponent, _root, localFieldCount);
    this.container = container;
    this.itemList = itemList;
  }
  public abstract void setPresenter( FilterCallbacks presenter);
}
