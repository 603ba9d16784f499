/*
 * Drives a purchase step where the user picks where to eat (eat in, takeaway, parking lot) and a
 * pickup time, as two groups of list items in one view model list. onResume calls initModel, which
 * resolves the restaurant and either requests delivery options over the network or goes straight
 * to refreshView with an empty holder. refreshView builds availability, rebuilds both item groups,
 * diffs them into the view model list, marks the current selection with applySelections and then
 * validates the groups with updateSectionState. Clicks go through onSelectionChanged, which
 * updates pickupModel and calls refreshView again. Continue runs canContinue, saveSelection and
 * proceedOrNotify, which may show a closing-time dialog whose result also navigates on. Shared
 * state such as selectedOptions, restaurant, initPending and timeModelApplied ties these steps
 * together.
 */
package fi.valrano.app.purchase.pickup;

import android.os.Bundle;
import android.os.Parcelable;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics5.OrderFlowListener.DeliveryTimeOption;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.buildorder.BaseOrderScreen;
import fi.valrano.app.buildorder2.ScreenProvider;
import fi.valrano.app.buildorder2.SpicesPurchaseStep;
import fi.valrano.app.busy.CallTag;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.catalog.OpeningHoursLabels;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.delivery.OrderRequest;
import fi.valrano.app.infobar.PurchaseInfoBarPresenter;
import fi.valrano.app.items2.ListItem;
import fi.valrano.app.items2.SelectableListItem;
import fi.valrano.app.model.PickupDeliveryHolder;
import fi.valrano.app.navigation.ErrorHandler;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.pickupcheckout.OrderType;
import fi.valrano.app.pickupcheckout.PickupCheckoutUseCase;
import fi.valrano.app.pickupcheckout.PickupTimeScreen;
import fi.valrano.app.pickupcheckout.PickupTimeView;
import fi.valrano.app.pickupcheckout.RestaurantDeliveryHolder;
import fi.valrano.app.pickupcheckout.UnavailabilityStatus;
import fi.valrano.app.prepaid.PrepaidPickupChecker;
import fi.valrano.app.purchase.pickup.PickupTimeModel.Type2;
import fi.valrano.app.restaurant.LoadCallback;
import fi.valrano.app.restaurant.RestaurantFeature;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.selection2.DeliveryTimeFormatter;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.BundleCompat;
import fi.valrano.app.util2.ListDiffUtils;
import fi.valrano.app.util2.NullSafe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.parceler.Parcels;


