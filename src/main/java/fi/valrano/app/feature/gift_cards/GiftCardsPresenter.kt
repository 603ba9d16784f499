/*
 * Drives the gift cards screen. buildItems lays out a top header and a received and a sent group
 * header. After login, both groups are filled with card rows from the gift card service, and the
 * cards are kept by id so that a row click opens a details view. A code in the header, whether
 * from the route or from a RedeemCodeEvent on the event bus, is redeemed through onCancel. The
 * order of calls matters: onStart fills the header code, onResume registers the bus subscriber and
 * observes the session, login loads both groups and tries the route code once, logout empties both
 * groups, and onDestroy undoes the registrations.
 */
package fi.valrano.app.feature.gift_cards

import android.os.Bundle
import android.text.format.DateUtils.FORMAT_NUMERIC_DATE
import android.text.format.DateUtils.FORMAT_SHOW_DATE
import android.text.format.DateUtils.FORMAT_SHOW_YEAR
import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.busy.CallTag
import fi.valrano.app.busy2.ConfigRepository
import fi.valrano.app.coupon.ViewModelBaseController
import fi.valrano.app.feature.gift_cards.model.RealizedGiftCard
import fi.valrano.app.giftcards2.BuyGiftCardRoute
import fi.valrano.app.giftcards2.GiftCardsViewRoute
import fi.valrano.app.giftcards2.Reloadable
import fi.valrano.app.restaurant.LoadCallback
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.util2.WeakEventSubscriber
import net.danlew.android.joda.DateUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftCardsPresenter(
    private val navigatorProvider: ScreenProvider,
    private val giftCardService: GiftCardController,
    private val deviceConfigurationService: ConfigRepository,
) : ViewModelBaseController<GiftCardsViewModel, GiftCardsViewRoute>(GiftCardsViewModel::class.java),
    GiftCardHeaderViewModel.Listener, Reloadable
{
    override fun createViewModel(): GiftCardsViewModel = GiftCardsViewModel()

    companion object {
        private const val KEY_AUTOMATIC_REDEEM_TRIED = "gcc_automatic_redeem_tried"
    }

    // Set once the route's code has been tried, and saved with the state so that a recreated
    // presenter keeps it.
    private var automaticRedeemTried = false

    // Each call tag is returned by a service call and handed back to the next call of the same
    // kind, so each of the three requests keeps its own tag.
    private var receivedSubscription: CallTag? = null
    private var sentSubscription: CallTag? = null
    private var redeemSubscription: CallTag? = null

    // Built from each load result and read by the click handlers; each load replaces the whole map
    // rather than changing it in place.
    private var receivedCardsById = mapOf<String, RealizedGiftCard>()
    private var sentCardsById = mapOf<String, RealizedGiftCard>()
    // One listener instance is set on every row that buildReceivedViewModel makes, and the sent
    // listener below on every sent row.
    private val onReceivedCardClick = object : GiftCardListItemMvvm2.ItemClickListener {
        override fun onItemClicked(item: GiftCardListItemMvvm2) = onReceivedCardClicked(item)
    }
    private val onSentCardClick = object : GiftCardListItem2.ItemClickListener {
        override fun onItemClicked(item: GiftCardListItem2) = onSentCardClicked(item)
    }
    // Carries a code to redeem; posting one on the bus fills the header field and runs the same
    // redeem path as onCancel.
    class RedeemCodeEvent(val code: String)
    class GiftCardEventSubscriber(
        eventBus: EventBus,
        target: GiftCardsPresenter
    ) : WeakEventSubscriber<GiftCardsPresenter>(eventBus, target) {

        /**
         * ThreadMode.MAIN delivers the event on the main thread whatever thread posted it, so the
         * header field is written there.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onRedeemGiftCardCode(event: RedeemCodeEvent) {
            // A null target means the event is ignored.
            target?.let { fragment ->
                val headerViewModel = fragment.findHeaderViewModel()
                // Fills the header field, then onCancel redeems it. Without a header item, nothing
                // is set and onCancel returns early.
                headerViewModel?.giftCardCode?.setValue(event.code)
                fragment.onCancel()
            }
        }
    }

    // Lazy, so the same instance is registered in onResume and unregistered in onDestroy.
    private val eventHandler by lazy { GiftCardEventSubscriber(eventBus, this) }

    // Kept as a field so that onDestroy deselects the same object that onSessionLoggedIn selected.
    private val onCountryChanged = object : LoadCallback {
        override fun onResult(success: Boolean) = updateCountryVisibility(success)
    }

    private fun updateCountryVisibility(success: Boolean) {
        // On failure, purchaseEnabled keeps whatever value it had before.
        if (success) {
            val country = sessionManager.session.store.countryCode
            val isAvailable = deviceConfigurationService.isGiftCardAvailable(country)
            findHeaderViewModel()?.purchaseEnabled?.set(isAvailable)
        }
    }

    private fun onReceivedCardClicked(item: GiftCardListItemMvvm2) {
        // Item ids are card ids. A click with no matching card is ignored.
        val card = receivedCardsById[item.id]
        card?.let {
            val view = GiftCardDetailsView(card, "", GiftCardDetailsView.Mode.PREVIEW)
            navigatorProvider.route.navigate(view)
        }
    }

    private fun onSentCardClicked(item: GiftCardListItem2) {
        val card = sentCardsById[item.id]
        card?.let {
            val view = GiftCardDetailsView(card, "", GiftCardDetailsView.Mode.PREVIEW)
            navigatorProvider.route.navigate(view)
        }
    }

    // Returns the first item of the header type, or null when the list holds none.
    fun findHeaderViewModel(): GiftCardHeaderViewModel? {
        return viewModel.items.firstNotNullOfOrNull { it as? GiftCardHeaderViewModel }
    }

    // Reload goes to the authentication screen instead of refetching cards.
    override fun reload() = navigatorProvider.route.navigate(Transition(ScreenName.AUTHENTICATE_USER))


    // The received header is the first group header; if the list held only one group header, this
    // and findSentGroupHeader would return the same item.
    fun findReceivedGroupHeader(): GiftCardGroupHeaderViewModel? {
        return viewModel.items.firstNotNullOfOrNull { it as? GiftCardGroupHeaderViewModel }
    }


    // Logged-out users get the ad view screen name.
    fun getScreenName(): String =
        if (sessionManager.isLoggedIn) ScreenName.GIFT_CARDS_VIEW.description
        else "Gift cards ad view"


    // The sent group header is the last group header in the list.
    fun findSentGroupHeader(): GiftCardGroupHeaderViewModel? {
        // reversed scans a reversed copy from the end and leaves the items themselves unchanged.
        return viewModel.items.reversed().firstNotNullOfOrNull { it as? GiftCardGroupHeaderViewModel }
    }


    fun buildItems(viewModel: GiftCardsViewModel) {
        // Order matters. The received header is found as the first group header and the sent
        // header as the last, so any group header added between them would change which one each
        // finder returns.
        val items = mutableListOf<GiftCardListItem>().apply {
            // Item 0 is the top header with the code field; items 1 and 2 are the received and
            // sent group headers, both starting with their placeholder text.
            add(GiftCardHeaderViewModel())
            add(GiftCardGroupHeaderViewModel(getText(R.string.gift_cards_received_title), getText(R.string.gift_cards_received_placeholder)))
            add(GiftCardGroupHeaderViewModel(getText(R.string.gift_cards_sent_title), getText(R.string.gift_cards_sent_placeholder)))
        }

        viewModel.items.update(items)
    }

    override fun createTransition(bundle: BundleReader) = GiftCardsViewRoute(bundle)

    override fun onPurchase() {
        navigatorProvider.route.navigate(BuyGiftCardRoute())
    }

    private fun applyReceivedToGroup(list: List<ReceivedGiftCardViewModel>) {
        findReceivedGroupHeader()?.let { headerModel ->
            val placeholder = if (list.isEmpty()) getText(R.string.gift_cards_received_placeholder) else ""
            // An empty group shows its placeholder text, and a non-empty group clears it.
            headerModel.headerDetails.set(placeholder)

            // Example: [header, received header, r1, sent header] with a new list [r2, r3] becomes
            // [header, received header, r2, r3, sent header], since the received header's index is
            // 1 and insertion is at 2.
            val items = ArrayList(viewModel.items).apply {
                // Drops every card of this group first, so each load replaces the group instead of
                // appending to it.
                removeAll(filterIsInstance<ReceivedGiftCardViewModel>())
                // The header index comes from the list before removal. This is still correct
                // because the removed cards all sit after their header, so its position does not
                // move.
                addAll(viewModel.items.indexOf(headerModel) + 1, list)
            }
            viewModel.items.update(items)
        }
    }

    // Mirror of applyReceivedToGroup for the sent header; because that header is the last item
    // apart from its own cards, the new cards end up at the end of the list.
    private fun applySentToGroup(list: List<SentGiftCardViewModel>) {
        findSentGroupHeader()?.let { headerModel ->
            val placeholder = if (list.isEmpty()) getText(R.string.gift_cards_sent_placeholder) else ""
            headerModel.headerDetails.set(placeholder)

            val items = ArrayList(viewModel.items).apply {
                removeAll(filterIsInstance<SentGiftCardViewModel>())
                addAll(viewModel.items.indexOf(headerModel) + 1, list)
            }
            viewModel.items.update(items)
        }
    }

    override fun onSessionLoggedOut() {
        super.onSessionLoggedOut()
        // Clears both maps and both lists, so clicks on stale items find no card and do nothing.
        viewModel.shown = false
        // Purchase stays off until a successful country load after the next login.
        findHeaderViewModel()?.purchaseEnabled?.set(false)
        val empty = mapOf<String, RealizedGiftCard>()
        receivedCardsById = empty
        applyReceivedToGroup(listOf())
        val emptySent = mapOf<String, RealizedGiftCard>()
        sentCardsById = emptySent
        applySentToGroup(listOf())
    }

    override fun onSessionLoggedIn() {
        super.onSessionLoggedIn()
        viewModel.shown = true
        // Removed again in onDestroy.
        deviceConfigurationService.onSelected(onCountryChanged)

        // The callback rebuilds the map and the rows from the full result; a card id that appears
        // twice keeps the later card in the map but still gets two rows.
        receivedSubscription = giftCardService.loadRedeemedGiftCards(receivedSubscription) { cards ->
            val byId = mutableMapOf<String, RealizedGiftCard>()
            cards.forEach { card ->
                byId[card.id] = card
            }
            receivedCardsById = byId
            val receivedCards = cards.map { card ->
                buildReceivedViewModel(card)
            }
            applyReceivedToGroup(receivedCards)
        }

        sentSubscription = giftCardService.loadPurchasedGiftCards(sentSubscription, { cards ->
            val byId = mutableMapOf<String, RealizedGiftCard>()
            cards.forEach { card ->
                byId[card.id] = card
            }
            sentCardsById = byId
            val sentCards = cards.map { card ->
                buildSentViewModel(card)
            }
            applySentToGroup(sentCards)
        })

        // The code from the route is tried only once. The flag is kept under
        // KEY_AUTOMATIC_REDEEM_TRIED so that logging in again does not repeat it.
        if (!automaticRedeemTried) {
            automaticRedeemTried = true
            // onCancel redeems whatever code onStart put in the header; a blank code makes this a
            // no-op but still uses up the single attempt.
            onCancel()
        }
    }

    override fun onStart() {
        super.onStart()

        // Without a header item, the route code is ignored and no listener is attached.
        val headerViewModel = findHeaderViewModel() ?: return
        // Attaches this presenter so the header's callbacks reach it.
        headerViewModel.setListener(this)

        // Throws if the transition is not a GiftCardsViewRoute. The code set here is what the
        // automatic attempt in onSessionLoggedIn redeems.
        val code = (transition as GiftCardsViewRoute).code
        headerViewModel.giftCardCode.setValue(code)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each registration is undone here: the bus subscriber and the session observation from
        // onResume, and the country callback from onSessionLoggedIn.
        eventBus.unregister(eventHandler)

        unobserveSession()

        deviceConfigurationService.onDeselected(onCountryChanged)
    }

    override fun saveState(outState: Bundle) {
        super.saveState(outState)

        outState.putBoolean(KEY_AUTOMATIC_REDEEM_TRIED, automaticRedeemTried)
    }

    override fun onResume() {
        super.onResume()
        // Session observation starts here, after onStart has set the header code, so a login
        // reported from now on finds that code in the header.
        eventBus.register(eventHandler)
        observeSession()
    }

    override fun restoreState(inState: Bundle) {
        super.restoreState(inState)

        // A bundle without the key gives false, so the automatic attempt is then made again.
        automaticRedeemTried = inState.getBoolean(KEY_AUTOMATIC_REDEEM_TRIED)
    }

    override fun onViewModelCreated(viewModel: GiftCardsViewModel) {
        buildItems(viewModel)
    }

    override fun onCancel() {
        // A missing or blank code does nothing and makes no service call.
        val code = findHeaderViewModel()?.giftCardCode?.getValue() ?: return
        if (code.isBlank()) return
        // Example: a redeemed card whose status is PAID opens in CLAIM mode with the entered code;
        // any other status opens a preview.
        redeemSubscription = giftCardService.redeemGiftCard(redeemSubscription, code, true) { value ->
            val mode = when(value.status) {
                RealizedGiftCard.GiftCardStatus.PAID -> GiftCardDetailsView.Mode.CLAIM
                else -> GiftCardDetailsView.Mode.PREVIEW
            }
            val view = GiftCardDetailsView(value, code, mode)
            navigatorProvider.route.navigate(view)
        }
    }

    // The creation date fills received, the redeem date, if any, fills redeemed, the formatted
    // value fills sum, and the card id lets a click find the card again.
    private fun buildReceivedViewModel(card: RealizedGiftCard): ReceivedGiftCardViewModel {
        val title = card.id
        // Numeric date with year and no time of day.
        val timeString = DateUtils.formatDateTime(context, card.creationTime, FORMAT_NUMERIC_DATE or FORMAT_SHOW_DATE or FORMAT_SHOW_YEAR)
        val message = getFormattedText(R.string.generic_gift_card_received, timeString)

        // A card with no redeem time gets empty redeem text, not null.
        val redeemDetails =  card.redeemTime?.let {
            val redeemTimeString = DateUtils.formatDateTime(context, it, FORMAT_NUMERIC_DATE or FORMAT_SHOW_DATE or FORMAT_SHOW_YEAR)
            getFormattedText(R.string.generic_gift_card_redeemed, redeemTimeString)
        }.orEmpty()
        // id gets the card id, and title gets the code from the card's value.
        val title2 = card.value.format()
        return ReceivedGiftCardViewModel(
            id = title,
            received = message,
            redeemed = redeemDetails,
            sum = title2,
        ).apply {
            setListener(onReceivedCardClick)
        }
    }

    // Works like buildReceivedViewModel, with an added receiver line, and the creation date goes
    // into sent.
    private fun buildSentViewModel(card: RealizedGiftCard): SentGiftCardViewModel {
        val title = card.id

        // The receiver phone number is inserted into the localized format string.
        val receiver = getFormattedText(R.string.gift_cards_sent_receiver, card.receiverPhoneNumber)

        val timeString = DateUtils.formatDateTime(context, card.creationTime, FORMAT_NUMERIC_DATE or FORMAT_SHOW_DATE or FORMAT_SHOW_YEAR)
        val message = getFormattedText(R.string.generic_gift_card_sent, timeString)

        val redeemDetails = card.redeemTime?.let {
            val redeemTimeString = DateUtils.formatDateTime(context, it, FORMAT_NUMERIC_DATE or FORMAT_SHOW_DATE or FORMAT_SHOW_YEAR)
            getFormattedText(R.string.generic_gift_card_redeemed, redeemTimeString)
        }.orEmpty()
        val title2 = card.value.format()

        return SentGiftCardViewModel(
            id = title,
            receiver = receiver,
            sent = message,
            redeemed = redeemDetails,
            sum = title2,
        ).apply {
            setListener(onSentCardClick)
        }
    }
}
