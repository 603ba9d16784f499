/*
 * Keeps the payment step's rows in step with the order's PaymentMethodModel. createMethods builds
 * four PaymentMethodItem rows once, and gives each one callbacks that read the order total and
 * write its charged amount into the order. add registers this controller as listener of both the
 * item and its label model. onResume reconnects the info bar, refreshes the rows for the order's
 * restaurant and applies a card picked on the card list screen. Row taps and changes of state or
 * visibility all end in onChanged, which rebuilds the chosen method types, every row's charged
 * amount and whether the step can proceed.
 */
package fi.valrano.app.cards;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.buildorder.BaseOrderScreen;
import fi.valrano.app.buildorder2.ImmediatePurchaseStep;
import fi.valrano.app.buildorder2.ScreenProvider;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.infobar.PurchaseInfoBarPresenter;
import fi.valrano.app.mockpay.GooglePayGateway;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.payment.SetupIntentResponse;
import fi.valrano.app.purchase.payment.PaymentMethodModel;
import fi.valrano.app.restaurant.RestaurantRepository;

/**
 * Controller of the payment method step of a purchase. It lists bonus account, payment card,
 * Google Pay and paying at the restaurant for the order's restaurant, keeps the chosen ones in the
 * order's PaymentMethodModel and moves on to the next step when the content is clicked with a
 * valid choice.
 */