public class PickupTimeEatWhereFragment
        extends BaseOrderScreen<PickupTimeEatWhereSelectionViewModel, PickupTimeScreen> implements
        ListItem.Listener,
        PickupTimeViewHolder.Listener
{

    /**
     * Comes from navigationProvider.getRoute(); used both to show the closing-time dialog and as
     * the navigate target handed to the purchase manager.
     */
    public final Navigator navigator;
    public final RestaurantRepository restaurantRepository;
    /**
     * Source of requestDeliveryOptions, the only network call this screen makes.
     */
    public final MainApi orderRepository;
    /**
     * Receives the view model's info bar model in onStart and is refreshed there.
     */
    public final PurchaseInfoBarPresenter analytics;

    /**
     * Handle of the in-flight delivery options request. onResume checks it with isPending so a
     * second request is not started, and onDestroy cancels it.
     */
    public CallTag orderRequest;
    /**
     * Created at most once in initModel and kept, so the same instance that was passed to
     * addListener is the one given to onDeselected in onStop.
     */
    public LoadCallback restaurantChangeCallback;

    /**
     * The user's current eat-where and pickup-time choice; it is read by applySelections and
     * canContinue and can be replaced from a saved bundle in saveState.
     */
    public PickupTimeEatWhereModel pickupModel;
    /**
     * Delivery data from the last refreshView call. It stays null until the first refresh, and
     * onResume uses that null to decide whether initialisation is still needed.
     */
    public RestaurantDeliveryHolder selectedOptions;
    public PickupCheckoutUseCase purchaseState;
    public Restaurant restaurant;
    /**
     * Set when refreshView runs before both restaurantId and restaurant are known;
     * onRestaurantLoaded then finishes the refresh.
     */
    public boolean initPending;
    public Integer restaurantId;
    /**
     * Built lazily in onResume from the locale's time pattern; updateClosingNote and
     * proceedOrNotify print closing times with it.
     */
    public DateTimeFormatter timeFormatter;
    /**
     * Once true, bindTimeItem only refreshes texts instead of resetting the picker's windows and
     * initial time, so the user's scroll position in the picker is kept across refreshes.
     */
    public boolean timeModelApplied;

    /**
     * Attached to the "later" item so picker changes update the closing hint.
     */
    public final PickupTimeItemModel.Listener pickupTimeListener = new PickupTimeItemModel.Listener()
    {
        @Override
        public void onPickupTimeChanged(final PickupTimeItemModel model)
        {
            updateClosingNote(model);
            final PickupTimeModel pickupTime = pickupModel.getPickupTime();
            // The picked time is copied into the model only while the "later" option is the
            // current selection, so moving the picker while another option is selected does not
            // switch the selection.
            if (pickupTime != null && pickupTime.getType() == Type2.LATER)
            {
                pickupModel.setPickupTime(model.getPickupTime());
            }
        }
    };

    public PickupTimeEatWhereFragment(final ScreenProvider screenProvider,
                                      final fi.valrano.app.analytics6.ScreenProvider navigationProvider,
                                      final RestaurantRepository restaurantRepository,
                                      final MainApi orderRepository,
                                      final CreateOrderUseCase createOrderUseCase,
                                      final AnalyticsEventSink eventSink,
                                      final PurchaseInfoBarPresenter analyticsPresenter)
    {
        // The base screen is given the view model class, a screen obtained for
        // SpicesPurchaseStep.Factory, the navigation provider and the event sink.
        super(PickupTimeEatWhereSelectionViewModel.class, screenProvider.provide(SpicesPurchaseStep.Factory),
                navigationProvider, eventSink);

        this.navigator = navigationProvider.getRoute();
        this.restaurantRepository = restaurantRepository;
        this.orderRepository = orderRepository;
        // The use case and the selection model below are built on the same createOrderUseCase, so
        // they work on one shared order.
        this.purchaseState = new PickupCheckoutUseCase(createOrderUseCase);
        this.pickupModel = new PickupTimeEatWhereModel(createOrderUseCase);

        this.analytics = analyticsPresenter;
    }

    /**
     * Interval length in whole minutes compared to 25, inclusive. Example: pickup 20:40 and
     * closing 21:00 give 20 minutes, so true; pickup 20:30 gives 30, so false; exactly 25 still
     * counts. A null closing time is false. Joda's Interval rejects an end before its start, so a
     * closing time earlier than pickupTime throws.
     */
    public static boolean isWithinClosingWindow(final DateTime pickupTime, final DateTime closingTime)
    {
        return closingTime != null && new Interval(pickupTime, closingTime).toDuration().getStandardMinutes() <= 25;
    }

    /**
     * Minus button on a list row; only the picker item reacts, by calling applyEndTime, and any
     * other item type at that position is ignored.
     */
    @Override
    public void onMinus(final int adapterPosition)
    {
        final ListItem item = ((PickupTimeEatWhereSelectionViewModel) getViewModel()).getSelectionItems().get(adapterPosition);
        if (item instanceof PickupTimeItemModel)
        {
            final PickupTimeItemModel negTimeItem = (PickupTimeItemModel) item;
            negTimeItem.applyEndTime();
        }
    }

    /**
     * Plus button counterpart of onMinus, calling applyStartTime on the picker item only.
     */
    @Override
    public void onPlus(final int adapterPosition)
    {
        final ListItem item = ((PickupTimeEatWhereSelectionViewModel) getViewModel()).getSelectionItems().get(adapterPosition);
        if (item instanceof PickupTimeItemModel)
        {
            final PickupTimeItemModel timeItem = (PickupTimeItemModel) item;
            timeItem.applyStartTime();
        }
    }

    @Override
    public PickupTimeEatWhereSelectionViewModel createViewModel()
    {
        return new PickupTimeEatWhereSelectionViewModel();
    }

    /**
     * Builds an order request from the session and asks for delivery options; the response is
     * wrapped in a RestaurantDeliveryHolder and passed to refreshView on the same view model.
     */
    public final void loadDeliveryOptions(final PickupTimeEatWhereSelectionViewModel viewModel)
    {
        final ErrorHandler errorHandler = this::onOrderError;

        final OrderRequest request = this.purchaseState.createOrderRequest(getSessionManager());
        // Without a request the screen is still refreshed with an empty holder, so the eat-where
        // section can be shown even though no pickup windows exist.
        if (request == null)
        {
            LOG.error("Could not create order.");
            this.refreshView(viewModel, new RestaurantDeliveryHolder());
            return;
        }

        final RetrofitCallback callback = new RetrofitCallback(errorHandler)
        {
            @Override
            public void onResult(final Object data)
            {
                this.handleOrder((PickupDeliveryHolder) data);
            }

            @Override
            public void logWarning(final int statusCode, final NetworkException exception)
            {
                super.logWarning(statusCode, exception);
                // Network warnings are logged by the base callback and then shown as the generic
                // network error.
                PickupTimeEatWhereFragment.this.showErrorResource(R.string.generic_error_network, exception);
            }

            public void handleOrder(final PickupDeliveryHolder data)
            {
                refreshView(viewModel, new RestaurantDeliveryHolder(data));
            }
        };

        // Without a restaurant id the request is not sent and this path never calls refreshView.
        if (this.restaurantId != null)
        {
            // The controller is registered and the callback attached before the call is enqueued,
            // so a result that arrives is delivered to this screen.
            registerController();
            callback.attach(getNavigator(), this);

            this.orderRequest = lifecycleHelper.enqueue(orderRepository.requestDeliveryOptions(request), callback);
        }
        else
        {
            LOG.error("Restaurant ID missing.");
        }
    }

    /**
     * Pickup-time group in a fixed order: header, "immediately", one shortcut per offset time,
     * then the "later" picker. Example: two offset times give five items.
     */
    public final List<ListItem> buildItems(final PickupAvailability model)
    {

        final String title = getResources().getString(R.string.purchase_option_selection_pickupTime_section_title);
        // A null disclaimer becomes an empty string before it is passed to the header.
        final String disclaimer = NullSafe.nullToEmptyString(model.getDisclaimerText());

        final List<ListItem> items = new ArrayList<>();
        items.add(createHeaderItem(title, disclaimer));
        items.add(createImmediateItem());

        final List<PickupAvailability.OffsetTime> shortcutTimes = model.getOffsetTimes();
        for (int i = 0; i < shortcutTimes.size(); i++)
        {
            items.add(createShortcutItem(i, shortcutTimes.get(i)));
        }

        items.add(createLaterItem());
        return items;
    }

    public final PickupTimeItemModel createLaterItem()
    {
        // Code 0 puts the item in the pickup-time group; its subtitle depends on whether the order
        // is takeaway.
        final PickupTimeItemModel item = new PickupTimeItemModel(
                0,
                getText(R.string.purchase_option_selection_pickupTime_later_title),
                laterSubtitle(purchaseState.isTakeaway()),
                pickupTimeListener);
        item.setListener(this);
        return item;
    }

    public final PickupTimeHeaderModel createHeaderItem(final String title, final String disclaimer)
    {
        final PickupTimeHeaderModel item = new PickupTimeHeaderModel(0, title, disclaimer);
        // The header is available only for takeaway orders; updateSectionState treats an
        // unavailable header as making its whole group valid, so the time group never blocks
        // non-takeaway orders.
        item.getAvailable().set(purchaseState.isTakeaway());
        return item;
    }

    public final SimplePickupTimeItemModel createImmediateItem()
    {
        // The second argument is 1 here while shortcuts use index + 100, so the values never
        // collide; for example the third shortcut gets 102.
        final SimplePickupTimeItemModel item = new SimplePickupTimeItemModel(0, 1,
                getText(R.string.purchase_option_selection_pickupTime_immediately_title),
                PickupTimeModel.immediateModel());
        item.setListener(this);
        return item;
    }

    public final SimplePickupTimeItemModel createShortcutItem(final int index, final PickupAvailability.OffsetTime shortcut)
    {
        // The offset is both the plural quantity and the format argument, so 15 selects the plural
        // form and prints 15.
        final String title = getQuantityText(
                R.plurals.purchase_option_selection_pickupTime_minutes_from_now_format,
                shortcut.getOffsetMinutes(),
                shortcut.getOffsetMinutes());
        final SimplePickupTimeItemModel item = new SimplePickupTimeItemModel(0,
                index + 100, title,
                new PickupTimeModel(Type2.LATER_SHORTCUT, shortcut.getDateTimeAtOffset(), shortcut.getOffsetMinutes()));
        item.setListener(this);
        return item;
    }

    /**
     * Walks the list once, setting availability, visibility, descriptions and the selected marker
     * for each item, and records in selectionGroup which groups hold a valid selection.
     * Afterwards, groups without one have their part of pickupModel cleared or reset. Only items
     * whose code matches their type are handled: 1 with EatWhereItemModel and 0 with
     * PickupTimeView.
     */
    public final void applySelections(final List<ListItem> items,
                                      final Map<OrderType, UnavailabilityStatus> availability,
                                      final boolean canProceedWithSelection)
    {
        final Restaurant res = this.restaurant;
        // A missing restaurant counts as closed right now.
        final boolean isOpenAtTheMoment = res != null && res.isOpenAt(DateTime.now());
        boolean serviceSelected;
        final boolean takeawayAvailable = purchaseState.isTakeaway();
        final DeliveryOptions selectedEatWhere = pickupModel.getDeliveryOptions();
        final PickupTimeModel selectedTime = pickupModel.getPickupTime();

        // Holds group codes (0 or 1) that already have a selected item; adding the same code twice
        // fails the assertion.
        final Set<Integer> selectionGroup = new HashSet<>();

        // Without delivery options a default Immediately value is used.
        final PickupAvailability.Immediately immediateAvailability = selectedOptions != null
                ? selectedOptions.getRestaurantDelivery().getImmediateAvailability()
                : new PickupAvailability.Immediately();

        for (final ListItem item : items)
        {
            serviceSelected = false;
            // Group 1: eat where, group 0: pickup time
            if (item.getCode() == 1 && item instanceof EatWhereItemModel)
            {
                final EatWhereItemModel model = (EatWhereItemModel) item;
                final OrderType orderType = model.getType();
                final boolean isSelected = selectedEatWhere != null && orderType == selectedEatWhere.getType();
                final UnavailabilityStatus status = availability.get(orderType);
                // An eat-where option is usable only when its status exists, is available and is
                // enabled; a type missing from the map is treated as unusable.
                final boolean available = status != null && status.getAvailable() && status.isEnabled();
                if (isSelected && available)
                {
                    serviceSelected = true;
                }
                model.getAvailable().set(available);
                // The loading flag is used as the selected marker here and is set only for the
                // chosen and usable option.
                model.setLoading(serviceSelected);
                if (serviceSelected && !selectionGroup.add(1))
                {
                    Assert.failFormatted("Duplicate selection within group %s", 1);
                }
            }
            else if (item.getCode() == 0 && item instanceof PickupTimeView)
            {
                final PickupTimeView timeItem = (PickupTimeView) item;
                final PickupTimeModel itemModel = timeItem.getPickupTime();
                final Type2 type = itemModel.getType();
                // The selected type is compared by type only; shortcut items need the value check
                // below as well, since several share LATER_SHORTCUT.
                final boolean timeSelected = selectedTime != null && type == selectedTime.getType();
                final boolean visible;
                final boolean valueSelected;
                final String description;
                switch (type)
                {
                    case IMMEDIATE:
                        // "Immediately" is shown only for takeaway, while the restaurant is open,
                        // and when immediate pickup is available.
                        visible = takeawayAvailable && isOpenAtTheMoment && immediateAvailability.getAvailable();
                        // The server's unavailability message replaces the subtitle only when
                        // immediate pickup is unavailable and a message is present.
                        if (immediateAvailability.getAvailable() || immediateAvailability.getUnavailableMessage() == null)
                        {
                            description = this.immediateSubtitle(isOpenAtTheMoment);
                        }
                        else
                        {
                            description = immediateAvailability.getUnavailableMessage();
                        }
                        valueSelected = visible;
                        break;
                    case LATER_SHORTCUT:
                        // Among shortcuts, only the one whose value (offset minutes) equals the
                        // selected value counts as selected. Example: offsets 15 and 30 with 30
                        // selected mark only the second.
                        valueSelected = selectedTime != null &&
                                        itemModel.getValue() != null &&
                                        itemModel.getValue().equals(selectedTime.getValue());
                        final DeliveryTimeFormatter formatter =
                                new DeliveryTimeFormatter(this.getContext());
                        description = formatter.formatDayAndTime(itemModel.getTime());
                        // Shortcuts and the picker are shown only when there are pickup windows
                        // and the order is takeaway.
                        visible = canProceedWithSelection;
                        break;
                    case LATER:
                        description = this.laterSubtitle(canProceedWithSelection);
                        visible = canProceedWithSelection;
                        valueSelected = canProceedWithSelection;
                        break;
                    // Any other type, such as NA, fails an assertion and is hidden.
                    default: // Should not be present in VM
                        Assert.failFormatted("Should not be present in VM: %s", type);
                        visible = false;
                        description = null;
                        valueSelected = false;
                }
                timeItem.getVisible().set(visible);
                // As in the eat-where group, the selected marker needs both a matching selection
                // and a valid item.
                timeItem.setLoading(timeSelected && valueSelected);
                if (timeSelected && valueSelected && !selectionGroup.add(0))
                {
                    Assert.failFormatted("Duplicate selection within group %s", 0);
                }
                // A null description leaves the current text in place.
                if (description != null)
                {
                    timeItem.getDescription().set(description);
                }
                // The picker item is bound whenever it is valid, so its windows are set even
                // before it is chosen.
                if (valueSelected && item instanceof PickupTimeItemModel)
                {
                    this.bindTimeItem((PickupTimeItemModel) item);
                }
            }
        }

        boolean shouldReset;
        PickupTimeModel resettedModel;
        // No usable eat-where choice was found, so the stored choice is dropped.
        if (!selectionGroup.contains(1))
        {
            LOG.trace("Clearing delivery model");
            this.pickupModel.setDeliveryOptions(null);
        }

        if (!selectionGroup.contains(0))
        {
            // For a non-takeaway order the time is set to NA rather than null, and the method
            // returns early when it is already NA so the model is not written again.
            shouldReset = !purchaseState.isTakeaway();
            if (shouldReset)
            {
                if (selectedTime != null && selectedTime.getType() == Type2.NA)
                {
                    return; // Already in expected state
                }
                LOG.trace("Resetting time model");
                resettedModel = PickupTimeModel.naModel();
            }
            else
            {
                LOG.trace("Clearing time model");
                resettedModel = null;
            }
            this.pickupModel.setPickupTime(resettedModel);
        }
    }

    /**
     * Stores the new options, updates pickupModel against fresh availability, and rebuilds the
     * list only when both restaurantId and restaurant are known; otherwise it sets initPending and
     * waits.
     */
    public final void refreshView(final PickupTimeEatWhereSelectionViewModel viewModel,
                                  final RestaurantDeliveryHolder deliveryOptions)
    {
        selectedOptions = deliveryOptions;
        final Map<OrderType, UnavailabilityStatus> availability = buildAvailability();
        // Runs even when the list is not rebuilt, so the model reflects current availability as
        // soon as options arrive.
        this.pickupModel.resolveDeliveryOptions(availability, selectedOptions.getRestaurantDelivery().getImmediateAvailability());

        final boolean hasRestaurantData = this.restaurantId != null &&
                                          this.restaurant != null; // Can not proceed without these...

        if (hasRestaurantData)
        {
            LOG.debug("Finalising view model{}.", initPending ? " that was pending" : "");
            initPending = false;

            // An empty windows list disables the shortcut and picker choices through
            // canProceedWithSelection.
            final boolean hasWindows = !selectedOptions.getRestaurantDelivery().getWindows().isEmpty();

            // Build section items
            final List<ListItem> combinedList = new ArrayList<>(buildSectionItems(availability));

            // Add pickup time items
            combinedList.addAll(
                    buildItems(deliveryOptions.getRestaurantDelivery()));

            // Diff the UI list (viewmodel) and combined list
            final List<ListItem> selectionItems = (List<ListItem>) (List) viewModel.getSelectionItems();

            // The existing list is updated in place toward the new one, with items matched by
            // hasSameKey; applySelections below then works on the view model's list, not on
            // combinedList.
            ListDiffUtils.diffWithComparator(selectionItems, combinedList,
                    (oldItem, newItem) -> ((ListItem) oldItem).hasSameKey((ListItem) newItem));

            final boolean canProceedWithSelection = hasWindows && purchaseState.isTakeaway();
            applySelections(selectionItems, availability, canProceedWithSelection);
            // Every item's listener is reset to this screen after the diff, including items
            // carried over from earlier lists.
            for (final ListItem item : selectionItems)
            {
                item.setListener(this);
            }

            // Must follow applySelections, because validation reads the availability flags it has
            // just set.
            updateSectionState();
        }
        else
        {
            initPending = true; // Finalise after we have all the necessary data
        }
    }

    /**
     * Builds the status for the three order types in insertion order EAT_IN, TAKEAWAY,
     * PARKING_LOT. Takeaway is blocked whenever isReadyForOrder is true, and its message then
     * switches to the alcohol reason. Parking lot also requires a takeaway order and no bonus
     * perk.
     */
    public final Map<OrderType, UnavailabilityStatus> buildAvailability()
    {
        // Determine availability
        final boolean hasFullCheckoutData = purchaseState.isReadyForOrder();
        final Map<OrderType, UnavailabilityStatus> availability = new LinkedHashMap<>();
        final boolean priorityPerkApplied = purchaseState.hasSelectedBonusPerk();
        availability.put(OrderType.EAT_IN, new UnavailabilityStatus(
                RestaurantFeature.RESTAURANT_HALL_AVAILABLE.supportedBy(this.restaurant),
                getText(R.string.purchase_option_selection_not_selectable)));
        availability.put(OrderType.TAKEAWAY, new UnavailabilityStatus(
                !hasFullCheckoutData && RestaurantFeature.TAKEAWAY.supportedBy(this.restaurant),
                getText(hasFullCheckoutData ? R.string.takeaway_unavailability_reason_alcohol :
                        R.string.purchase_option_selection_not_selectable)));
        // Parking lot stays enabled (listed) when the restaurant supports it or the repository
        // reports the service visible; a disabled status makes buildEatWhereItem leave the item
        // out completely, while enabled-but-unavailable items are shown greyed with the message.
        availability.put(OrderType.PARKING_LOT, new UnavailabilityStatus(
                !hasFullCheckoutData && purchaseState.isTakeaway() &&
                !priorityPerkApplied && RestaurantFeature.DELIVERY_TO_PARKING_LOT.supportedBy(this.restaurant),
                getText(hasFullCheckoutData ? R.string.takeaway_unavailability_reason_alcohol :
                        R.string.purchase_option_selection_not_selectable))
                .setEnabled(RestaurantFeature.DELIVERY_TO_PARKING_LOT.supportedBy(this.restaurant) ||
                            this.restaurantRepository.isServiceVisible(RestaurantFeature.DELIVERY_TO_PARKING_LOT.getId()))
        );

        return availability;
    }

    /**
     * Three cases: non-takeaway orders get the prepaid-only text, and takeaway orders get "not
     * selected" when selectable or "no available times" otherwise.
     */
    public final String laterSubtitle(final boolean selectable)
    {
        final int resSubtitle;
        if (!purchaseState.isTakeaway())
        {
            resSubtitle = R.string.purchase_option_selection_pickupTime_later_subtitle_forPrepaidOrdersOnly;
        }
        else
        {
            if (selectable)
            {
                resSubtitle = R.string.purchase_option_selection_pickupTime_later_subtitle_notSelected;
            }
            else
            {
                resSubtitle = R.string.purchase_option_selection_pickupTime_later_subtitle_noAvailableTimes;
            }
        }
        LOG.trace("{}, {}", selectable, resSubtitle);
        return getText(resSubtitle);
    }

    /**
     * Same prepaid-only text for non-takeaway; for takeaway it depends on whether the restaurant
     * is open right now.
     */
    public final String immediateSubtitle(final boolean openAtTheMoment)
    {
        return getText(
                !purchaseState.isTakeaway() ?
                        R.string.purchase_option_selection_pickupTime_later_subtitle_forPrepaidOrdersOnly :
                        openAtTheMoment ?
                                R.string.purchase_option_selection_pickupTime_immediately_description :
                                R.string.purchase_option_selection_pickupTime_immediately_subtitle_closedAtTheMoment);
    }

    /**
     * Returns the first pickup-time item whose enabled flag is set, or null when none is;
     * saveSelection maps null to NOT_SELECTED.
     */
    public final PickupTimeView findSelectedTimeItem()
    {
        for (final ListItem item : ((PickupTimeEatWhereSelectionViewModel) getViewModel()).getSelectionItems())
        {
            if (item.getCode() == 0 && item instanceof PickupTimeView)
            {
                final PickupTimeView timeItem = (PickupTimeView) item;
                if (timeItem.getEnabled().get())
                {
                    return timeItem;
                }
            }
        }
        return null;
    }

    /**
     * The first successful call gives the picker the delivery windows, the current pickup time as
     * starting point and a formatter; later calls only update texts. It returns false only when no
     * delivery options have arrived yet, and then timeModelApplied stays false so a later call can
     * bind.
     */
    public final boolean bindTimeItem(final PickupTimeItemModel item)
    {
        if (this.timeModelApplied)
        {
            item.updateTexts();
            return true;
        }

        LOG.debug("");

        if (this.selectedOptions == null)
        {
            return false;
        }

        final PickupTimeModel selectedTime = this.pickupModel.getPickupTime();
        // With no selected time, or one without a time, the picker starts from a null initial
        // time.
        final LocalDateTime initialTime = selectedTime != null ? selectedTime.getTime() : null;
        item.setSelection(this.selectedOptions.getRestaurantDelivery().getWindows(),
                initialTime,
                new DeliveryTimeFormatter(this.getContext()));
        this.timeModelApplied = true;
        return true;
    }

    /**
     * Reads the restaurant id from the use case's getDeliveryMinutes and looks the restaurant up.
     * If the id is set but the restaurant is not yet in the repository, a listener is registered
     * so onRestaurantChanged can finish the refresh. Takeaway orders then load delivery options;
     * other orders refresh at once with an empty holder.
     */
    public final void initModel(final PickupTimeEatWhereSelectionViewModel viewModel)
    {
        this.restaurantId = this.purchaseState.getDeliveryMinutes();

        this.restaurant = this.restaurantRepository.findRestaurant(this.restaurantId);

        if (this.restaurant == null && this.restaurantId != null)
        {
            // Try to finalize view model later
            if (this.restaurantChangeCallback == null)
            {
                this.restaurantChangeCallback = this::onRestaurantChanged;
            }
            // The same callback instance is added on each call; onStop removes it.
            this.restaurantRepository.addListener(this.restaurantChangeCallback);
        }

        if (restaurantId != null)
        {
            if (purchaseState.isTakeaway())
            {
                this.loadDeliveryOptions(viewModel);
            }
            else
            {
                LOG.debug("Skipping delivery times for non-prepaid order.");
                refreshView(viewModel, new RestaurantDeliveryHolder());
            }
        }
        else
        {
            // Without an id the generic network error is shown and nothing is loaded.
            LOG.error("Restaurant not set.");
            showErrorResource(R.string.generic_error_network, null);
        }
    }

    public void setUpViewModel(final PickupTimeEatWhereSelectionViewModel viewModel)
    {
        super.onViewModelCreated(viewModel);
        // The header bindings show the restaurant address and name from the use case.
        viewModel.getSecondaryBinding().set(purchaseState.getRestaurantAddress());
        viewModel.getPrimaryBinding().set(purchaseState.getSelectedRestaurantName());
    }

    @Override
    public void onViewModelCreated(final PickupTimeEatWhereSelectionViewModel viewModel)
    {
        setUpViewModel((PickupTimeEatWhereSelectionViewModel) viewModel);
    }

    public final void onOrderError(final NetworkException err, final int code)
    {
        LOG.error("{}", err.getMessage());
        showErrorResource(R.string.generic_error_network, err);
    }

    /**
     * Events arriving while paused are ignored; otherwise the restaurant is looked up again by
     * restaurantId and handed to onRestaurantLoaded.
     */
    public final void onRestaurantChanged(final boolean removed)
    {
        if (isPaused())
        {
            return;
        }
        this.onRestaurantLoaded(this.restaurantRepository.findRestaurant(this.restaurantId));
    }

    /**
     * Ignores clicks on items already selected or unavailable. A new eat-where choice replaces the
     * delivery options, and for non-takeaway orders also sets the time to NA. A time choice
     * replaces the pickup time, and the picker item is also bound and given a closing hint. The
     * list is then refreshed with the stored options and scrolled to the clicked item.
     */
    @Override
    public void onSelectionChanged(final ListItem item, final boolean alreadySelected)
    {
        LOG.debug("Clicked {}, already selected: {}", item.getName().get(), alreadySelected);

        if (!alreadySelected && item.getAvailable().get())
        {
            if (item instanceof EatWhereItemModel)
            {
                pickupModel.setDeliveryOptions(new DeliveryOptions(((EatWhereItemModel) item).getType()));

                if (!purchaseState.isTakeaway())
                {
                    pickupModel.setPickupTime(PickupTimeModel.naModel());
                }
            }
            else if (item instanceof PickupTimeView)
            {
                final PickupTimeView timeItem = (PickupTimeView) item;
                final PickupTimeModel model = timeItem.getPickupTime();
                pickupModel.setPickupTime(model);
                if (item instanceof PickupTimeItemModel)
                {
                    final PickupTimeItemModel laterItem = (PickupTimeItemModel) item;
                    this.bindTimeItem(laterItem);
                    this.updateClosingNote(laterItem);
                }
            }

            // Options should exist once items can be clicked; without them only an assertion fails
            // and the list is not refreshed.
            if (selectedOptions != null)
            {
                refreshView((PickupTimeEatWhereSelectionViewModel) getViewModel(), this.selectedOptions);
            }
            else
            {
                Assert.fail("Missing options model");
            }

            // Finds the clicked item by identity; after the diff the same instance is expected in
            // the list, and if it is absent the scroll position is left as it was.
            int index = -1;
            final List<ListItem> items = (List<ListItem>) (List) ((PickupTimeEatWhereSelectionViewModel) getViewModel()).getSelectionItems();
            for (int i = 0; i < items.size(); i++)
            {
                if (items.get(i) == item)
                {
                    index = i;
                }
            }
            if (index != -1)
            {
                ((PickupTimeEatWhereSelectionViewModel) getViewModel()).getScrollItemIndex().set(index);
            }
        }
    }

    public final boolean canContinue()
    {
        return this.purchaseState.isAvailableFor(this.pickupModel);
    }

    /**
     * Header with code 1 followed by the three eat-where items. Arrays.asList accepts the nulls
     * returned for missing or disabled types, and Kotlin's filterNotNull then removes them, so the
     * section can have one to four items.
     */
    public final List<ListItem> buildSectionItems(final Map<OrderType, UnavailabilityStatus> model)
    {
        final String title = getResources().getString(R.string.purchase_option_selection_takeawayOrEatIn_section_title);
        final String disclaimer = "";

        final List<ListItem> items = Arrays.asList(new ListItem[]{
                new PickupTimeHeaderModel(1, title, disclaimer),
                buildEatWhereItem(OrderType.EAT_IN, model),
                buildEatWhereItem(OrderType.TAKEAWAY, model),
                buildEatWhereItem(OrderType.PARKING_LOT, model)});
        return kotlin.collections.CollectionsKt.filterNotNull(items);
    }

    public final ListItem buildEatWhereItem(final OrderType type,
                                            final Map<OrderType, UnavailabilityStatus> availability)
    {

        // A missing status fails an assertion and drops the item, as does a disabled status below.
        final UnavailabilityStatus status = availability.get(type);
        if (status == null)
        {
            Assert.failFormatted("Missing availability information for %s", type);
            return null;
        }

        if (!status.isEnabled())
        {
            return null;
        }

        final EatWhereItemModel item;
        final boolean available = status.getAvailable();

        // Drive-in support is checked against the restaurant's service type list by feature id; no
        // restaurant means no drive-in.
        final Set<?> supportedServices =
                (this.restaurant != null) ? new HashSet<>(this.restaurant.getServiceTypeList()) : Collections.emptySet();
        final boolean driveInAvailable = supportedServices.contains(RestaurantFeature.DRIVE_IN.getId());

        switch (type)
        {
            case TAKEAWAY:
                final String takeawayText = getText(R.string.purchase_option_selection_takeawayOrEatIn_takeaway);
                item = new EatWhereItemModel(1, takeawayText, type);
                // Subtitle priority for takeaway: prepaid pickup window text first, then the
                // drive-in text, then the no-drive-in text.
                final boolean prepaidWindow = new PrepaidPickupChecker(this.restaurant)
                        .isAvailableFor(this.pickupModel.isImmediate(), OrderType.TAKEAWAY);
                final int takeawaySubtitleRes = prepaidWindow ?
                        R.string.purchase_option_selection_takeawayOrEatIn_prepaidPickupWindow_subtitle :
                        (driveInAvailable ?
                                R.string.purchase_option_selection_takeawayOrEatIn_takeaway_subtitle :
                                R.string.purchase_option_selection_takeawayOrEatIn_takeawayNoDriveIn_subtitle);
                item.getDescription().set(getText(takeawaySubtitleRes));
                break;
            case EAT_IN:
                final String eatInText = getText(R.string.purchase_option_selection_takeawayOrEatIn_eatIn);
                item = new EatWhereItemModel(1, eatInText, type);
                break;
            case PARKING_LOT:
                final String parkingLotText = getText(R.string.purchase_option_selection_parkingLot_title);
                item = new EatWhereItemModel(1, parkingLotText, type);
                item.getDescription().set(getText(R.string.purchase_option_selection_parkingLot_subtitle));
                break;
            default:
                // The map only holds the three handled types, so this branch is reached only if
                // another type is passed in.
                throw new AssertionError("Should not be here. Unknown method: " + type);
        }
        item.getAvailable().set(available);
        // An unavailable item shows the status message instead of any subtitle set above.
        if (!available)
        {
            item.getDescription().set(status.getUnavailabilityMessage());
        }
        item.setListener(this);
        return item;
    }

    @Override
    public PickupTimeScreen createTransition(final BundleReader reader)
    {
        return new PickupTimeScreen(reader);
    }

    @Override
    public void onStart()
    {
        // After the base start, the info bar presenter is given this screen's info bar model,
        // refreshed, and asked to push the bonus text.
        super.onStart();
        analytics.setResult(((PickupTimeEatWhereSelectionViewModel) this.getViewModel()).getInfoBarModel());
        analytics.refresh(true);
        analytics.pushBonusText();
    }

    /**
     * Continue is a no-op with a warning unless the use case accepts the current pickupModel;
     * otherwise the selection is reported, logged and the closing check runs.
     */
    public void onContinue()
    {
        if (canContinue())
        {
            saveSelection();
            LOG.debug("Usecase after pickup time view: {}", this.purchaseState);
            proceedOrNotify();
        }
        else
        {
            LOG.warn("Continue was not possible and was skipped");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Initialises only when no options are stored and no request is in flight, so returning to
        // the screen after a completed load does not fetch again.
        if (this.selectedOptions == null && !lifecycleHelper.isPending(this.orderRequest))
        {
            this.initModel((PickupTimeEatWhereSelectionViewModel) getViewModel());
        }
        purchaseState.trackView(priceFormatter);
        if (this.timeFormatter == null)
        {
            // The formatter is built on first resume, so updateClosingNote and proceedOrNotify
            // depend on onResume having run.
            timeFormatter = DateTimeFormat.forPattern(OpeningHoursLabels.resolveTimePattern(getContext()));
        }
        observeSession();
    }

    @Override
    public void onDestroy()
    {
        // Cancels the pending delivery options request before the base teardown.
        lifecycleHelper.cancel(this.orderRequest);
        super.onDestroy();
    }

    // Shows a hint when the chosen time is close to the restaurant's closing time
    public final void updateClosingNote(final PickupTimeItemModel item)
    {
        // Uses the picker's absolute time and the restaurant's closing time for that moment.
        // Inside the 25 minute window the hint shows the formatted closing time; otherwise it is
        // set to an empty string, which clears an earlier hint. Without a restaurant or time the
        // hint is left as is.
        final DateTime pickupTime = item.getPickupTime2();
        final Restaurant res = this.restaurant;
        if (res != null && pickupTime != null)
        {
            final DateTime closingTime = res.getClosingTime(pickupTime);
            final String hint;
            if (isWithinClosingWindow(pickupTime, closingTime))
            {
                final String closingTimeString = this.timeFormatter.print(closingTime);
                hint = getResources()
                        .getString(R.string.purchase_option_selection_pickupTime_closingTimeNotification_short, closingTimeString);
            }
            else
            {
                hint = "";
            }
            item.getHintText().set(hint);
        }
    }

    /**
     * Groups are the codes 0 up to the highest code in the list. A group is valid when it holds an
     * available selectable item or a header marked unavailable, and the screen is valid only when
     * every group is valid. Example: codes 0 and 1 give two flags; a non-takeaway order has an
     * unavailable time header, so group 0 passes and the result depends on whether any eat-where
     * item is available. The result goes to the root binding, which handleBack reads.
     */
    public final void updateSectionState()
    {
        int maxCode = -1;
        for (ListItem item : ((PickupTimeEatWhereSelectionViewModel) getViewModel()).getSelectionItems())
        {
            maxCode = Math.max(maxCode, item.getCode());
        }
        boolean validState = false;
        // With an empty list maxCode stays -1 and the state is invalid.
        if (maxCode >= 0)
        {
            // At least one group...
            final int groupCount = maxCode + 1;
            final boolean[] validFlags = new boolean[groupCount];
            for (ListItem item : ((PickupTimeEatWhereSelectionViewModel) getViewModel()).getSelectionItems())
            {
                if ((item instanceof SelectableListItem && ((SelectableListItem) item).getAvailable().get()) ||
                    (item instanceof PickupTimeHeaderModel && !item.getAvailable().get()))
                {
                    validFlags[item.getCode()] = true;
                }
            }
            validState = true;
            for (int i = 0; i < groupCount; i++)
            {
                if (!validFlags[i])
                {
                    validState = false;
                    break;
                }
            }
        }
        else
        {
            LOG.warn("No groups in pickup / eat where selection view.");
        }
        ((PickupTimeEatWhereSelectionViewModel) this.getViewModel()).getRootBinding().set(validState);
    }

    /**
     * Relies on a pickup time being set, as checked by canContinue in onContinue. Only
     * "immediately" is checked against closing time: a null time means now in the restaurant's
     * time zone, otherwise the stored local time is placed in that zone. Inside the window a
     * dialog is shown and navigation waits for onDialogResult; otherwise the purchase manager
     * navigates at once.
     */
    public final void proceedOrNotify()
    {
        final PickupTimeModel pickupTime = this.pickupModel.getPickupTime();
        boolean showAlert = false;
        DateTime closingTime = null;
        if (pickupTime.getType() == Type2.IMMEDIATE && this.restaurant != null)
        {
            final DateTime momentOfPickup = pickupTime.getTime() != null ?
                    pickupTime.getTime()
                            .toDateTime(this.restaurant.getTimeZone())
                    : new DateTime(this.restaurant.getTimeZone());
            closingTime = this.restaurant.getClosingTime(momentOfPickup);
            showAlert = isWithinClosingWindow(momentOfPickup, closingTime);
        }

        if (showAlert)
        {
            final String text = getResources()
                    .getString(R.string.purchase_option_selection_pickupTime_closingTimeNotification,
                            timeFormatter.print(closingTime));
            // The dialog id must match the tag checked in onDialogResult, which continues
            // navigation.
            navigator.showDialog(DialogInfo.builderWithMessage("PICKUP_TIME_NOTIFICATION_DIALOG_ID", text)
                    .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_ok, true)
                    .build());
        }
        else
        {
            getPurchaseManager().navigate(navigator::navigate);
        }
    }

    /**
     * Reports the chosen time option and an offset in minutes: the picker gives CUSTOM with the
     * offset measured from now as a Joda Period, shortcuts and "immediately" give their stored
     * value, and no selected item gives NOT_SELECTED with 0. A null offset is reported as 0.
     */
    public final void saveSelection()
    {
        final PickupTimeView timeItem = findSelectedTimeItem();
        Integer selectedOffset = null;
        DeliveryTimeOption deliveryOption = null;
        if (timeItem != null)
        {
            final PickupTimeModel model = timeItem.getPickupTime();
            final Type2 type = model.getType();
            if (type == Type2.LATER)
            {
                // Time picker only, selected pickup time
                final LocalDateTime time = model.getTime();
                deliveryOption = DeliveryTimeOption.CUSTOM;
                if (time != null)
                {
                    selectedOffset = new Period(LocalDateTime.now(), time).getMinutes();
                }
                else
                {
                    Assert.fail("Missing time value for custom entry");
                    selectedOffset = 0;
                }
            }
            else
            {
                selectedOffset = model.getValue();
                if (type == Type2.LATER_SHORTCUT)
                {
                    deliveryOption = DeliveryTimeOption.SHORTCUT;
                }
                else
                {
                    // Anything other than a shortcut here is expected to be "immediately"; other
                    // types only fail the check and are still reported as IMMEDIATELY.
                    Assert.checkFormatted(type == Type2.IMMEDIATE, "Unexpected type: %s", type);
                    deliveryOption = DeliveryTimeOption.IMMEDIATELY;
                }
            }
        }
        else
        {
            deliveryOption = DeliveryTimeOption.NOT_SELECTED;
            selectedOffset = 0;
        }
        this.priceFormatter.onTimeOptionChanged(deliveryOption, selectedOffset != null ? selectedOffset : 0);
    }

    /**
     * Refreshes only when the restaurant was found, a refresh is pending and options exist. Any
     * other combination, including a found restaurant when nothing is pending, logs and shows the
     * invalid restaurant error.
     */
    public final void onRestaurantLoaded(final Restaurant restaurant)
    {
        LOG.info("");
        this.restaurant = restaurant;

        if (restaurant != null && this.initPending && this.selectedOptions != null)
        {
            LOG.debug("Finalizing pending view model initialization");
            refreshView((PickupTimeEatWhereSelectionViewModel) getViewModel(), selectedOptions);
        }
        else
        {
            LOG.error("No restaurant {}/{} found. Failed to finalize pending view model", this.restaurantId, this.purchaseState.getRestaurantAddress());
            this.showErrorResource(R.string.purchase_option_selection_pickupTime_invalid_restaurant, null);
        }
    }

    @Override
    public void onStop()
    {
        // Removes the callback registered in initModel before the base stop.
        this.restaurantRepository.onDeselected(this.restaurantChangeCallback);
        super.onStop();
    }

    /**
     * Reads the parcel stored under "ptewsc_model" in the given bundle and, when present, replaces
     * pickupModel with it; a missing entry only fails an assertion and keeps the current model.
     */
    @Override
    public void saveState(Bundle outState)
    {
        super.saveState(outState);

        final PickupTimeEatWhereModel model =
                (PickupTimeEatWhereModel) Parcels.unwrap(BundleCompat.getParcelableCompat(outState, "ptewsc_model", Parcelable.class));
        if (model != null)
        {
            pickupModel = model;
        }
        else
        {
            Assert.fail("Missing model");
        }
    }

    @Override
    public void restoreState(final Bundle outState)
    {
        outState.putParcelable("ptewsc_model", Parcels.wrap(pickupModel));
        super.restoreState(outState);
    }

    /**
     * Any button on the closing-time dialog continues navigation; other tags go to the base
     * handler.
     */
    @Override
    public boolean onDialogResult(final String tag,
                                  final DialogInfo.ButtonType buttonType,
                                  final Object context)
    {
        if (NullSafe.equalsNullSafe(tag, "PICKUP_TIME_NOTIFICATION_DIALOG_ID"))
        {
            getPurchaseManager().navigate(navigator::navigate);
            return true;
        }
        return super.onDialogResult(tag, buttonType, context);
    }

    /**
     * The result of canContinue is not used; the purchase manager's proceed is always called and
     * false is returned.
     */
    @Override
    public boolean handleBack()
    {
        if (((PickupTimeEatWhereSelectionViewModel) getViewModel()).getRootBinding().get())
        {
            canContinue();
        }
        getPurchaseManager().proceed();
        return false;
    }
}
