/*
 * Declares the binding base for an onboarding page layout with one title TextView, supplied by a
 * subclass constructor. The subclass implements setViewModel, next to a public nullable viewModel
 * field of the same type.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.ui.viewmodel.OnboardingPageViewModel;

public abstract class AbstractOnboardingPageBinding extends ViewDataBinding {

  public final TextView titleView;

  public AbstractOnboardingPageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable OnboardingPageViewModel vm);

  @Nullable
  public OnboardingPageViewModel viewModel;

}
