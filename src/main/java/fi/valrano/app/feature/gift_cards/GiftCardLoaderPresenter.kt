/*
 * Controller for a screen that loads the user's purchased gift cards, picks the card whose id the
 * route names, and opens it in preview mode. All behaviour passes through reduce, a small state
 * machine over Idle, Loading, Loaded and Error states. Session events, destroy and the load
 * callbacks drive it. Logging in starts a load, logging out moves to Error with a dialog, and
 * destroy cancels a pending request. A loaded card is saved in and restored from the bundle, so
 * the card reopens without a reload. Error dialogs pop this screen when dismissed.
 */
package fi.valrano.app.feature.gift_cards

import android.app.AlertDialog
import android.os.Bundle
import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.busy.CallTag
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.feature.gift_cards.model.RealizedGiftCard
import fi.valrano.app.giftcards2.GiftCardLoaderRoute
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.getParceled
import fi.valrano.app.util2.putParceled
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GiftCardLoaderPresenter(
  private val giftCardService: GiftCardController,
  navigatorProvider: ScreenProvider,
) : BaseController<GiftCardLoaderRoute>() {
  private val logger = AppLogger.createLoggerForObject(this)

  private val navigator = navigatorProvider.route

  /**
   * Starts Idle, so the first login begins a load; changed only by reduce and restoreState.
   */
  private var state: State = IdleState

  override fun saveState(outState: Bundle) {
    super.saveState(outState)
    // Only a LoadedState card is stored; the others store null, so restoring after an interrupted
    // load comes back Idle and loads again.
    outState.putParceled(
      "gclv_gift_card",
      when (val current = state) {
        IdleState, ErrorState -> null

        is LoadedState -> current.giftCard

        is LoadingState -> null
      },
    )
  }

  override fun restoreState(inState: Bundle) {
    super.restoreState(inState)
    state = when (val restoredGiftCard = inState.getParceled("gclv_gift_card") as RealizedGiftCard?) {
      null -> IdleState
      else -> LoadedState(restoredGiftCard)
    }
  }

  override fun onResume() {
    super.onResume()
    observeSession()
  }

  override fun onSessionLoggedIn() {
    super.onSessionLoggedIn()
    // From Idle this starts a load; from Loaded it reopens the restored card without a request.
    reduce(ResumeEvent)
  }

  override fun onSessionLoggedOut() {
    super.onSessionLoggedOut()
    // StartEvent shows the error dialog and moves to Error from whatever state is current.
    reduce(StartEvent)
  }

  override fun onDestroy() {
    super.onDestroy()
    reduce(PauseEvent)
  }

  private fun failWithError(): State {
    showErrorDialog()
    return ErrorState
  }

  private fun cancelLoading(
    current: State,
  ): State {
    return when (current) {
      is LoadingState -> {
        // Loading becomes Error here without showing a dialog.
        giftCardService.cancelRequest(current.requestTag)
        ErrorState
      }

      IdleState, ErrorState, is LoadedState -> current
    }
  }

  sealed class State

  object IdleState : State()

  data class LoadingState(val requestTag: CallTag) : State()

  data class LoadedState(val giftCard: RealizedGiftCard) : State()

  object ErrorState : State()

  sealed class Event

  private fun reduce(event: Event) {
    val current = state

    // The when is exhaustive over the sealed Event, so a new event type must get a branch here.
    val next = when (event) {
      ResumeEvent -> onLoadRequested(current)
      PauseEvent -> cancelLoading(current)
      StartEvent -> failWithError()
      is CardsLoadedEvent -> onCardsLoaded(current, event.giftCards)
      FailedEvent -> onFailed(current)
    }

    if (logger.isDebugEnabled) {
      // A first load logs, for example, "IdleState + ResumeEvent => LoadingState".
      logger.logMessage(
        LogLevel.DEBUG,
        current::class.java.simpleName + " + " + event::class.java.simpleName + " => " + next::class.java.simpleName,
      )
    }

    state = next
  }

  private fun onLoadRequested(
    current: State,
  ): State {
    return when (current) {
      IdleState -> {
        // Both callbacks feed back into reduce; a null tag means no request was started and is
        // handled as an immediate failure.
        val tag = giftCardService.loadPurchasedGiftCards(
          null,
          { giftCards -> reduce(CardsLoadedEvent(giftCards)) },
          { reduce(FailedEvent) },
        )
        if (tag != null) {
          LoadingState(tag)
        } else {
          showErrorDialog()
          ErrorState
        }
      }

      is LoadedState -> {
        // Already loaded: opens the card again and stays Loaded.
        openGiftCard(current.giftCard)
        current
      }

      is LoadingState, ErrorState -> current
    }
  }

  private fun onCardsLoaded(
    current: State,
    giftCards: List<RealizedGiftCard>,
  ): State {
    return when (current) {
      is LoadingState -> {
        // Matches against the route's giftCardId; no match, including an empty list, ends in Error
        // with a dialog.
        val giftCard = giftCards.find { giftCard ->
          giftCard.id == transition.giftCardId
        }
        if (giftCard != null) {
          openGiftCard(giftCard)
          LoadedState(giftCard)
        } else {
          showErrorDialog()
          ErrorState
        }
      }

      // Results arriving in any other state, such as after a cancel, are dropped.
      IdleState, is LoadedState, ErrorState -> current
    }
  }

  private fun onFailed(
    current: State,
  ) = when (current) {
    is LoadingState -> {
      showErrorDialog()
      ErrorState
    }

    // Failures outside Loading are ignored, so a late failure after Error shows no second dialog.
    IdleState, is LoadedState, ErrorState -> current
  }

  // Polls once a second until the navigator can navigate, then runs the action.
  private fun navigateWhenReady(action: (Navigator) -> Unit) {
    val scope = activeScope
    // With no active scope the action is dropped and nothing navigates.
    if (scope != null) {
      scope.launch {
        while (!navigator.canPop()) {
          delay(1000)
        }
        action(navigator)
      }
    }
  }

  private fun openGiftCard(
    card: RealizedGiftCard,
  ) {
    // Because navigation waits for canPop, a card loaded early opens only once the navigator is
    // ready.
    navigateWhenReady { navigator ->
      navigator.navigate(
        GiftCardDetailsView(
          card,
          "",
          GiftCardDetailsView.Mode.PREVIEW,
        ),
      )
    }
  }

  private object ResumeEvent : Event()

  private object PauseEvent : Event()

  private object StartEvent : Event()

  private class CardsLoadedEvent(val giftCards: List<RealizedGiftCard>) : Event()

  private object FailedEvent : Event()

  override fun createTransition(bundle: BundleReader) = GiftCardLoaderRoute(bundle)

  private fun showErrorDialog() {
    /**
     * The only button pops this screen by name, which is how every path that shows this dialog
     * leaves the loader.
     */
    AlertDialog
      .Builder(getContext())
      .setMessage(R.string.generic_error_description_operation_failed)
      .setNeutralButton(R.string.generic_ok) { _, _ ->
        navigator.popView(ScreenName.GIFT_CARD_LOADER_VIEW)
      }
      .show()
  }

  init {
    // Runs at construction, before any state restore or session event.
    navigator.setTopEntryLocked(ScreenName.GIFT_CARD_LOADER_VIEW)
  }
}
