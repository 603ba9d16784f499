/*
 * Drives the bonus perk configuration screen, where the user picks specifiers for a perk and marks
 * product parts for removal. On the first start it loads the product's removable parts from the
 * API, then buildRemovalItems and buildSpecifierItems fill the view model's item list with removal
 * rows, a separator and the allowed specifier rows. Row taps call toggleRemoval and
 * toggleSpecifier, which update selectionIds and removalModels, and refreshItemStates copies those
 * back onto the rows' observable flags. saveState and restoreState keep the selections and limits
 * across recreation, and submitSelection returns them to the previous screen as a
 * PerkSelectionUpdate.
 */
package fi.valrano.app.purchase.bonusperk;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;

import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.coupon.ViewModelBaseController;
import fi.valrano.app.menu2.ProductLabel;
import fi.valrano.app.menu2.Specifier;
import fi.valrano.app.menu2.SpecifierGroup;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.perks.BonusPerkCallbacks;
import fi.valrano.app.perks.BonusPerkDetailsRoute;
import fi.valrano.app.perks.PerkSelectionUpdate;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.BundleCompat;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.ParcelBundles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class BonusPerkConfigurationController extends ViewModelBaseController<BonusPerkConfigurationViewModel, BonusPerkDetailsRoute> {

    /**
     * Taken from the screen provider's route at construction and used to pop back with the result.
     */
    public final Navigator navigator;
    public final BonusPerkSelectionPresenter repository;
    public final MainApi api;

    /**
     * Ids of the selected specifiers in the order they were picked; the oldest sits at index 0 and
     * is the first dropped when the maximum is exceeded.
     */
    public ArrayList<String> selectionIds = new ArrayList<>();
    /**
     * Rows currently marked for removal, keyed by their id, so toggling and refreshing are map
     * lookups.
     */
    public Map<String, BonusPerkRemovableItemViewModel> removalModels = new HashMap<>();

    /**
     * Fewest specifiers the user must pick; copied from the specifier group when the list is
     * built.
     */
    public int selectionsMin;
    /**
     * Most specifiers allowed; a negative value switches off the limit in toggleSpecifier.
     */
    public int selectionsMax;


    // ----------------------------------------------------------------------
    // Instance setup

    public BonusPerkConfigurationController(ScreenProvider screenProvider, BonusPerkSelectionPresenter repository, MainApi api) {
        super(BonusPerkConfigurationViewModel.class);

        this.navigator = screenProvider.getRoute();
        this.repository = repository;
        this.api = api;
    }

    @Override
    public BonusPerkConfigurationViewModel createViewModel() {
        return new BonusPerkConfigurationViewModel();
    }

    @Override
    public BonusPerkDetailsRoute createTransition(BundleReader reader) {
        return new BonusPerkDetailsRoute(reader);
    }


    // ---------------------------------------------------------- Lifecycle ---

    @Override
    public void onStart() {
        super.onStart();

        // A non-empty list means the rows were built earlier and survived, so the network load is
        // skipped.
        if (getViewModel().getItems().isEmpty()) {
            // Load only when the list is not yet populated
            loadSpecifiers();
        } else {
            // Existing rows are rebound to this controller's methods so their taps update this
            // instance's selection state.
            for (BonusPerkCallbacks item : (List<BonusPerkCallbacks>) (List) getViewModel().getItems()) {
                if (item instanceof BonusPerkSpecifierItemViewModel) {
                    ((BonusPerkSpecifierItemViewModel) item).setListener(this::toggleSpecifier);
                } else if (item instanceof BonusPerkRemovableItemViewModel) {
                    ((BonusPerkRemovableItemViewModel) item).setListener(this::toggleRemoval); 
                }
            }
        }
    }

    @Override 
    public void saveState(Bundle out) { 
        super.saveState(out);

        // Each key here must match the one read back in restoreState.
        out.putStringArrayList("BPCC_SelectionIds", selectionIds);

        // Only the removal rows are stored; restoreState rebuilds the id-keyed map from their ids.
        out.putParcelableArrayList("BPCC_RemovalModels", ParcelBundles.wrapList(removalModels.values()));

        out.putInt("BPCC_SelectionsMin", selectionsMin);
        out.putInt("BPCC_SelectionsMax", selectionsMax);
    }

    @Override 
    public void restoreState(Bundle in) { 
        super.restoreState(in);

        selectionIds = in.getStringArrayList("BPCC_SelectionIds");

        // The list is read as plain Parcelable and each entry unwrapped with Parceler into a
        // removal row.
        ArrayList<Parcelable> removal = BundleCompat.getParcelableArrayListCompat(in, "BPCC_RemovalModels", Parcelable.class);
        if (removal != null) {
            // The new map is sized to the restored count, replacing any entries kept from before.
            removalModels = new HashMap<>(removal.size());
            for (Parcelable parcelable : removal) {
                BonusPerkRemovableItemViewModel model = Parcels.unwrap(parcelable);
                removalModels.put(model.getId(), model);
            }
        } else {
            // A missing list is reported through Assert, and the screen continues with no
            // removals.
            Assert.fail("Unexpectedly null result");
            removalModels = new HashMap<>();
        }

        selectionsMin = in.getInt("BPCC_SelectionsMin");
        selectionsMax = in.getInt("BPCC_SelectionsMax");
    }


    // ----------------------------------------------------------------------

    /**
     * Parts that can be removed.
     * @param items Items
     */
    public final void buildRemovalItems(List<ProductLabel> items) {
        // The local alias is only used to form the method references passed as listeners.
        BonusPerkConfigurationController self = this;

        List<BonusPerkCallbacks> entries = new ArrayList<>();

        // A null list is treated as empty, so no removal rows are made.
        for (ProductLabel item : NullSafe.nullToEmptyList(items)) {
            BonusPerkRemovableItemViewModel removeItem = new BonusPerkRemovableItemViewModel(item);
            removeItem.setListener(self::toggleRemoval);
            entries.add(removeItem);
        }

        // The separator is added only when at least one removal row precedes it.
        if (!NullSafe.isNullOrEmpty(items)) {
            entries.add(new BonusPerkConfigurationSeparatorViewModel());
        }

        // The specifier rows are appended after the removal rows, and that method then publishes
        // the whole list.
        buildSpecifierItems(entries);
    }

    /**
     * Specifiers.
     */
    public final void buildSpecifierItems(List<BonusPerkCallbacks> entries) {
        BonusPerkConfigurationController self = this;

        // A null result means no filter applies, and every specifier in the group is shown.
        List<String> selectable = repository.findSelectableSpecifierIds(getTransition().getGroupIndex(), getTransition().getProductId());
        SpecifierGroup group = repository.findSpecifierGroup(getTransition().getSpecifierId());

        // The group id comes from the transition; a missing group is reported here before its
        // limits are read.
        Assert.checkMessage(group != null, "Specifiers are unexpectedly null. Was the controller started with invalid specifier group ID?");

        // The limits are refreshed on every rebuild from the group's min and max.
        selectionsMin = group.min; 
        selectionsMax = group.max; 

        for (Specifier specifier : group.specifiers) {
            // For example, with selectable ids [a, c] and group specifiers a, b, c, only rows a
            // and c are added and b is logged and skipped.
            if (selectable != null && !selectable.contains(specifier.id)) {
                BaseController.LOG.trace("Ignoring non-matching specifier {}/{}", specifier.id, specifier.name);
                continue;
            }

            BonusPerkSpecifierItemViewModel model = new BonusPerkSpecifierItemViewModel(specifier);
            model.setListener(self::toggleSpecifier);
            entries.add(model);
        }

        // The list is cleared and refilled in one pass so rows from an earlier build do not
        // remain.
        getViewModel().getItems().clear();
        getViewModel().getItems().addAll(entries);
        // With a minimum of zero the user can continue without picking anything; otherwise
        // toggleSpecifier enables continuing once enough are picked.
        getViewModel().getCanContinue().set(selectionsMin == 0);
    }


    // ----------------------------------------------------------------------

    public final void loadSpecifiers() {
        // The removable parts are requested by the product's intra id through the lifecycle
        // helper, which runs the callback with either the result or an error.
        lifecycleHelper.enqueue(api.getRemovableParts(getTransition().getProductId().getIntraId()), new RetrofitCallback<List<ProductLabel>>() {
            @Override
            public void afterError(NetworkException e) {
                // On a network error the list is still built, with no removal rows and only the
                // specifiers.
                applyItems(BonusPerkConfigurationController.this, Collections.emptyList());
            }

            @Override
            public void onResult(List<ProductLabel> result) {
                applyItems(BonusPerkConfigurationController.this, result);
            }
        });
    }


    // -------------------------------------------------------------- Event ---

    public void submitSelection() {
        // Each removal is copied into a result object holding just its id and name.
        ArrayList<BonusPerkConfigurationResultRemoval> removals = new ArrayList<>(removalModels.size());

        for (BonusPerkRemovableItemViewModel removal : removalModels.values()) {
            removals.add(new BonusPerkConfigurationResultRemoval(removal.getId(), removal.getName()));
        }

        // The update carries the original transition together with the selected specifier ids and
        // the removals.
        PerkSelectionUpdate perkSelectionUpdate = new PerkSelectionUpdate(getTransition(), selectionIds, removals);

        // Closes this screen and delivers the update to the bonus perk details screen.
        navigator.popWithResult(ScreenName.PURCHASE_SELECT_BONUS_PERK_DETAILS, perkSelectionUpdate);
    }
    
    public final void toggleRemoval(BonusPerkRemovableItemViewModel model) {
        // The id keys removalModels, so the map and the row's flag change together.
        String id = model.getId();

        // Tapping a removed row restores it; tapping any other row marks it removed.
        if (model.isRemoved().get()) {
            model.isRemoved().set(false);
            removalModels.remove(id);

            BaseController.LOG.debug("Removed removal {}", id);
        } else {
            model.isRemoved().set(true);
            removalModels.put(id, model);

            BaseController.LOG.debug("Added removal {}", id);
        }

        // Brings every row's flag back into line with removalModels.
        refreshItemStates();
    }

    public final void toggleSpecifier(BonusPerkSpecifierItemViewModel model) {
        String id = model.getId();

        // A selected row tries to deselect; an unselected row tries to select.
        if (model.isSelected().get()) {
            // Try to deselect
            if (selectionIds.size() <= selectionsMin) {
                // Don't allow
                return;
            }

            // For example, with a minimum of 1 and two selected, deselecting one leaves one; with
            // one selected, the earlier size check returns and nothing changes.
            selectionIds.remove(id);
            model.isSelected().set(false);
            return;
        } else {
            // Try to select
            Assert.checkMessage(!selectionIds.contains(id), "Item unexpectedly already in selection list!");

            // A new pick is appended, so it becomes the newest and the last to be dropped.
            selectionIds.add(id);

            // Deselect first item if over limit
            if (selectionsMax >= 0) {
                // Oldest picks are dropped until the limit holds; with a maximum of 2 and [a, b],
                // picking c gives [a, b, c], then [b, c].
                while (selectionIds.size() > selectionsMax) {
                    selectionIds.remove(0);
                }
            }

            // Continuing is enabled once the count reaches the minimum; with a minimum of 2 and
            // one pick it stays disabled.
            getViewModel().getCanContinue().set(selectionIds.size() >= selectionsMin);
        }

        // Clears the flag on any row whose id was dropped by the limit and sets it on the new
        // pick.
        refreshItemStates();
    }

    /**
     * Syncs the item view models with the current selections and removals.
     */
    public final void refreshItemStates() {
        // The raw cast lets the list be read as callbacks, and each row is matched by its concrete
        // type.
        for (BonusPerkCallbacks item : (List<BonusPerkCallbacks>) (List) getViewModel().getItems()) {
            ObservableBoolean isSelected;
            boolean shouldBeSelected;

            // A specifier row's flag follows membership in selectionIds, and a removal row's flag
            // follows membership in removalModels.
            if (item instanceof BonusPerkSpecifierItemViewModel) {
                BonusPerkSpecifierItemViewModel model = (BonusPerkSpecifierItemViewModel) item;
                isSelected = model.isSelected();
                shouldBeSelected = selectionIds.contains(model.getId());
            } else if (item instanceof BonusPerkRemovableItemViewModel) {
                BonusPerkRemovableItemViewModel model = (BonusPerkRemovableItemViewModel) item;
                isSelected = model.isRemoved();
                shouldBeSelected = removalModels.containsKey(model.getId());
            } else {
                // Rows of any other type, such as the separator, have no flag to sync.
                continue;
            }

            isSelected.set(shouldBeSelected);
        }
    }

    // -------------------------------------------------------- Asyncronous ---

    /**
     * Builds the item list from the loaded removable parts.
     * @param items Removable parts
     */
    public static void applyItems(BonusPerkConfigurationController self, List<ProductLabel> items) {
        // Both the success and error callbacks route through here, so the list build has one entry
        // point.
        self.buildRemovalItems(items);
    }
}
