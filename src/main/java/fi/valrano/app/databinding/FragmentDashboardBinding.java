/*
 * Gives typed access to the dashboard's views and to four model variables. A subclass supplies the
 * setters and decides what each model drives, and the getters here read back the fields it stores.
 * The views arrive in a fixed order through the constructor, so code that builds it must pass them
 * in that same order.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.dialog2.DialogActionListener;
import fi.valrano.app.items2.ObservableState;
import fi.valrano.app.personnel.PersonnelNumberHolder;
import fi.valrano.app.screens.DashboardFragment;
import fi.valrano.app.ui.view.ObservableScrollView;
import fi.valrano.app.util.ScrollDrawable;

/**
 * Binding of fragment_dashboard: a scrolling dashboard with a toolbar, logo, close button and content. The seven view
 * fields are fixed once built; the four bindable models can be swapped later through the setters.
 */
public abstract class FragmentDashboardBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final View layoutLogo;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ScrollDrawable scrollDrawable;

  @NonNull
  public final ObservableScrollView svContent;

  @NonNull
  public final TextView titleText;

  @Bindable
  public DashboardFragment mDetailsViewModel;

  @Bindable
  public PersonnelNumberHolder mPriceModel;

  @Bindable
  public ObservableState mHeaderModel;

  @Bindable
  public DialogActionListener mFooterModel;

  /**
   * Java requires the super call before the field assignments. The local field count passed up
   * tells the base class how many observable expressions to track.
   */
  public FragmentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, LinearLayout toolbar, View layoutLogo, LinearLayout llContent,
      ScrollDrawable scrollDrawable, ObservableScrollView svContent, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.toolbar = toolbar;
    this.layoutLogo = layoutLogo;
    this.llContent = llContent;
    this.scrollDrawable = scrollDrawable;
    this.svContent = svContent;
    this.titleText = titleText;
  }

  /**
   * All four model setters accept null.
   */
  public abstract void setDetailsViewModel(@Nullable DashboardFragment detailsViewModel);

  public DashboardFragment getDetailsViewModel() {
      return mDetailsViewModel;
  }

  /**
   * Like the other setters, the implementation decides whether storing a price model also updates
   * any view.
   */
  public abstract void setPriceModel(@Nullable PersonnelNumberHolder priceModel);


  public PersonnelNumberHolder getPriceModel() {

      return mPriceModel;

  }

  /**
   * The header and footer models are plain fields too, so the getters return whatever the last
   * setter call stored, including null.
   */
  public abstract void setHeaderModel(@Nullable ObservableState headerModel);


  public ObservableState getHeaderModel() {

      return mHeaderModel;

  }

  public abstract void setFooterModel(@Nullable DialogActionListener footerModel);


  /**
   * Returns null until setFooterModel has run.
   */
  public DialogActionListener getFooterModel() {

      return mFooterModel;

  }
}
