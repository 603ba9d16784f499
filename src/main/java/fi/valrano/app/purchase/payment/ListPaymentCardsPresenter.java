/*
 * Runs the payment card list screen. loadCards asks cardService for the cards, and its
 * CardListLoader first checks Google Pay readiness through cardRepository, then calls
 * updateCardList, which builds item models and diffs them into the view model's observable list.
 * Set-default and delete go to the session's AccountApi, and rename opens a name dialog; all three
 * reload the list when their request or dialog finishes. The Google Pay row uses the id -1, and
 * every card action returns early for that id. The loader writes the paymentMethodAdded flag
 * before updateCardList reads it, and setFragmentManager must be called before renaming can work.
 */
package fi.valrano.app.purchase.payment;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.PaymentCardNameRoute;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.cards.AddPaymentMethodScreen;
import fi.valrano.app.cards.ListPaymentMethodsRoute;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.coupon.ViewModelBaseController;
import fi.valrano.app.image.OrderChecker;
import fi.valrano.app.lifecycle.StoreIntents;
import fi.valrano.app.mockpay.GooglePayGateway;
import fi.valrano.app.navigation.AccountApi;
import fi.valrano.app.navigation.ServiceCallback;
import fi.valrano.app.payment.PaymentCard;
import fi.valrano.app.payment.SetupIntentResponse;
import fi.valrano.app.screens.BackHandler;
import fi.valrano.app.screens.PaymentCardNameDialog;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.util2.ListDiffUtils;
import fi.valrano.app.util2.PackageCompatKt;

import java.util.ArrayList;
import java.util.List;

