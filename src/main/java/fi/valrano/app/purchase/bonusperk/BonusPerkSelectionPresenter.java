/*
 * Runs the bonus perk step of an order. It fetches the perks on offer for the current restaurant
 * and order total, turns their groups into heading and item rows, and keeps one choice per group
 * in the shared BonusPerkSelections. A session check runs refreshPerks, then loadPerks, then
 * onPerksLoaded, then remapPerks, and onResume rebuilds or remaps the rows. A tap clears, selects,
 * or opens a details route for specifier choice, and the details result returns through the
 * navigator listener. Group id -1 marks the S-Bonus group, whose choice fills every slot. Most
 * methods need perkDto to be loaded first and assert when it is null.
 */
package fi.valrano.app.purchase.bonusperk;

import android.text.TextUtils;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics5.OrderFlowListener;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.buildorder.BaseOrderScreen;
import fi.valrano.app.buildorder2.InformationStep;
import fi.valrano.app.buildorder2.ScreenProvider;
import fi.valrano.app.busy.CallTag;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.delivery.OrderBonusPerkGroup;
import fi.valrano.app.delivery.OrderBonusPerks;
import fi.valrano.app.domain.dto.order.OrderBonusPerkDTO;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.infobar.PurchaseInfoBarPresenter;
import fi.valrano.app.menu2.Specifier;
import fi.valrano.app.menu2.SpecifierGroup;
import fi.valrano.app.navigation.AccountApi;
import fi.valrano.app.navigation.ServiceCallback;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.perks.BonusPerkDetailsRoute;
import fi.valrano.app.perks.BonusPerkSelections;
import fi.valrano.app.perks.BonusPerksRoute;
import fi.valrano.app.perks.PerkIdentity;
import fi.valrano.app.perks.PerkSelectionUpdate;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.util2.AppLogger;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.ListDiffUtils;
import fi.valrano.app.util2.Nulls;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BonusPerkSelectionPresenter extends BaseOrderScreen<BonusPerkSelectionViewModel, BonusPerksRoute>
    implements BonusPerkItemViewModel.PerkClickListener, Navigator.NavigationListener {

  public final Navigator navigator;
  public final CreateOrderUseCase session;
  public final PurchaseInfoBarPresenter cart;
  public final BonusPerkSelections selections;
  /**
   * Handle of the perk request in flight; a new load cancels it while it is pending.
   */
  public CallTag perkCall;
  /**
   * Last response that had at least one group. It stays null until then, and a later empty
   * response leaves it unchanged.
   */
  public OrderBonusPerks perkDto;

  public BonusPerkSelectionPresenter(fi.valrano.app.analytics6.ScreenProvider screenProvider,
      ScreenProvider buildScreenProvider,
      CreateOrderUseCase session,
      AnalyticsEventSink sink,
      PurchaseInfoBarPresenter cart,
      BonusPerkSelections selections) {

    super(BonusPerkSelectionViewModel.class, buildScreenProvider.provide(InformationStep.Factory),
        screenProvider, sink);

    this.navigator = screenProvider.getRoute();
    this.session = session;
    this.cart = cart;
    this.selections = selections;
  }

  /**
   * For each slot that has no choice yet, stores the first perk in the matching group flagged
   * isNoProductOption. It asserts when a group has none. Slot i reads perkDto.groups.get(i), so
   * the slot count must not exceed the group count.
   */
  public void applyDefaultSelections() {
    if (perkDto == null) {
      Assert.fail("Unexpectedly null");
      return;
    }

    for (int i = 0; i < selections.getCount(); i++) {
      if (selections.getSelection(i) == null) {
        OrderBonusPerkGroup group = perkDto.groups.get(i);
        for (OrderBonusPerkDTO perk : group.perks) {
          if (perk.isNoProductOption) {
            selections.setSelection(i, new BonusPerkSelection(new ProductId(perk.productId),
                perk.name, false, perk.productNumber, true, perk.productImageUrl));
            break;
          }
        }

        Assert.checkMessage(selections.getSelection(i) != null,
            "Default selection for bonus perk not found.");
      }
    }
    LOG.debug("Perk selections: {}", selections);

    // Once every slot holds a choice, the purchase manager continues the flow through the
    // navigator.
    getPurchaseManager().navigate(navigator::navigate);
  }

  @Override
  public void onPerkClicked(BonusPerkItemViewModel item) {
    // A tap on a selected row toggles it off. A tap on a row with unavailable text also only
    // clears, because selectPerk rejects such rows.
    if (item.isSelected().get() || !TextUtils.isEmpty(item.getUnavailableText().get())) {
      clearSelection(item);
    } else if (needsSpecifierSelection(item)) {
      // needsSpecifierSelection returns true only for a non-empty specifier group id, so the
      // not-null check here holds.
      navigator.navigate(new BonusPerkDetailsRoute(item.getId(), item.getProduct(),
          Nulls.<String>checkNotNullWithMessage(item.getSpecifierGroupId(), "SpecifierGroupId")));
    } else {
      selectPerk(item);
    }
  }

  /**
   * Returns true only when the perk names a specifier group, that group exists in the response,
   * its max is above zero, and selectableSpecifierIds is not an empty list. A null list does not
   * block. For example, a group with max 0 gives false and the perk is selected directly.
   */
  public final boolean needsSpecifierSelection(BonusPerkItemViewModel item) {
    if (perkDto == null) {
      Assert.fail("Unexpectedly null");
      return false;
    }

    if (TextUtils.isEmpty(item.getSpecifierGroupId())) return false;

    SpecifierGroup spGroup = perkDto.specifierGroups.get(item.getSpecifierGroupId());
    if (spGroup == null) {
      Assert.failFormatted("Inconsistency in DTO: %s", item.getSpecifierGroupId());
      return false;
    }

    if (spGroup.max <= 0) return false;

    if (item.getDto().selectableSpecifierIds != null && item.getDto().selectableSpecifierIds.isEmpty()) {
      return false;
    }

    return true;
  }

  public void onEventReceived(ScreenName screen) {
    if (screen == ScreenName.PURCHASE_SELECT_BONUS_PERK_DETAILS) {
      PerkSelectionUpdate update = navigator.takePopResult(PerkSelectionUpdate.class);

      if (update == null) {
        LOG.error("Result for specifier selections was null?");
        return;
      }

      // The update's count is used as the group id. The first row with that group id and the same
      // product is selected, then given the returned specifiers.
      int groupId = update.getCount();
      for (PerkIdentity v : (List<PerkIdentity>) ((BonusPerkSelectionViewModel) getViewModel()).getSelectedPerk()) {
        if (v.getId() == groupId && v instanceof BonusPerkItemViewModel) {
          BonusPerkItemViewModel item = (BonusPerkItemViewModel) v;
          if (item.getProduct().equals(update.getProductId())) {
            BonusPerkSelection selection = selectPerk(item);
            applySpecifierSelection(update.getSelections(), update.getRemovals(), item, selection);
            // selectPerk already refreshed the cart before the specifiers were stored, so it is
            // refreshed again with them.
            notifyCartChanged();
            break;
          }
        }
      }
    }
  }

  @Override
  public void onNavigated(Object event) {
    onEventReceived((ScreenName) event);
  }

  @Override
  public void checkSession() {
    super.checkSession();
    // Every session check fetches the perk list again.
    refreshPerks();
  }

  @Override
  public boolean handleBack() {
    session.restoreBonusPerks();
    getPurchaseManager().cancel();

    return false;
  }

  @Override
  public void onResume() {
    super.onResume();

    session.restoreGroupPerks();
    // The session's group perks are restored before the rows are built from the current
    // selections.
    buildItems();

    BonusPerkSelectionViewModel viewModel = (BonusPerkSelectionViewModel) getViewModel();
    // The list is shown only when a response is loaded, no fetch is pending and at least one row
    // exists.
    boolean hasItems = perkDto != null && !lifecycleHelper.isPending(perkCall) &&
        !viewModel.getSelectedPerk().isEmpty();
    viewModel.getRootBinding().set(hasItems);

    cart.setResult(((BonusPerkSelectionViewModel) getViewModel()).getInfoBarModel());
    notifyCartChanged();
    viewModel.getSecondaryBinding().set(session.getRestaurantName());
    viewModel.getPrimaryBinding().set(session.getRestaurantAddressStreet());
    navigator.addListener(this);

    priceFormatter.onStepShown(OrderFlowListener.ViewListType.SELECT_BONUS_PERKS, session);

    observeSession();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    navigator.removeListener(this);
  }

  @Override
  public BonusPerksRoute createTransition(BundleReader context) {
    return new BonusPerksRoute(context);
  }

  @Override
  public BonusPerkSelectionViewModel createViewModel() {
    return new BonusPerkSelectionViewModel();
  }

  public final void refreshPerks() {
    // No fetch is made while the session is inactive; the current rows stay as they are.
    if (!getSessionManager().isActive()) {
      LOG.debug("Tried to refresh perk list on unstable session.");
      return;
    }

    LOG.debug("Refreshing perk list.");
    loadPerks(result -> onPerksLoaded(result));
  }

  public final void notifyCartChanged() {
    cart.refresh(true);
    cart.pushBonusText();
  }

  /**
   * hasItems is false when the user is logged out, the fetch could not be made, the fetch failed,
   * or the response had no groups; rows are then removed and the list hidden.
   */
  public final void onPerksLoaded(boolean hasItems) {
    if (hasItems) {
      remapPerks();
    } else {
      LOG.debug("No perks anymore.");
      ((BonusPerkSelectionViewModel) getViewModel()).getSelectedPerk().clear();
      ((BonusPerkSelectionViewModel) getViewModel()).getRootBinding().set(false);
    }
  }

  /**
   * Builds a fresh row list from perkDto and fits the slot count to the group count. It drops
   * choices that no longer apply, merges the rows into the observable list and recomputes each
   * row's selected flag.
   */
  public final void remapPerks() {
    if (perkDto == null) {
      Assert.fail("Unexpectedly null");
      return;
    }

    List<PerkIdentity> items = new ArrayList<>();
    List<OrderBonusPerkGroup> groups = perkDto.groups;

    if (selections.getCount() != groups.size()) {
      LOG.debug("Creating new perk group selections as groups have changed. sizes: old {} new {}",
          selections.getCount(), groups.size());
      selections.resize(groups.size());
    } else {
      LOG.debug("Remapping {} perk groups to view.", groups.size());
    }

    int itemId = 0;
    if (perkDto.sBonusGroup != null) {
      // S-Bonus rows come first with group id -1. itemId keeps counting across groups: an S-Bonus
      // group of two perks uses 0 and 1, and the first regular group starts at 2.
      itemId = addGroupItems(items, -1, false, perkDto.sBonusGroup, true, itemId);
    } else {
      BonusPerkSelection selection = selections.getSelectionOrNull(0);
      // Without an S-Bonus group, an S-Bonus choice left over in slot 0 means it had been copied
      // into every slot, so all slots are cleared.
      if (selection != null && selection.isExternalBenefitOption()) {
        selections.clearAll();
      }
    }

    for (int i = 0; i < groups.size(); i++) {
      OrderBonusPerkGroup group = groups.get(i);
      // A separator goes above the first regular group only when S-Bonus rows precede it.
      itemId = addGroupItems(items, i, i == 0 && perkDto.sBonusGroup != null, group, false, itemId);
    }

    // One raw product id per slot, null where the slot is empty; used below to spot choices of
    // unavailable products.
    List<String> selectedProducts = new ArrayList<>(Collections.nCopies(selections.getCount(), (String) null));
    for (int i = 0; i < selections.getCount(); i++) {
      BonusPerkSelection selection = selections.getSelection(i);
      if (selection != null) {
        selectedProducts.set(i, selection.getProductId().getRawIntraId());
      }
    }

    // Unavailable products lose their selection.
    for (int groupIndex = 0; groupIndex < perkDto.groups.size(); groupIndex++) {
      OrderBonusPerkGroup group = perkDto.groups.get(groupIndex);
      for (OrderBonusPerkDTO dto : group.perks) {
        if (dto.unavailable != null) {
          // Only the selection of the group that lists the product as unavailable is cleared.
          // Setting that slot to null keeps a later match in the same group from clearing it again.
          int selectedIndex = dto.productId.equals(selectedProducts.get(groupIndex)) ? groupIndex : -1;
          if (selectedIndex > -1) {
            selectedProducts.set(selectedIndex, null);
            selections.clearAt(selectedIndex);
          }
        }
      }
    }

    // Brings the shown row list in line with the new rows, treating rows as the same when isSameAs
    // says so.
    ListDiffUtils.diffWithComparator(((BonusPerkSelectionViewModel) getViewModel()).getSelectedPerk(), items,
        (a, b) -> ((PerkIdentity) a).isSameAs((PerkIdentity) b));

    for (PerkIdentity view : (List<PerkIdentity>) ((BonusPerkSelectionViewModel) getViewModel()).getSelectedPerk()) {
      if (view instanceof BonusPerkItemViewModel) {
        BonusPerkItemViewModel item = (BonusPerkItemViewModel) view;
        item.setListener(this);
        // S-Bonus rows (id -1) read slot 0, which holds the S-Bonus choice whenever one is made. A
        // row is marked only if its slot holds the same product and the choice reports
        // isUserSelected.
        int groupId = Math.max(item.getId(), 0);
        BonusPerkSelection selection = selections.getSelection(groupId);
        boolean isSelected = selection != null && selection.getProductId().equals(item.getProduct())
            && selection.isUserSelected();
        item.isSelected().set(isSelected);
      }
    }

    notifyCartChanged();
  }

  public final void buildItems() {
    // This is the view model's observable list itself, so rows added below go straight to the
    // adapter.
    List<PerkIdentity> items = ((BonusPerkSelectionViewModel) getViewModel()).getSelectedPerk();
    // First fill of an empty list when a response is loaded. Rows are added directly and selected
    // flags are not synced here; otherwise the method fetches when no response exists or remaps
    // it.
    if (items.isEmpty() && perkDto != null) {
      List<OrderBonusPerkGroup> groups = perkDto.groups;

      selections.resize(groups.size());

      int itemId = 0;
      if (perkDto.sBonusGroup != null) {
        itemId = addGroupItems(items, -1, false, perkDto.sBonusGroup, true, itemId);
      }

      for (int i = 0; i < groups.size(); i++) {
        OrderBonusPerkGroup group = groups.get(i);
        itemId = addGroupItems(items, i, i == 0 && perkDto.sBonusGroup != null, group, false, itemId);
      }
      return;
    }

    if (perkDto == null) {
      refreshPerks();
    } else {
      remapPerks();
    }
  }

  /**
   * Appends an optional heading and then one row per perk, and returns the next free itemId. Rows
   * of the S-Bonus group are S_BONUS; other rows are NO_PRODUCT or PRODUCT by their
   * isNoProductOption flag.
   */
  public final int addGroupItems(List<PerkIdentity> items, int groupId, boolean addSeparator, OrderBonusPerkGroup group,
      boolean isSBonus, int itemId) {
    BonusPerkGroupViewModel heading = createGroupModel(groupId, group);
    if (heading != null) {
      heading.getAddTopSeparator().set(addSeparator);
      items.add(heading);
    }

    for (OrderBonusPerkDTO dto : group.perks) {
      BonusPerkItemViewModel.PerkType type;
      if (isSBonus) type = BonusPerkItemViewModel.PerkType.S_BONUS;
      else if (dto.isNoProductOption) type = BonusPerkItemViewModel.PerkType.NO_PRODUCT;
      else type = BonusPerkItemViewModel.PerkType.PRODUCT;

      BonusPerkItemViewModel item = new BonusPerkItemViewModel(groupId, dto, type, itemId++);
      item.setListener(this);

      int unavailableText = 0;
      if (dto.unavailable != null) {
        switch (dto.unavailable) {
          case TEMPORARILY:
            unavailableText = R.string.purchase_buildorder_itemOutOfStock_description;
            break;
          case NOT_IN_SELECTION:
            unavailableText = R.string.purchase_buildorder_itemNotInSelection_description;
            break;
        }

        // Only TEMPORARILY and NOT_IN_SELECTION have texts. Any other reason fails the assertion,
        // and that row keeps no text and stays selectable.
        if (unavailableText != 0) {
          item.getUnavailableText().set(getText(unavailableText));
          item.isSelectable().set(false);
        } else {
          Assert.fail("No text for unavailability.");
        }
      }

      items.add(item);
    }

    return itemId;
  }

  public final BonusPerkGroupViewModel createGroupModel(int groupId, OrderBonusPerkGroup group) {
    // A group with neither title nor description gets no heading, so its rows follow the previous
    // group directly.
    if (TextUtils.isEmpty(group.title) && TextUtils.isEmpty(group.description)) return null;
    return new BonusPerkGroupViewModel(groupId, group.title, group.description);
  }

  public final void loadPerks(BonusPerkCallback call) {
    // Gives the anonymous callback below a direct reference to this presenter.
    BonusPerkSelectionPresenter self = this;

    if (!getSessionManager().isLoggedIn()) {
      LOG.debug("Not authenticated. No need to show perks. {}", call);
      call.onResult(false);
      return;
    }

    AccountApi acc = (AccountApi) getSessionManager().getService(AccountApi.class);
    int restaurantId = session.getRestaurantId();

    if (acc == null) {
      LOG.error("Uh. Client={}, restaurantId={}", acc, restaurantId);
      call.onResult(false);
      return;
    }

    // A new fetch replaces a pending one, so only the latest response reaches the callback.
    if (lifecycleHelper.isPending(perkCall)) {
      lifecycleHelper.cancel(perkCall);
    }

    // The order total's amount, or null when the total cannot be computed.
    BigDecimal value = session.getTotalOrderPrice().fold(null, MonetaryAmount::getAmount);
    if (value == null) {
      LOG.warn("Failed to calculate order price");
      selections.reset();
      ((BonusPerkSelectionViewModel) getViewModel()).getRootBinding().set(false);
      call.onResult(false);
      return;
    }

    perkCall = lifecycleHelper.enqueue(acc.getBonusPerks(restaurantId, value),
        new ServiceCallback<OrderBonusPerks>(getSessionManager()) {
          @Override
          public void onResult(OrderBonusPerks result) {
            onPerksReceived(result);
          }

          @Override
          public void onError(NetworkException e) {
            // The base session-aware callback handles the error first. The step then falls back to
            // no perks and clears all choices.
            super.onError(e);
            getLogger().warn("Failed to check bonus perks, defaulting to 'No perks'");
            self.selections.reset();

            ((BonusPerkSelectionViewModel) self.getViewModel()).getRootBinding().set(false);
            call.onResult(false);
          }

          public void onPerksReceived(OrderBonusPerks dto) {
            // A response without groups counts as no perks. Choices are reset and perkDto keeps
            // its old value.
            boolean foundPerks = !dto.groups.isEmpty();
            if (foundPerks) {
              self.perkDto = dto;
            } else {
              self.selections.reset();
            }

            ((BonusPerkSelectionViewModel) self.getViewModel()).getRootBinding().set(foundPerks);
            call.onResult(foundPerks);
          }
        });
  }

  /**
   * Clears the selected flag and specifier text on every other item row in the same group and on
   * all S-Bonus rows. Choosing an S-Bonus perk clears every item row. If an S-Bonus row was
   * selected, all slots are emptied first, since its choice filled them all. For example, with
   * S-Bonus chosen, a tap on a group 1 perk empties every slot and then sets slot 1.
   */
  public final BonusPerkSelection selectPerk(BonusPerkItemViewModel selectedItem) {
    // onPerkClicked routes rows with unavailable text to clearSelection, so reaching here with
    // such a row is a programming error.
    if (selectedItem.getUnavailableText().get() != null) {
      throw new AssertionError("Trying to select unavailable perk");
    }

    List<PerkIdentity> items = ((BonusPerkSelectionViewModel) getViewModel()).getSelectedPerk();
    int selectedGroup = selectedItem.getId();
    boolean needsExternalClear = false;
    for (PerkIdentity var : items) {
      int groupId = var.getId();

      if ((groupId == selectedGroup || selectedGroup == -1 || groupId == -1)
          && var instanceof BonusPerkItemViewModel && var != selectedItem) {
        BonusPerkItemViewModel item = (BonusPerkItemViewModel) var;
        if (groupId == -1 && item.isSelected().get()) {
          needsExternalClear = true;
        }
        item.isSelected().set(false);
        item.getDescription3().set(null);
      }
    }

    if (needsExternalClear) {
      selections.clearAll();
    }

    BonusPerkSelection selection = new BonusPerkSelection(selectedItem.getProduct(),
          Nulls.requireNonNullValue(selectedItem.getName().get()), true,
          selectedItem.getDto().productNumber,
          selectedItem.getDto().isNoProductOption,
          selectedItem.getDescription(),
          selectedGroup < 0, // isExternalBenefitOption
          selectedItem.getPosition());

    // Group -1 is the S-Bonus group, whose perk applies to every group.
    if (selectedGroup >= 0) {
      selections.setSelection(selectedGroup, selection);
    } else {
      selectForAllGroups(selection);
    }

    selectedItem.isSelected().set(true);
    notifyCartChanged();
    return selection;
  }

  /**
   * Replaces the selection's specifiers and removals in place. Removals are copied as given.
   * Specifiers follow the response group's order and keep only the chosen ids: chosen [c, a] from
   * group [a, b, c] is stored as a, c. A missing response or specifier group clears the choice
   * instead.
   */
  public final void applySpecifierSelection(List<String> specifiers, List<BonusPerkConfigurationResultRemoval> removals,
                                       BonusPerkItemViewModel item, BonusPerkSelection selection) {

    if (perkDto == null) {
      Assert.fail("Unexpectedly null");
      clearSelection(item);
      return;
    }

    SpecifierGroup group = perkDto.specifierGroups.get(item.getSpecifierGroupId());
    if (group == null) {
      Assert.failFormatted("Missing specifier group %s", item.getSpecifierGroupId());
      clearSelection(item);
      return;
    }

    List<BonusPerkSpecifier> selectedSpecifiers = selection.getSpecifiers();
    selectedSpecifiers.clear();

    List<BonusPerkRemoval> selectedRemovals = selection.getRemovals();
    selectedRemovals.clear();

    for (BonusPerkConfigurationResultRemoval removal : removals) {
      selectedRemovals.add(new BonusPerkRemoval(removal.getId(), removal.getName()));
    }

    for (Specifier specifier : group.specifiers) {
      if (specifiers.contains(specifier.id)) {
        selectedSpecifiers.add(new BonusPerkSpecifier(specifier.id, specifier.name));
      }
    }

    // The text built from the stored specifiers and removals is shown on the row.
    String description = selection.buildDescription(getContext());
    item.getDescription3().set(description);
  }

  /**
   * The same selection object is placed in every slot.
   */
  public final void selectForAllGroups(BonusPerkSelection selection) {
    for (int i = 0; i < selections.getCount(); i++) {
      selections.setSelection(i, selection);
    }
  }

  /**
   * A regular row empties its own slot; an S-Bonus row (id below 0) empties all slots, since its
   * choice occupies every one.
   */
  public final void clearSelection(BonusPerkItemViewModel item) {
    int id = item.getId();
    if (id >= 0) {
      selections.clearAt(id);
    } else {
      selections.clearAll();
    }

    item.isSelected().set(false);
    item.getDescription3().set(null);
    notifyCartChanged();
  }

  public static AppLogger getLogger() {
    return LOG;
  }

  /**
   * Looks up the perk by raw product id in the given group. Returns null, with an assertion, when
   * no response is loaded or the product is not in that group.
   */
  public List<String> findSelectableSpecifierIds(int groupIndex, ProductId productId) {
    if (perkDto == null) {
      Assert.fail("Unexpectedly null dto");
      return null;
    }

    OrderBonusPerkGroup group = perkDto.groups.get(groupIndex);
    for (OrderBonusPerkDTO dto : group.perks) {
      if (dto.productId.equals(productId.getRawIntraId())) {
        return dto.selectableSpecifierIds;
      }
    }

    Assert.failFormatted("Perk %d/%s not found", groupIndex, productId);
    return null;
  }

  /**
   * Returns null when no response is loaded, the response has no specifier map, or the id is not
   * in it.
   */
  public SpecifierGroup findSpecifierGroup(String groupId) {
    if (perkDto != null && perkDto.specifierGroups != null) {
      return perkDto.specifierGroups.get(groupId);
    }
    LOG.error("Perks or specifiers is null.");
    return null;
  }

  /**
   * Receives the outcome of loadPerks; true only when a fetched response had at least one group.
   */
  public interface BonusPerkCallback {
    void onResult(boolean hasItems);
  }
}
