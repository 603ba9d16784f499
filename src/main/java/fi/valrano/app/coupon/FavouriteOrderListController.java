/*
 * Shows the logged-in user's favourite orders as a selectable list, deletes favourites after an
 * optional confirmation, and turns the selected ones into a purchase. onResume calls
 * observeSession, and the overridden checkSession then reloads the list. A load runs through
 * loadFavourites, applyFavourites, updateViewModel and updateItems, and ends in
 * updateSelectionState. The loaded orders are kept in favourites, keyed by id. Selection lives in
 * each list item's availability flag, and the view model's hasFavourites flag mirrors whether any
 * item is selected, so every change to items or selection ends by recomputing it.
 */
package fi.valrano.app.coupon;

import fi.valrano.app.R;
import fi.valrano.app.navigation.ErrorHandler;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.domain.model.order.FavouriteOrder;
import fi.valrano.app.domain.model.order.product.OrderProduct;
import fi.valrano.app.image.FavouriteOrderPresenter;
import fi.valrano.app.items2.BaseItem;
import fi.valrano.app.items2.FavouriteOrderDescriber;
import fi.valrano.app.order.OrderBuilder;
import fi.valrano.app.purchase.ProductOrigin;
import fi.valrano.app.purchase.StartPurchaseArguments;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.navigation.FavouriteOrderListDestination;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.restaurants.SelectRestaurantFromListView;
import fi.valrano.app.ui.viewmodel.FavouriteOrderListDummyViewModel;
import fi.valrano.app.ui.viewmodel.FavouriteOrderListItemViewModel;
import fi.valrano.app.ui.viewmodel.FavouriteOrderListViewModel;
import fi.valrano.app.util2.ListDiffUtils;
import fi.valrano.app.util2.NullSafe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FavouriteOrderListController extends ViewModelBaseController implements DialogInfo.DialogResultListener
{
  private static final String ASK_FAVOURITE_REMOVE_CONFIRMATION_DIALOG_ID = "ASK_FAVOURITE_REMOVE_CONFIRMATION_DIALOG_ID";

  public final FavouriteOrderPresenter favouriteRepository;
  public final Navigator screenNavigator;

  /**
   * Starts empty and is replaced as a whole by applyFavourites; its iteration order is the order
   * of the list as loaded.
   */
  public Map<String, FavouriteOrder> favourites = Collections.emptyMap();

  public FavouriteOrderListController(ScreenProvider screenProvider, FavouriteOrderPresenter favouriteRepository)
  {
    super(FavouriteOrderListViewModel.class);
    this.screenNavigator = screenProvider.getRoute();
    this.favouriteRepository = favouriteRepository;

  }

  /**
   * Flips the selection flag of the first item whose id matches, comparing with null safety, and
   * then recomputes the selection flag. If no id matches, only the recomputation happens.
   */
  public void onToggleSelected(String favouriteId)
  {
    FavouriteOrderListViewModel vm = (FavouriteOrderListViewModel) getViewModel();
    List<BaseItem> items = vm.getFavourites();
    for (BaseItem item : items)
    {
      if (NullSafe.equalsNullSafe(item.getId(), favouriteId))
      {
        final androidx.databinding.ObservableBoolean selectedState = item.getAvailability();
        selectedState.set(!selectedState.get());
        break;
      }
    }
    updateSelectionState();
  }

  /**
   * hasFavourites is true when at least one item is selected. For example, after toggling one item
   * on and then off, the set is empty and the flag becomes false.
   */
  public final void updateSelectionState()
  {
    Set<String> selectedIds = getSelectedIds();
    final androidx.databinding.ObservableBoolean hasSelectionAvailable = ((FavouriteOrderListViewModel) getViewModel()).getHasFavourites();
    hasSelectionAvailable.set(!selectedIds.isEmpty());
  }

  /**
   * Only authenticated users may delete. When showDialog is false the favourite is deleted at
   * once, and otherwise onDialogResult does the deletion after confirmation. An unauthenticated
   * request is logged and shown as an internal error.
   */
  public void onDeleteRequested(String favouriteId, boolean showDialog)
  {
    if (getSessionManager().getSession().isAuthenticated())
    {
      if (showDialog)
      {
        // The favourite id travels as the dialog title, which the result carries back to onDialogResult.
        DialogInfo dialog = DialogInfo.builderWithResId(ASK_FAVOURITE_REMOVE_CONFIRMATION_DIALOG_ID, R.string.favourites_delete_confirmation_message)
                .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.favourites_delete_confirmation_action_positive_title, true)
                .addButtonRes(DialogInfo.ButtonType.NEGATIVE, R.string.generic_cancel, false)
                .setTitle(favouriteId)
                .build();
        screenNavigator.showDialog(dialog);
      }
      else
      {
        deleteFavourite(favouriteId);
      }
    }
    else
    {
      LOG.error("Unauthenticated user tried to delete a favourite order.");
      screenNavigator.showDialog(DialogInfo.internalError(R.string.favourites_delete_error_message));
    }
  }

  @Override
  public boolean onDialogResult(String dialogId, DialogInfo.ButtonType result, Object tag)
  {
    // Consumes the result only for the confirmation dialog's positive button with a String tag and
    // then returns true. Every other case returns false so the result can reach other listeners.
    if (dialogId.equals(ASK_FAVOURITE_REMOVE_CONFIRMATION_DIALOG_ID) && result == DialogInfo.ButtonType.POSITIVE
            && tag instanceof String)
    {
      deleteFavourite((String)tag);
      return true;
    }
    return false;
  }

  /**
   * Passes the id to the repository with a callback. A success reloads the whole list, so the
   * removed entry disappears, and a failure shows the delete error dialog.
   */
  public final void deleteFavourite(String favouriteId)
  {
    favouriteRepository.fetchFavourite(favouriteId, new FavouriteOrderPresenter.FavouriteCallback()
    {
      @Override
      public ErrorHandler getRequestHandle()
      {
        return null;
      }

      @Override
      public void onSuccess(String message)
      {
        LOG.info("{}", message);
        loadFavourites();
      }

      @Override
      public void onFailure(String errorMessage)
      {
        LOG.info("{}", errorMessage);
        showError(R.string.favourites_delete_error_message);
      }
    });
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Registers for session events and triggers checkSession, which in this class reloads the
    // favourites on every resume.
    observeSession();
  }

  /**
   * Every product of each selected favourite is added together with that favourite's id, and the
   * built order is passed to the restaurant-selection screen. With nothing selected, only a
   * warning is logged.
   */
  public void purchaseSelected()
  {
    final Set<String> selectedIds = getSelectedIds();
    if (!selectedIds.isEmpty())
    {
      OrderBuilder builder = new OrderBuilder(ProductOrigin.FAVOURITES);
      for (String id : selectedIds)
      {
        FavouriteOrder order = favourites.get(id);
        Set<OrderProduct> products = order.getProductKeys();
        for (OrderProduct product : products)
        {
          builder.addFavouriteProduct(product, order.getId());
        }
      }

      screenNavigator.navigate(SelectRestaurantFromListView.forPurchase(new StartPurchaseArguments(builder.build())));
    }
    else
    {
      LOG.warn("No favourite orders selected!");
    }
  }

  /**
   * Walks the view model's items in list order and collects the ids whose flag is set.
   * LinkedHashSet keeps that order and drops repeated ids.
   */
  public final Set<String> getSelectedIds()
  {
    Set<String> ids = new LinkedHashSet<>();
    FavouriteOrderListViewModel vm = (FavouriteOrderListViewModel) getViewModel();
    List<BaseItem> items = vm.getFavourites();
    for (BaseItem item : items)
    {
      if (item.getAvailability().get())
      {
        ids.add(item.getId());
      }
    }
    return ids;
  }

  /**
   * Runs after the base callbacks, and it reloads even when the base class skipped them because no
   * listener was registered.
   */
  @Override
  public void checkSession()
  {
    super.checkSession();
    loadFavourites();
  }

  /**
   * Anonymous users get the info placeholder instead of a request.
   */
  public final void loadFavourites()
  {
    if (getSessionManager().getSession().isAuthenticated())
    {
      favouriteRepository.fetchFavourites(false, new FavouriteOrderPresenter.FavouritesCallback()
      {
        @Override
        public ErrorHandler getRequestHandle()
        {
          return null;
        }

        @Override
        public void onLoaded(List favouriteList)
        {
          applyFavourites(favouriteList);
        }

        @Override
        public void onError()
        {
          showError(R.string.generic_error_network);
        }
      });
    }
    else
    {
      showAnonymousInfo();
    }
  }

  /**
   * LinkedHashMap keeps the loaded order. For a repeated id the later order replaces the value but
   * keeps the first position: ids a, b, a give entries a then b, with a holding the second order.
   */
  public final void applyFavourites(List<FavouriteOrder> orders)
  {
    HashMap<String, FavouriteOrder> all = new LinkedHashMap<>(orders.size());
    for (FavouriteOrder order : orders)
    {
      all.put(order.getId(), order);
    }
    favourites = all;
    updateViewModel();
  }

  /**
   * An empty map yields a single placeholder item with the no-favourites text. Otherwise one item
   * is built per favourite in map order, with the description text that FavouriteOrderDescriber
   * produces.
   */
  public final void updateViewModel()
  {
    List<BaseItem> items;
    if (favourites.isEmpty())
    {
      items = Collections.singletonList(new FavouriteOrderListDummyViewModel(getText(R.string.favourites_list_no_favourites)));
    }
    else
    {
      FavouriteOrderDescriber describer = new FavouriteOrderDescriber(getContext());
      items = new ArrayList<>(favourites.size());
      for (FavouriteOrder order : favourites.values())
      {
        final FavouriteOrderListItemViewModel orderViewModel = new FavouriteOrderListItemViewModel(order.getId(), order.getName(), describer.describe(order), null);
        items.add(orderViewModel);
      }
    }
    updateItems(items);
  }

  /**
   * On the first fill the new items are simply added. Later fills reconcile the existing list
   * against the new one through ListDiffUtils, matching items with equalsItem, and the selection
   * flag is recomputed in both cases.
   */
  public final void updateItems(List<BaseItem> newItems)
  {
    FavouriteOrderListViewModel vm = (FavouriteOrderListViewModel) getViewModel();
    List<BaseItem> oldItems = vm.getFavourites();
    if (oldItems.isEmpty())
    {
      oldItems.addAll(newItems);
    }
    else
    {
      ListDiffUtils.diffWithComparator(oldItems, newItems, (item0, item1) -> ((BaseItem) item0).equalsItem((BaseItem) item1));
    }
    updateSelectionState();
  }

  public final void showAnonymousInfo()
  {
    String message = getText(R.string.favourites_generic_info_anonymous_user);
    List<BaseItem> items = Collections.singletonList(new FavouriteOrderListDummyViewModel(message));
    updateItems(items);
  }
  
  /**
   * Shows the error dialog and logs the resolved text of the same string resource.
   */
  private void showError(int errorRes)
  {
    screenNavigator.showDialog(DialogInfo.internalError(errorRes));
    String errorMsg = getText(errorRes);
    LOG.error(errorMsg);
  }

  @Override
  public FavouriteOrderListViewModel createViewModel()
  {
    return new FavouriteOrderListViewModel();
  }

  @Override
  public FavouriteOrderListDestination createTransition(BundleReader state)
  {
    return new FavouriteOrderListDestination(state);
  }
}
