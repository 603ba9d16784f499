/*
 * Shows a landing screen that stays invisible until the injected controller's observable state
 * reports loading, then fills two grids: one of fixed text tiles with icons and one of
 * bonus-priced product cards. When the state has no items, the text tiles are laid out two per row
 * with large top icons and the product container is hidden. Otherwise the tiles become a
 * single-column list with start icons, shown beside the products. Dependencies are injected in
 * onAttach before onCreateView registers the state callback, and onDestroyView removes that
 * callback. Primary and secondary actions are forwarded to the hosting context, which must
 * implement Listener.
 */
package fi.valrano.app.landing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.gridlayout.widget.GridLayout
import fi.valrano.app.R
import fi.valrano.app.analytics6.PromotionViewType
import fi.valrano.app.analytics6.WebViewRoute
import fi.valrano.app.authentication.AuthenticationScreen
import fi.valrano.app.bonusoffer.BonusOfferFragment
import fi.valrano.app.bonusoffer.BonusOfferItem
import fi.valrano.app.busy2.ProductLookup
import fi.valrano.app.databinding.OptionGridBinding
import fi.valrano.app.di.FragmentInjector
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.screens.BaseScreenFragment
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.util2.CurrencyFormatter
import fi.valrano.app.util2.addCallbackAndNotify
import javax.inject.Inject
import kotlin.math.max

class LandingPageFragment: BaseScreenFragment<BonusOfferFragment>() {

    companion object {
        /**
         * Stores the onboarding flag in the arguments bundle so it survives fragment recreation;
         * onCreateView reads it back with false as the default.
         */
        @JvmStatic
        fun newInstance(isOnboardingFlow: Boolean) = LandingPageFragment().apply {
            arguments = Bundle().apply { putBoolean(KEY_IS_ONBOARDING_FLOW, isOnboardingFlow) }
        }

        private const val KEY_IS_ONBOARDING_FLOW = "lpf_isOnboardingFlow"
    }

    /**
     * The injected fields below are set in onAttach by the entry point and must not be read before
     * it runs.
     */
    @Inject
    lateinit var productImageRepository: ProductImageLoader

    @Inject
    lateinit var controller: BonusOfferFragment

    @Inject
    lateinit var regionLinksService: ProductLookup

    @Inject
    lateinit var navigator: Navigator

    /**
     * Four fixed tiles, each pairing a description with a small icon for the list layout and a
     * larger one for the 2x2 grid; array order is the order in which cells are placed, row by row.
     */
    private val landingItems = arrayOf(
        LandingItem(
            R.string.authentication_front_description_app,
            R.drawable.ic_landing_app,
            R.drawable.ic_landing_app_60
        ),
        LandingItem(
            R.string.authentication_front_description_coupons,
            R.drawable.ic_landing_coupon,
            R.drawable.ic_landing_coupon_60
        ),
        LandingItem(
            R.string.authentication_front_description_benefit,
            R.drawable.ic_landing_bonus,
            R.drawable.ic_landing_bonus_60
        ),
        LandingItem(
            R.string.authentication_front_description_bonus,
            R.drawable.ic_landing_shield,
            R.drawable.ic_landing_shield_60
        )
    )

    /**
     * Set from the hosting context in onAttach; the public action methods forward to it.
     */
    lateinit var listener: Listener
    /**
     * Kept so onDestroyView can detach the callback from the controller state; null while no view
     * exists.
     */
    private var propertyCallback: Observable.OnPropertyChangedCallback? = null

    /* Calculate width of each cell in order to create [columnCount] amount of cells */
    private fun createGridParams(params: ViewGroup.LayoutParams, index: Int, columns: Int) =
        GridLayout.LayoutParams(params).apply {
            // Cell position comes from the index: with 2 columns, index 3 maps to column 1, row 1;
            // with 1 column, index 3 maps to column 0, row 3.
            columnSpec = GridLayout.spec(index % columns, 1f)
            rowSpec = GridLayout.spec(index / columns, 1f)

            // Zero width plus the 1f column weight makes cells share the row width equally instead
            // of keeping their measured width.
            width = 0
        }

    private fun populateProductList(inflater: LayoutInflater, layout: GridLayout, items: List<BonusOfferItem>) {
        // Clearing first keeps repeated state notifications from stacking duplicate cards.
        layout.removeAllViews()

        // A column count below 1 is raised to 1 so the modulo and division in createGridParams
        // never divide by zero.
        val columns = max(layout.columnCount, 1)
        // The format string receives the detailed currency text and is fetched once for all items.
        val fmt = getString(R.string.authentication_front_productPrice_for_bonusCustomer)

        for ((index, item) in items.withIndex()) {
            val v = inflater.inflate(R.layout.view_landing_page_product_item, layout, false)

            v.findViewById<TextView>(R.id.tv_product_name)!!.text = item.getName()
            // Items without a price get an empty price text.
            v.findViewById<TextView>(R.id.tv_bonus_price)!!.text =
                item.getPrice()?.let { fmt.format(CurrencyFormatter.formatCurrencyDetailed(it, item.getCurrency())) } ?: ""

            v.findViewById<View>(R.id.tv_bonusOffer_badge)!!.visibility = View.VISIBLE

            val iv = v.findViewById<ImageView>(R.id.iv_product_image)
            // Image loading is handed to the injected loader at list-browse size.
            productImageRepository.loadProduct(item, ProductImageLoader.ImageSize.LIST_BROWSE, iv)

            val params = createGridParams(v.layoutParams, index, columns)
            layout.addView(v, params)

            logger.trace("Added {} {}", item.getName(), params)
        }
    }

