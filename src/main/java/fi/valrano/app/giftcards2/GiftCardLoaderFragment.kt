/*
 * Screen fragment for the gift card loader. It receives its GiftCardLoaderPresenter by injection
 * when attached, uses the fixed screen name's description as its title, and inflates a static
 * layout with no data binding.
 */
package fi.valrano.app.giftcards2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.di.AppComponent
import fi.valrano.app.feature.gift_cards.GiftCardLoaderPresenter
import fi.valrano.app.screens.BaseScreenFragment
import javax.inject.Inject

/**
 * [BaseScreenFragment] implementation that shows the gift card loader layout.
 */
class GiftCardLoaderFragment : BaseScreenFragment<GiftCardLoaderPresenter>() {
    @Inject
    lateinit var controller: GiftCardLoaderPresenter

    override fun getController2() = controller

    override fun getTitle(): String? = ScreenName.GIFT_CARD_LOADER_VIEW.description

    override fun onAttach(context: Context) {
        // The hosting context must implement AppComponent.ComponentProvider; otherwise the cast
        // throws.
        super.onAttach(context)
        (context as AppComponent.ComponentProvider).component().injectTermsScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_gift_card_loader, container, false)
}
