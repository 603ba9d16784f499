/*
 * Base binding for a screen that lists selectable items. It keeps a button, a FadingFrameLayout, a
 * header layout, the item RecyclerView, and summary and title texts, and declares setters for a
 * LoadStateHolder and a ViewClickListener. SelectableItemsBindingImpl implements those setters and
 * drives the button, the fading layout and the summary from the holder's load state.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.items.BaseProductConfigFragment.ViewClickListener;
import fi.valrano.app.items.LoadStateHolder;
import fi.valrano.app.ui.view.FadingFrameLayout;

public abstract class SelectableItemsBinding extends ViewDataBinding {
  public final Button button;

  public final FadingFrameLayout fadingLayout;

  public final LinearLayout headerLayout;

  public final RecyclerView itemsList;

  public final TextView summaryView;

  public final TextView titleView;

  public LoadStateHolder mViewModel;

  public ViewClickListener mClickHandler;

  /**
   * The subclass passes the six views in this parameter order, casting each slot of its bindings
   * array to the type declared here.
   */
  public SelectableItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, FadingFrameLayout fadingLayout, LinearLayout headerLayout,
      RecyclerView itemsList, TextView summaryView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.fadingLayout = fadingLayout;
    this.headerLayout = headerLayout;
    this.itemsList = itemsList;
    this.summaryView = summaryView;
    this.titleView = titleView;
  }

  public abstract void setViewModel(LoadStateHolder viewModel);

  public abstract void setClickHandler(ViewClickListener clickHandler);
}