    /**
     * Rebuilds the info-tile grid, choosing column count, item layout and icon placement from
     * is2x2Grid.
     */
    private fun populateTextTiles(
        inflater: LayoutInflater,
        layout: GridLayout,
        items: Array<LandingItem>,
        is2x2Grid: Boolean
    ) {
        layout.removeAllViews()

        val (columns, layoutViewResId) = if (is2x2Grid) 2 to R.layout.view_landing_page_text_grid_item
        else 1 to R.layout.view_landing_page_text_list_item

        // The grid's column count is set from the same value passed to createGridParams, so every
        // column spec fits the grid.
        layout.setColumnCount(columns)

        for ((index, item) in items.withIndex()) {
            // Bounds are set to the intrinsic size because setCompoundDrawablesRelative, unlike
            // its WithIntrinsicBounds variant, draws with the drawable's existing bounds.
            val icon = ContextCompat.getDrawable(requireContext(), item.getIcon(is2x2Grid))!!.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
            // Both item layouts must have a TextView as root, or this cast throws.
            val v = inflater.inflate(layoutViewResId, layout, false) as TextView
            v.setText(item.textResId)

            if (is2x2Grid) {
                /* Draw icon as a vertical icon */
                TextViewCompat.setCompoundDrawablesRelative(v, null, icon, null, null)
            } else {
                /* Draw as a horizontal icon */
                TextViewCompat.setCompoundDrawablesRelative(v, icon, null, null, null)
            }
            layout.addView(v, createGridParams(v.layoutParams, index, columns))
        }
    }

    override fun getTitle() = AuthenticationScreen.AUTHENTICATION_LANDING_PAGE.description

    override fun getController2() = controller

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context must implement both Listener and the entry point provider, or these casts
        // throw; injecting here makes the fields ready before onCreateView.
        listener = context as Listener
        (context as FragmentInjector.EntryPointProvider).entryPoint().injectLandingPageFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<OptionGridBinding>(inflater, R.layout.fragment_landing_page, container, false)

        // Binds this fragment as the layout's option and passes the onboarding flag in as the
        // selected value.
        binding.setOption(this)
        binding.setSelected(requireArguments().getBoolean(KEY_IS_ONBOARDING_FLOW, false))

        // Hidden until the first qualifying state fills both grids, so partly built content is not
        // shown.
        binding.root.visibility = View.INVISIBLE

        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, property: Int) {
                // Nothing happens while the state is null.
                controller.state.get()?.let { state ->
                    if (!state.isLoading()) {
                        return
                    }

                    // An empty item list selects the 2x2 tile grid: zero items gives two tile
                    // columns and a hidden product container, while three items give a one-column
                    // tile list next to a visible product grid.
                    val is2x2Grid = state.getItems().isEmpty()

                    populateTextTiles(inflater, binding.secondGrid, landingItems, is2x2Grid)
                    // Null items are dropped before product cards are built.
                    populateProductList(inflater, binding.firstGrid, state.getItems().filterNotNull())

                    binding.container.visibility = if (is2x2Grid) View.GONE else View.VISIBLE

                    binding.root.visibility = View.VISIBLE
                }
            }
        }.also {
            controller.state.addCallbackAndNotify(it)
        }

        // Stored so onDestroyView can remove the callback; otherwise the controller state would
        // keep a reference to this view's binding after the view is destroyed.
        this.propertyCallback = callback

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removal runs once per view; clearing the field turns any later call into a no-op.
        propertyCallback?.let {
            controller.state.removeOnPropertyChangedCallback(it)
            propertyCallback = null
        }
    }

    /**
     * Implemented by the hosting context, as the cast in onAttach requires.
     */
    interface Listener {
        fun onPrimaryAction()

        fun onSecondaryAction()
    }

    fun onPrimaryAction() = listener.onPrimaryAction()
    fun onSecondaryAction() = listener.onSecondaryAction()

    /**
     * Records a hint for the bonus-benefits promotion, then opens the current region's benefits
     * link in a web view titled by the settings string.
     */
    fun openBonusBenefits() {
        appController.showHint(PromotionViewType.BONUS_BENEFITS.description)

        val url = regionLinksService.current.bonusClubBenefits
        navigator.navigate(WebViewRoute(url, R.string.setting_bonus_club_benefits_title))
    }

    /**
     * One tile's text and its two icon sizes; getIcon picks the large icon for the 2x2 grid and
     * the small one for the list.
     */
    class LandingItem(
        @StringRes val textResId: Int,
        @DrawableRes val iconResId: Int,
        @DrawableRes val largeIconResId: Int
    ) {
        @DrawableRes fun getIcon(large: Boolean) = if (large) largeIconResId else iconResId
    }
}
