/*
 * Abstract binding for a carousel screen that combines a CircleIndicator3 page indicator, a
 * ViewPager2 and an AspectRatioVideoView. It holds an OnboardingFragment as its one bindable
 * variable. Callers reach the three views through the final fields and pass the fragment through
 * the abstract setter, which a subclass implements.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import fi.valrano.app.screens.OnboardingFragment;
import fi.valrano.app.ui.view.AspectRatioVideoView;

import me.relex.circleindicator.CircleIndicator3;

public abstract class CarouselVideoBinding extends ViewDataBinding {
  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final AspectRatioVideoView videoView;

  /**
   * Despite the view-model name, the field is typed OnboardingFragment, which matches the
   * parameter of setCarouselViewModel.
   */
  @Bindable
  public OnboardingFragment mCarouselViewModel;

  public CarouselVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleIndicator3 indicator, ViewPager2 pager, AspectRatioVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.pager = pager;
    this.videoView = videoView;
  }

  /**
   * The parameter is nullable, so callers may pass null to clear the variable.
   */
  public abstract void setCarouselViewModel(@Nullable OnboardingFragment carouselViewModel);
}
