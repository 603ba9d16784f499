/*
 * Declares the binding base for a club information layout. It holds final references to an app
 * bar, a coordinator layout, a nested toolbar binding, a tab row and a ViewPager2, all handed in
 * by a subclass constructor together with the values ViewDataBinding needs. The setters for the
 * view model, the filter (typed ClubInfoFragment) and the callback (typed SessionViewModel) are
 * abstract and left to that subclass. getViewModel simply reads back the public nullable viewModel
 * field.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import fi.valrano.app.club.ClubInfoViewModel;
import fi.valrano.app.clubs.ClubInfoFragment;
import fi.valrano.app.session.SessionViewModel;

public abstract class AbstractClubInfoBinding extends ViewDataBinding {

  public final AppBarLayout appBar;

  public final CoordinatorLayout coordinator;

  public final ClubInfoBinding2 toolbarBinding;

  public final TabLayout tabs;

  public final ViewPager2 pager;

  public AbstractClubInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, CoordinatorLayout coordinator, ClubInfoBinding2 toolbarBinding,
      TabLayout tabs, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.toolbarBinding = toolbarBinding;
    this.tabs = tabs;
    this.pager = pager;
  }

  public abstract void setViewModel(@Nullable ClubInfoViewModel vm);

  public ClubInfoViewModel getViewModel() {
      return viewModel;
  }

  public abstract void setFilter(@Nullable ClubInfoFragment filter);

  public abstract void setCallback(@Nullable SessionViewModel callback);

  @Nullable
  public ClubInfoViewModel viewModel;

  @Nullable
  public SessionViewModel listener;

  @Nullable
  public ClubInfoFragment handler;

}
