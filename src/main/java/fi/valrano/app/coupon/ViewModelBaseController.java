/*
 * Owns a lazily created view model and carries it across saved state in a Bundle. The key is the
 * concrete class's simple name plus "_viewModel", for example
 * FavouriteOrderListController_viewModel. getViewModel asserts that onStart has run and creates
 * the model on first access. Because restoreViewModel asserts that no model exists yet,
 * restoreState must come before any getViewModel call. Saving goes through getViewModel, so it
 * also requires a started controller and creates a model if none exists.
 */
package fi.valrano.app.coupon;

import android.os.Bundle;

import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.ParcelBundles;

public abstract class ViewModelBaseController<VM, T extends Transition> extends BaseController<T>
{
  public final String viewModelKey = getClass().getSimpleName() + "_viewModel";
  private VM viewModel;

  public ViewModelBaseController(Class<VM> viewModelClass)
  {
  }

  @Override
  public void saveState(Bundle bundle)
  {
    super.saveState(bundle);
    saveViewModel(bundle);
  }

  @Override
  public void restoreState(Bundle savedInstanceState)
  {
    super.restoreState(savedInstanceState);
    restoreViewModel(savedInstanceState);
  }

  public VM getViewModel()
  {
    Assert.checkMessage(isStarted(), "Trying to access view model before onInitializationCompleted!");
    if (viewModel == null)
    {
      viewModel = createViewModel();
      onViewModelCreated(viewModel);
    }
    return viewModel;
  }

  /**
   * Called once the view model has been created, so subclasses can initialize it further.
   */
  public void onViewModelCreated(VM viewModel)
  {

  }

  public void restoreViewModel(Bundle bundle)
  {
    Assert.checkMessage(viewModel == null, "The view model was already created perhaps by someone accessing it too early during the controller lifecycle!");
    viewModel = (VM) ParcelBundles.getParcelableValue(bundle, viewModelKey);
  }

  public void saveViewModel(Bundle bundle)
  {
    ParcelBundles.putParcelableValue(bundle, viewModelKey, getViewModel());
  }

  public abstract VM createViewModel();
}