public class PaymentMethodListViewModel extends BaseOrderScreen<PurchaseInfoBarState, SelectPaymentMethodRoute>
        implements ItemModel.Listener, PaymentMethodItem.Listener, CreditCardItem.CreditCardActions
{
    public final CreateOrderUseCase order;
    public final RestaurantRepository restaurantRepository;
    public final GooglePayGateway googlePay;
    public final PurchaseInfoBarPresenter infoBar;
    /**
     * Filled only by createMethods through add; bindMethods treats an empty list as the first
     * showing.
     */
    public final List<PaymentMethodItem> methods = new ArrayList<>();

    public PaymentMethodListViewModel(ScreenProvider buildOrderScreenProvider,
            fi.valrano.app.analytics6.ScreenProvider screenProvider, CreateOrderUseCase order,
            RestaurantRepository restaurantRepository, GooglePayGateway googlePay,
            AnalyticsEventSink analytics, PurchaseInfoBarPresenter infoBar)
    {
        super(PurchaseInfoBarState.class, buildOrderScreenProvider.provide(ImmediatePurchaseStep.Factory),
                screenProvider, analytics);
        this.order = order;
        this.restaurantRepository = restaurantRepository;
        this.googlePay = googlePay;
        this.infoBar = infoBar;
    }

    @Override
    public PurchaseInfoBarState createViewModel()
    {
        return new PurchaseInfoBarState();
    }

    @Override
    public SelectPaymentMethodRoute createTransition(BundleReader state)
    {
        return new SelectPaymentMethodRoute(state);
    }

    public MonetaryAmount getTotal()
    {
        // Every row callback below reads the total through this method.
        return order.getTotalOrderPrice().orZero();
    }

    /**
     * The action button (the screen's bindView): proceeds like a tap on the content.
     */
    public void onViewBound()
    {
        onContentClicked();
    }

    /**
     * Builds the rows on the first showing and refreshes every method for the order's restaurant.
     */
    private void bindMethods()
    {
        if (methods.isEmpty())
        {
            createMethods();
        }
        // Without a restaurant id on the order, every row gets null.
        Restaurant restaurant = order.hasRestaurantId() ? restaurantRepository.findRestaurant(order.getRestaurantId()) : null;
        for (PaymentMethodItem method : methods)
        {
            method.setUser(restaurant);
            // Rows refresh only for a logged-in user; otherwise each row is marked as needing
            // login.
            if (getSessionManager().isLoggedIn())
            {
                method.refresh();
            }
            else
            {
                method.markOnlyForLoggedInUser();
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The info bar gets this screen's model before it refreshes. bindMethods runs before the
        // pop result below, so the card row exists when the result is applied.
        infoBar.setResult(getViewModel().getInfoBarModel());
        infoBar.refresh(true);
        bindMethods();
        // Back from the card list or the add-card screen: show the card chosen there.
        SetupIntentResponse card = navigator.takePopResult(SetupIntentResponse.class);
        for (PaymentMethodItem method : methods)
        {
            // Only the card row takes the returned card; without a result no row changes.
            if (method instanceof CreditCardPaymentOption && card != null)
            {
                ((CreditCardPaymentOption) method).onCardSelected(card);
            }
        }
    }

    /**
     * Proceeds only with a valid payment method.
     */
    public void onContentClicked()
    {
        // An invalid choice is ignored here; the same validity check drives enabledState in
        // onChanged.
        if (order.getPaymentMethod().isValid())
        {
            getPurchaseManager().navigate(navigator::navigate);
        }
    }

    /**
     * Rows appear in the order they are added: a header, then bonus, card, Google Pay and cash.
     * bindMethods calls this only while methods is empty, because every call appends to both
     * methods and the view model's extras.
     */
    public final void createMethods()
    {
        PurchaseInfoBarState state = getViewModel();
        state.getExtras().add(new HeaderItemModel(getText(R.string.purchase_option_selection_paymentMethod_title), null));

        ItemModel2 bonus = new ItemModel2(PaymentMethodType.BONUS, getText(R.string.purchase_option_selection_paymentMethod_bonusAccount), null);
        // The bonus row proposes the whole total and stores the chosen amount as the order's bonus
        // amount; a null amount clears it.
        add(new BonusAccountItem(getResources(), getSessionManager(), bonus, new BonusAccountItem.BonusAccountCallbacks()
        {
            @Override
            public MonetaryAmount getAmount()
            {
                return getTotal();
            }

            @Override
            public void setAmount(MonetaryAmount amount)
            {
                order.getPaymentMethod().setBonusAmount(amount != null ? amount.getAmount() : null);
            }
        }, this::getTotal));

        CreditCardItem card = new CreditCardItem(PaymentMethodType.CREDIT_CARD, getText(R.string.purchase_option_selection_paymentMethod_creditCard), null);
        // Total and amount due are both the order total. The chosen card id and brand are stored
        // on the order's payment method, and getDefaultCardId reads the id back.
        add(new CreditCardPaymentOption(getResources(), getSessionManager(), card, new CreditCardPaymentOption.CreditCardPaymentCallbacks()
        {
            @Override
            public MonetaryAmount getTotal()
            {
                return PaymentMethodListViewModel.this.getTotal();
            }

            @Override
            public MonetaryAmount getAmountDue()
            {
                return PaymentMethodListViewModel.this.getTotal();
            }

            @Override
            public void setAmount(MonetaryAmount amount)
            {
                order.getPaymentMethod().setCreditCardAmount(amount != null ? amount.getAmount() : null);
            }

            @Override
            public Long getDefaultCardId()
            {
                return order.getPaymentMethod().getCreditCardId();
            }

            @Override
            public void saveCard(long cardId, String brand)
            {
                order.getPaymentMethod().setCreditCardId(cardId);
                order.getPaymentMethod().setReference(brand);
            }
        }));

        ItemModel2 google = new ItemModel2(PaymentMethodType.GOOGLE_PAY, getText(R.string.generic_googlePay), null);
        // Google Pay reads the restaurant id from the order and uses the order total as both its
        // current and its default amount.
        add(new GooglePayPaymentMethodItem(getContext(), getSessionManager(), google, googlePay, new GooglePayPaymentMethodItem.Accessor()
        {
            @Override
            public int restaurantId()
            {
                return order.getRestaurantId();
            }

            @Override
            public MonetaryAmount currentAmount()
            {
                return getTotal();
            }

            @Override
            public MonetaryAmount defaultAmount()
            {
                return getTotal();
            }

            @Override
            public void setAmount(MonetaryAmount amount)
            {
                order.getPaymentMethod().setGooglePayAmount(amount != null ? amount.getAmount() : null);
            }
        }, true));

        ItemModel2 cash = new ItemModel2(PaymentMethodType.CASH, getText(R.string.purchase_option_selection_paymentMethod_cash), null);
        // Paying at the restaurant is offered unless the order has nothing to pay.
        add(new CashPaymentMethodItem(getResources(), getSessionManager(), cash,
                () -> getTotal().getAmount().compareTo(BigDecimal.ZERO) == 0));
    }

    /**
     * Registers this controller on the item and on its label model, then appends the item to
     * methods and its labels to the view model's extras, so the two lists keep the same order.
     */
    public final void add(PaymentMethodItem method)
    {
        method.setListener(this);
        method.getLabels().setListener(this);
        methods.add(method);
        getViewModel().getExtras().add(method.getLabels());
    }

    /**
     * A tapped row is chosen, charged with the whole total; one whose amount (the bonus balance) doesn't cover the
     * total asks for another method. The tapped row and a chosen row it goes with (PaymentMethodModel.areCompatible)
     * stay chosen together, in either order, when one of them doesn't cover the total: that one is charged its
     * balance, the other the rest; alone it is not yet the payment.
     */
    @Override
    public void onChanged(ItemModel item)
    {
        // Example: the total is 20 and a bonus row with amount 5 is already chosen. A compatible
        // card row is tapped; bonus.isAmountWithin(20) is false and the card's is true. Both rows
        // join pair, and partial is the bonus row. The second loop charges the bonus 5 and the
        // card 20 - 5 = 15, and it adds both types to the payment.
        PaymentMethodModel payment = order.getPaymentMethod();
        // The chosen types are rebuilt from scratch on every change.
        payment.getMethods().clear();
        PaymentMethodItem partial = null;
        List<PaymentMethodItem> pair = new ArrayList<>();
        for (PaymentMethodItem method : methods)
        {
            // The tapped row always joins pair; another row joins only when it is already selected
            // and compatible with the tapped row's type.
            if (method.getLabels() == item || method.getLabels().getSelected().get()
                    && PaymentMethodModel.Companion.areCompatible(Arrays.asList(method.getPaymentType(), ((ItemModel2) item).getMethod())))
            {
                pair.add(method);
                // If two rows in pair both fall short, partial is the later one in the order of
                // methods.
                if (!method.isAmountWithin(getTotal()))
                {
                    partial = method;
                }
            }
        }
        for (PaymentMethodItem method : methods)
        {
            boolean chosen = method.getLabels() == item || partial != null && pair.contains(method);
            boolean covers = method.isAmountWithin(getTotal());
            if (method.getLabels() == item && !covers)
            {
                method.setMessage(method.getAnotherMethodRequiredRes());
            }
            method.getLabels().updateSelected(chosen);
            // An unchosen row is charged nothing, a row short of the total its own amount, a
            // covering row beside a partial one the remainder, and any other chosen row the whole
            // total.
            method.updateChargedAmount(!chosen ? null : !covers ? method.getAmount() : partial != null ? getTotal().minus(partial.getAmount()) : getTotal());
            // A chosen row that falls short counts as payment only when it has a partner in pair.
            if (chosen && (covers || pair.size() > 1))
            {
                payment.getMethods().add(method.getPaymentType());
            }
        }
        getViewModel().enabledState.set(payment.isValid());
    }

    @Override
    public void onStateChanged(PaymentMethodItem item)
    {
        PaymentMethodItem.Availability availability = item.getAvailability();
        // AVAILABLE_NOT_SELECTABLE leaves the row enabled but not selectable; every state other
        // than the two available ones disables it.
        item.getLabels().setEnabled(availability == PaymentMethodItem.Availability.AVAILABLE
                || availability == PaymentMethodItem.Availability.AVAILABLE_NOT_SELECTABLE);
        item.getLabels().setSelectable(availability == PaymentMethodItem.Availability.AVAILABLE);
        // A chosen row loaded again (back to this step) is charged again: loading cleared its amount.
        if (availability == PaymentMethodItem.Availability.AVAILABLE && item.getLabels().getSelected().get())
        {
            onChanged(item.getLabels());
        }
    }

    /**
     * A method that becomes shown after the user's own action (a newly chosen card) is chosen.
     */
    @Override
    public void onVisibilityChanged(PaymentMethodItem item, boolean wasPending)
    {
        if (wasPending)
        {
            onChanged(item.getLabels());
        }
    }

    /**
     * Back cancels this step's pending navigation and leaves the screen to the navigator.
     */
    @Override
    public boolean handleBack()
    {
        getPurchaseManager().cancel();
        return false;
    }

    @Override
    public void onEdit()
    {
        // Both card actions open the card list as an overlay; a card chosen there returns through
        // the pop result read in onResume.
        navigator.navigate(ListPaymentMethodsRoute.overlayRoute());
    }

    @Override
    public void onDeleteRequested()
    {
        navigator.navigate(ListPaymentMethodsRoute.overlayRoute());
    }
}
