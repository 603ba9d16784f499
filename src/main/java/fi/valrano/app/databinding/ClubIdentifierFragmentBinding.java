/*
 * Abstract binding for a club identifier screen with a FrameLayout container, an icon, a spacer
 * and two text views for title and subtitle. It carries two bindable variables, the fragment and
 * its view model, each with its own abstract nullable setter. A caller sets them independently,
 * and nothing in this class ties one to the other.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.ui.fragment.ClubIdentifierFragment;
import fi.valrano.app.ui.viewmodel.clubidentifier.ClubIdentifierViewModel;

public abstract class ClubIdentifierFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * The fragment and the view model are separate variables, and this class imposes no order for
   * setting them.
   */
  @Bindable
  public ClubIdentifierFragment mFragment;

  @Bindable
  public ClubIdentifierViewModel mViewModel;

  public ClubIdentifierFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView icon, Space spacer, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.spacer = spacer;
    this.title = title;
    this.subtitle = subtitle;
  }

  public abstract void setFragment(@Nullable ClubIdentifierFragment fragment);

  public abstract void setViewModel(@Nullable ClubIdentifierViewModel viewModel);
}