public class ListPaymentCardsPresenter
    extends ViewModelBaseController<ListPaymentCardsViewModel, ListPaymentMethodsRoute>
    implements PaymentCardItemModel.Controller, BackHandler, DialogInfo.DialogResultListener {
  /**
   * Tag given to the rename dialog; onDialogResult matches it to know when to reload the list.
   */
  private static final String LPCC_DIALOG = "lpcc_dialog";
  /** Id of the Google Pay row shown in the card list. */
  private static final long GOOGLE_PAY_CARD_ID = -1L;
  /**
   * Package used for the installed check, for the launch intent and for the store intent.
   */
  private static final String GOOGLE_PAY_PACKAGE = "com.google.android.apps.walletnfcrel";

  public final AnalyticsEventSink messages;
  public final OrderChecker cardService;
  /**
   * Stays null until setFragmentManager is called; onRenameCard logs an error and does nothing
   * while it is null.
   */
  public FragmentManager fragmentManager;
  public final GooglePayGateway cardRepository;

  public final Navigator navigator21;

  /**
   * Set by CardListLoader from the Google Pay ready state just before updateCardList reads it to
   * decide whether to add the Google Pay row.
   */
  public boolean paymentMethodAdded = false;

  public ListPaymentCardsPresenter(ScreenProvider screenProvider,
      AnalyticsEventSink messages, OrderChecker cardService,
      GooglePayGateway cardRepository) {

    super(ListPaymentCardsViewModel.class);

    this.messages = messages;
    this.cardService = cardService;
    this.cardRepository = cardRepository;
    navigator21 = screenProvider.getRoute();
  }

  @Override
  public ListPaymentCardsViewModel createViewModel() {
    return new ListPaymentCardsViewModel();
  }

  public void addCard() {
    navigator21.navigate(AddPaymentMethodScreen.createPrevious());
  }

  @Override
  public void onSessionLoggedIn() {
    super.onSessionLoggedIn();

    loadCards();
  }

  @Override
  public void onSessionLoggedOut() {
    // Also reached from loadCards when loadOrders returns false. It empties the list and then
    // shows the not-authenticated message.
    clearAndShowMessage(R.string.paymentcard_list_loadFailed_notauthenticated_message);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume resets loading to false; CardListLoader sets it back to true once cards have
    // been shown.
    getViewModel().getLoading().set(false);
    observeSession();
  }

  @Override
  public void onStart() {
    super.onStart();

    // Attach this presenter to every card item.
    final ObservableArrayList<PaymentCardItemModel> cards = getViewModel().getCards();
    // Items already in the view model's list get this presenter as their controller again, so
    // their actions reach this instance.
    for (PaymentCardItemModel card : cards) {
      card.setController(this);
    }
  }

  @Override
  public void onSetDefaultCard(long cardId) {
    if (cardId == GOOGLE_PAY_CARD_ID) {
      return;
    }

    // A null service means there is no logged-in session, so the not-authenticated message is
    // shown instead of a request.
    final AccountApi accountService = (AccountApi) getSessionManager().getService(AccountApi.class);
    if (accountService != null) {
      registerController();
      // The callback reloads the cards on success. On not-found it shows the set-default message
      // and reloads; the null event means nothing is tracked.
      lifecycleHelper.enqueue(
          accountService.setDefaultPaymentCard(cardId),
          new RemoveCardCallback(
                  getSessionManager(), R.string.paymentcard_card_setDefaultFailed_notFound, null)
              .attach(getNavigator(), this));
    } else {
      showMessage(R.string.paymentcard_card_setDefaultFailed_notAuthenticated);
    }
  }

  public void setFragmentManager(FragmentManager fragmentManager2) {
    fragmentManager = fragmentManager2;
  }

  @Override
  public void onRenameCard(long cardId, String oldName) {
    if (cardId == GOOGLE_PAY_CARD_ID) {
      return;
    }
    if (fragmentManager == null) {
      BaseController.LOG.error("FragmentManager not set");
      return;
    }
    DialogFragment dialogFragment = PaymentCardNameDialog.newInstance(LPCC_DIALOG);
    // Card id and current name ride on the dialog as its route. The LPCC_DIALOG tag makes
    // onDialogResult reload the cards when the dialog closes.
    new PaymentCardNameRoute(cardId, oldName).attachToFragment(dialogFragment);
    dialogFragment.show(fragmentManager, "dialog");
  }

  @Override
  public void onDeleteCard(long cardId) {
    if (cardId == GOOGLE_PAY_CARD_ID) {
      return;
    }

    final AccountApi accountService = (AccountApi) getSessionManager().getService(AccountApi.class);
    if (accountService != null) {
      registerController();
      // The same callback as set-default, but a successful delete also tracks PAYMENT_CARD_REMOVE
      // before reloading.
      lifecycleHelper.enqueue(
          accountService.deletePaymentCard(cardId),
          new RemoveCardCallback(
                  getSessionManager(),
                  R.string.paymentcard_card_removeFailed_notFound,
                  AnalyticsEventSink.UserEvent.PAYMENT_CARD_REMOVE)
              .attach(getNavigator(), this));
    } else {
      showMessage(R.string.paymentcard_card_removeFailed_notAuthenticated);
    }
  }

  @Override
  public boolean canShowContextMenu(long cardId) {
    // For the Google Pay row this opens Google Pay or its store page and returns true; every other
    // card returns false.
    if (cardId == GOOGLE_PAY_CARD_ID) {
      openGooglePay();
      return true;
    }
    return false;
  }

  @Override
  public String getSetDefaultLabel() {
    return getText(R.string.paymentcard_card_action_setdefault);
  }

  @Override
  public String getDeleteLabel() {
    return getText(R.string.paymentcard_card_action_remove);
  }

  @Override
  public String getEditNameLabel() {
    return getText(R.string.paymentcard_card_action_modifyName);
  }

  @Override
  public String getDescriptionFormat() {
    return getText(R.string.paymentcard_card_format_detailed);
  }

  @Override
  public String getHeaderFormat() {
    return getText(R.string.paymentcard_card_format);
  }

  @Override
  public boolean onDialogResult(String dialogTag, DialogInfo.ButtonType buttonType, Object requestArg) {
    // Any button on the rename dialog triggers a reload; other tags return false and are left to
    // other listeners.
    if (LPCC_DIALOG.equals(dialogTag)) {
      loadCards();
      return true;
    }
    return false;
  }

  @Override
  public boolean isSelectionLocked(long id) {
    if (id == GOOGLE_PAY_CARD_ID) {
      return true;
    }
    return false;
  }

  @Override
  public boolean handleBack() {
    // Back pops to the previous screen without a result and always reports the event as handled.
    popWithPaymentResult(null);
    return true;
  }

  public final void clearAndShowMessage(@StringRes int message) {
    final ListPaymentCardsViewModel viewModel = getViewModel();

    viewModel.getCards().clear();
    showMessage(message);
  }

  @Override
  public void onCardClicked(long id) {
    final ListPaymentMethodsRoute transition = getTransition();
    // Only in select mode does a click return the card, as a SetupIntentResponse carrying just its
    // id. Otherwise the click does nothing.
    if (transition.getSelectCardMode()) {
      popWithPaymentResult(new SetupIntentResponse(id, null, null));
    }
  }

  public final void loadCards() {
    // A false return from loadOrders is handled like a logout: the list is cleared and the
    // not-authenticated message is shown.
    boolean ok = this.cardService.loadOrders(getNavigator(), new CardListLoader(this));
    if (!ok) {
      onSessionLoggedOut();
    }
  }

  private void showMessage(@StringRes int messageId) {
    // A zero resource id means there is no message, and nothing is shown.
    if (messageId != 0) {
      navigator21.showDialog(DialogInfo.internalError(messageId));
    }
  }

  public final void updateCardList(List<PaymentCard> actualCardList) {

    BaseController.LOG.debug("Got {} cards from backend", actualCardList.size());

    final List<PaymentCardItemModel> nextCards = new ArrayList<>();

    // The Google Pay row goes first, only when a payment method is added and the screen is not in
    // select mode. With two backend cards, that gives three items with Google Pay at index 0.
    if (paymentMethodAdded && !getTransition().getSelectCardMode()) {
      final PaymentCardItemModel googlePayCard =
          new PaymentCardItemModel(
              GOOGLE_PAY_CARD_ID,
              getText(R.string.generic_googlePay),
              "",
              new ObservableField<>(""),
              "",
              new ObservableBoolean(false),
              new ObservableBoolean(false));
      googlePayCard.setController(this);
      nextCards.add(googlePayCard);
    }

    for (final PaymentCard paymentCard : actualCardList) {
      final PaymentCardItemModel model = new PaymentCardItemModel(paymentCard, this);
      nextCards.add(model);
    }

    // Empty is judged on the built list, so a Google Pay row alone keeps the empty state off.
    getViewModel().getEmpty().set(nextCards.isEmpty());

    // Diff the new list into the current one.
    ListDiffUtils.diffWithComparator(
        getViewModel().getCards(),
        nextCards,
        (previous, next) -> ListPaymentCardsPresenter.samePaymentCard((PaymentCardItemModel) previous, (PaymentCardItemModel) next));

    final List<PaymentCardItemModel> currentCardList = getViewModel().getCards();
    // Values are copied pairwise by position, and only when the diffed list has the same length as
    // the new one.
    if (currentCardList.size() == nextCards.size()) {
      // Update the card observable values to the new ones.
      for (int i = 0; i < nextCards.size(); i++) {
        final PaymentCardItemModel currentCard = currentCardList.get(i);
        final PaymentCardItemModel newCard = nextCards.get(i);
        currentCard.isDefaultCard().set(newCard.isDefaultCard().get());
        currentCard.isExpired().set(newCard.isExpired().get());
        currentCard.getName().set(newCard.getName().get());
      }
    }
  }

  /** The actual item comparison function. */
  public static boolean samePaymentCard(PaymentCardItemModel previous, PaymentCardItemModel next) {
    // Two items count as the same when their card ids match; name and flags are ignored.
    return previous.getCardId() == next.getCardId();
  }

  @Override
  public ListPaymentMethodsRoute createTransition(BundleReader bundleReader) {
    return new ListPaymentMethodsRoute(bundleReader);
  }

  public void openGooglePay() {
    try {
      // If installed, Google Pay is launched through the package's launch intent, otherwise the
      // store page is opened. Any exception from either path is logged as a warning and dropped.
      if (isGooglePayInstalled()) {
        final Context context = getContext();
        context.startActivity(
            context.getPackageManager().getLaunchIntentForPackage(GOOGLE_PAY_PACKAGE));
      } else {
        openGooglePayMarket();
      }
    } catch (Exception e) {
      BaseController.LOG.warn("Failed to start Google Pay activity {}", e.getMessage());
    }
  }

  public final void openGooglePayMarket() {
    final Context context = getContext();

    final Intent intent =
        StoreIntents.buildPlayStoreIntent(context.getPackageManager(), GOOGLE_PAY_PACKAGE);
    // A null intent means no store app could be found for the package.
    if (intent != null) {
      try {
        context.startActivity(intent);
      } catch (Exception e) {
        BaseController.LOG.info("Could not start market to Google Pay with base URL {}", intent.getDataString());
      }
    } else {
      BaseController.LOG.info("Could not find any market for Google Pay");
    }
  }

  public final boolean isGooglePayInstalled() {
    try {
      // Any exception from the package lookup, such as the package not being found, counts as not
      // installed.
      PackageCompatKt.getPackageInfoCompat(
          getContext().getPackageManager(), GOOGLE_PAY_PACKAGE, 0);
      return true;
    } catch (Exception ignored) {
      return false;
    }
  }

  /** Receives the loaded cards and checks Google Pay readiness before showing them. */
  public static class CardListLoader implements OrderChecker.OrderRequestCallback {
    private final ListPaymentCardsPresenter presenter;

    public CardListLoader(ListPaymentCardsPresenter presenter) {
      this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object responseObj) {
      // The response is cast unchecked to a list of PaymentCard.
      onCardsLoaded((List<PaymentCard>) responseObj);
    }

    public void onCardsLoaded(@NonNull List<PaymentCard> actualCardList) {

      presenter.cardRepository.checkReadyToPayWithMethod(
          (state) -> {
            // The flag must be set before updateCardList runs, since that method reads it to
            // decide on the Google Pay row.
            presenter.paymentMethodAdded =
                state == GooglePayGateway.ReadyState.PAYMENT_METHOD_ADDED;
            final ListPaymentCardsViewModel viewModel = presenter.getViewModel();

            // The add button shows only outside select mode and only when the ready state is
            // AVAILABLE.
            viewModel
                .getAddVisible()
                .set(
                    !presenter.getTransition().getSelectCardMode()
                        && (state == GooglePayGateway.ReadyState.AVAILABLE));
            presenter.updateCardList(actualCardList);
            viewModel.getLoading().set(true);
            return null;
          });
    }

    @Override
    public void onError(NetworkException exception) {
      // A failed load empties the list and shows the load-failed message.
      presenter.clearAndShowMessage(R.string.paymentcard_list_loadFailed_message);
    }
  }

  public final void popWithPaymentResult(final SetupIntentResponse paymentScreenResponse) {

    final ListPaymentMethodsRoute transition = getTransition();
    // The screen to return to comes from the route's viewType, cast to ScreenName.
    final ScreenName previous = (ScreenName) transition.viewType;

    if (paymentScreenResponse != null) {
      // A response pops with that result; a null response pops plainly, as handleBack does.
      navigator21.popWithResult(previous, paymentScreenResponse);
    } else {
      navigator21.popView(previous);
    }
  }

  /** Reloads the cards after a card request and shows the given message on failure. */
  public class RemoveCardCallback extends ServiceCallback<Void> {
    /**
     * String shown when the request reports not-found.
     */
    public final int messageId;
    /**
     * Event tracked on success; null skips tracking.
     */
    public final AnalyticsEventSink.UserEvent actionType;

    public RemoveCardCallback(
        SessionContext sessionContext,
        @StringRes int messageId,
        AnalyticsEventSink.UserEvent actionType) {
      super(sessionContext);
      this.messageId = messageId;
      this.actionType = actionType;
    }

    @Override
    public void onResult(Void ok) {
      if (actionType != null) {
        messages.trackUserEvent(actionType);
      }
      loadCards();
    }

    @Override
    public boolean handleNotFound(NetworkException err) {
      // Shows the not-found message, reloads so the list matches the backend, and returns true to
      // mark the error as handled.
      showMessage(messageId);
      loadCards();
      return true;
    }
  }
}
