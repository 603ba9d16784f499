/*
 * Drives the gift card details screen in one of three modes taken from the transition: PREVIEW,
 * RECEIPT or CLAIM. On each start it copies the transition's card and mode into the view model and
 * picks a background image URI from the card's type and layout. Taps, long taps and back all
 * branch on the mode. They close this screen, clear the whole stack, or, in CLAIM, start a
 * redemption through GiftCardController whose callback clears the stack.
 */
package fi.valrano.app.feature.gift_cards

import android.net.Uri
import android.view.View
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.busy.CallTag
import fi.valrano.app.coupon.ViewModelBaseController
import fi.valrano.app.feature.gift_cards.GiftCardDetailsView.Mode
import fi.valrano.app.feature.gift_cards.model.DraftGiftCard
import fi.valrano.app.feature.gift_cards.model.ExistingGiftCardLayoutOption
import fi.valrano.app.feature.gift_cards.model.GiftCard
import fi.valrano.app.feature.gift_cards.model.GiftCardLayoutOption
import fi.valrano.app.feature.gift_cards.model.ImageSelected
import fi.valrano.app.feature.gift_cards.model.NewGiftCardLayoutOption
import fi.valrano.app.feature.gift_cards.model.RealizedGiftCard
import fi.valrano.app.giftcards.NewGiftCardLayoutOptionHolder
import fi.valrano.app.giftcards2.ViewClickHandler
import fi.valrano.app.screens.BackHandler
import fi.valrano.app.util2.AppLogger
import java.text.NumberFormat
import java.util.Locale

class GiftCardDetailsPresenter(
  private val navigatorProvider: ScreenProvider,
  private val giftCardService: GiftCardController,
) : ViewModelBaseController<GiftCardDetailsViewModel, GiftCardDetailsView>(GiftCardDetailsViewModel::class.java),
  ViewClickHandler,
  BackHandler {
  /**
   * Locale.US fixes the digit characters whatever the device locale, and zero fraction digits keep
   * the width a whole number.
   */
  private val numberFormat = NumberFormat.getNumberInstance(Locale.US).apply {
    // With zero fraction digits a value such as 1080.6 is rounded to a whole number, printing as
    // 1081 rather than with a decimal point.
    maximumFractionDigits = 0
    // Without grouping, 1440 prints as 1440 instead of 1,440.
    isGroupingUsed = false
  }

  /**
   * Holds the tag of the last redemption call and is null before the first one. It is kept across
   * taps so each call receives the tag from the call before it.
   */
  private var pendingRequest: CallTag? = null

  override fun createTransition(bundle: BundleReader) = GiftCardDetailsView(bundle)

  /**
   * PREVIEW pops only this screen and RECEIPT clears the whole stack. CLAIM returns false, so back
   * is not consumed here.
   */
  override fun handleBack(): Boolean {
    return when (transition.mode) {
      Mode.PREVIEW -> {
        navigatorProvider.route.popView(ScreenName.GIFT_CARD_DETAILS_VIEW)
        true
      }

      Mode.RECEIPT -> {
        navigatorProvider.route.popAll()
        true
      }

      Mode.CLAIM -> false
    }
  }

  private fun loadGiftCard() {
    // The previous tag is handed back in and the returned tag replaces it. The callback clears the
    // whole stack.
    pendingRequest = giftCardService.redeemGiftCard(
      pendingRequest,
      transition.giftCardCode,
    ) {
      navigatorProvider.route.popAll()
    }
  }

  override fun onStart() {
    super.onStart()
    // The card and mode are pushed again on every start, so the view model always matches the
    // transition.
    updateCardImage(transition.giftCard)
    viewModel.mode.set(transition.mode)
  }

  /**
   * Unlike back, a long tap in CLAIM also closes this screen, because CLAIM falls into the else
   * branch.
   */
  override fun onLongTap(view: View) {
    when (transition.mode) {
      Mode.RECEIPT -> navigatorProvider.route.popAll()
      else -> navigatorProvider.route.popView(ScreenName.GIFT_CARD_DETAILS_VIEW)
    }
  }

  override fun onTap(view: View) {
    when (transition.mode) {
      Mode.PREVIEW -> navigatorProvider.route.popView(ScreenName.GIFT_CARD_DETAILS_VIEW)
      Mode.RECEIPT -> navigatorProvider.route.popAll()
      // CLAIM is the one mode whose tap leaves the screen open; the stack is cleared later by the
      // redemption callback.
      Mode.CLAIM -> {
        loadGiftCard()
      }
    }
  }

  override fun createViewModel() = GiftCardDetailsViewModel()

  /**
   * Uses fixed English text for each mode rather than string resources, so it does not follow the
   * device language.
   */
  val screenTitle
    get() = when (transition.mode) {
      Mode.PREVIEW -> "Gift cards Preview"
      Mode.RECEIPT -> "Gift cards Receipt"
      Mode.CLAIM -> "Claim gift card"
    }

  private fun updateCardImage(
    card: GiftCard,
  ) {
    // The card is set before the URI. Each branch below sets the URI, null included, so a
    // new-layout card without an image clears any URI left from an earlier start.
    viewModel.giftCard.set(card)
    // Realized cards and existing layouts build the URI from a server template. A new layout with
    // no image yet shows no image, and a chosen image uses its own URI.
    when (card) {
      is RealizedGiftCard -> {
        viewModel.backgroundImageUri.set(buildImageUri(card.layout.backgroundImage))
      }

      is DraftGiftCard -> {
        when (val option = card.layout) {
          is ExistingGiftCardLayoutOption -> {
            viewModel.backgroundImageUri.set(buildImageUri(option.backgroundImage))
          }

          is NewGiftCardLayoutOption -> {
            when (val state = option.state) {
              is NewGiftCardLayoutOptionHolder -> viewModel.backgroundImageUri.set(null)
              is ImageSelected -> viewModel.backgroundImageUri.set(state.uri)
            }
          }
        }
      }
    }
  }

  // Fills the "{width}" placeholder of the template with a width suited to the screen.
  private fun buildImageUri(
    template: String,
  ): Uri {
    // The width is the display width in pixels, snapped by nearestWidth before it goes into the
    // template.
    val backgroundImageWidth = numberFormat.format(
      GiftCardLayoutOption.nearestWidth(
        getResources().getDisplayMetrics().widthPixels.toFloat(),
      ),
    )
    // Every occurrence of "{width}" is replaced, and a template without it is parsed unchanged.
    // For example, if nearestWidth gives 1440.0, the text "bg_{width}" becomes "bg_1440", with no
    // grouping comma or decimal part.
    return Uri.parse(template.replace("{width}", backgroundImageWidth))
  }

  private companion object {
    val logger = AppLogger.createLoggerForKClass(GiftCardDetailsPresenter::class)
  }
}
