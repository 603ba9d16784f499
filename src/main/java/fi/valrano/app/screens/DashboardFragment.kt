/*
 * Dashboard screen that binds a data-bound layout, fills a plain LinearLayout with views built by
 * a DashboardAdapter, and shrinks and fades the logo as the content scrolls. onAttach injects the
 * controller and location holder, then gets the navigator, refreshable and visibility listener by
 * casting the host context. The host must therefore implement ComponentProvider, RouteProvider,
 * Refreshable and VisibilityListener. Logo scale lives in a field, is saved to the bundle and is
 * reapplied when the view is created. Visibility is reported to the host on start, stop and hide
 * changes, and real location updates run between onResume and onPause.
 */
package fi.valrano.app.screens

import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.analytics6.RouteProvider
import fi.valrano.app.analytics6.DisplaySettingsScreen
import fi.valrano.app.authentication.AuthenticationScreen
import fi.valrano.app.dashboard.item.DashboardAdapter
import fi.valrano.app.databinding.FragmentDashboardBinding
import fi.valrano.app.dashboard.DashboardController
import fi.valrano.app.di.AppComponent.ComponentProvider
import fi.valrano.app.location.LocationHolder
import fi.valrano.app.orderdetails.ResourcesProvider
import fi.valrano.app.buildorder2.Refreshable
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.view.ObservableScrollView
import javax.inject.Inject

class DashboardFragment : BaseScreenFragment<DashboardController>(), ResourcesProvider, MarketingNotificationPromotionFragment.InteractionHandler,
    DashboardController.PromotionListener {

    override fun getTitle(): String {
        return AuthenticationScreen.DASHBOARD.description
    }

    override fun isAnimated(): Boolean {
        return true
    }

    fun onNavigateClick(view: View) {
        navigator.navigate(DisplaySettingsScreen())
    }

    /**
     * Asks the host, through its Refreshable role, to refresh.
     */
    fun onClubIdentifierClick(ignored: View) {
        clubIdentifierPresenter.refresh()
    }

    fun interface VisibilityListener {
        fun onDashboardVisibilityChanged(visible: Boolean)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as ComponentProvider).component().injectMenuItemScreen(this)
        navigator = (context as RouteProvider).route
        clubIdentifierPresenter = context as Refreshable
        dashboardVisibilityListener = context as VisibilityListener
        // Must follow the injection above, since controller is lateinit and is only set there.
        controller.promotionListener = this
    }

    /**
     * Passes this fragment to the controller as the interaction handler.
     */
    override fun onReadyToLaunch() {
        controller.handleInteraction(this)
    }

    override fun onPromotionDismissed() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding =
            DataBindingUtil.inflate<FragmentDashboardBinding>(inflater, R.layout.fragment_dashboard, container, false)
        binding.priceModel = controller.sessionStore
        binding.detailsViewModel = this
        binding.headerModel = controller.bannerViewModel
        binding.footerModel = controller.bannerController

        val adapter = DashboardAdapter(
            inflater,
            controller.dashboardItems
        )
        // Every item view is created and bound up front, with no recycling, so all dashboard items
        // exist at once.
        populateContent(adapter, binding.llContent)
        // Set after population, so only later additions and removals of children are animated.
        binding.llContent.layoutTransition = LayoutTransition()

        val logo: View = binding.layoutLogo
        val scrollView = binding.svContent
        val scaleLimit = resources.getDimensionPixelSize(R.dimen.dashboard_logo_max_height)
        // With a saved bundle the stored scale is used, falling back to 0 when the key is absent.
        // Without a bundle the current field is used, which is 1 on first creation and the last
        // scroll value when the view is rebuilt.
        applyLogoScale(
            logo, savedInstanceState?.getFloat(BUNDLE_LOGO_SCALE, 0.0f) ?: logoScale
        )

        // Recomputes the scale on every scroll change, capturing this view's scroll view, limit
        // and logo.
        val scrollListener = object : ObservableScrollView.OnScrollChangedListener {
            override fun onScrollChanged() = // Calculate logo scale
            updateLogoScale(
                scrollView, scaleLimit, this@DashboardFragment, logo
            )
        }
        scrollView.addOnScrollListener(scrollListener)

        // Kept so onDestroyView can detach it from the scroll view.
        this.scrollListener = scrollListener
        this.binding = binding
        return binding.root
    }

    /**
     * Clears detailsViewModel, which is this fragment, and the scroll listener before unbinding.
     * This keeps the binding and views from holding the fragment after its view is gone.
     */
    override fun onDestroyView() {
        val binding = this.binding
        if (binding != null) {
            binding.detailsViewModel = null
            if (scrollListener != null) {
                binding.svContent.removeOnScrollListener(scrollListener!!)
            }
            scrollListener = null
            binding.unbind()
        }
        this.binding = null
        super.onDestroyView()
    }

    /**
     * Called when the fragment is hidden or shown through a transaction. It reports visibility
     * even though onStart and onStop are not called then.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        dashboardVisibilityListener.onDashboardVisibilityChanged(!hidden)
    }

    override fun onPause() {
        super.onPause()
        locationHolder.disableRealUpdates()
    }

    override fun onResume() {
        super.onResume()
        locationHolder.enableRealUpdates(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat(BUNDLE_LOGO_SCALE, logoScale)
    }

    override fun onStart() {
        super.onStart()
        dashboardVisibilityListener.onDashboardVisibilityChanged(!isHidden)
    }

    /**
     * Reports invisible before the superclass stop.
     */
    override fun onStop() {
        dashboardVisibilityListener.onDashboardVisibilityChanged(false)
        super.onStop()
    }

    private var binding: FragmentDashboardBinding? = null

    @Inject
    lateinit var controller: DashboardController

    private lateinit var navigator: Navigator

    private lateinit var dashboardVisibilityListener: VisibilityListener

    private lateinit var clubIdentifierPresenter: Refreshable

    override fun getController2(): DashboardController {
        return controller
    }

    /**
     * removeAllViews keeps repeated calls from adding duplicates. Each position gets its own
     * holder, created for its view type and bound before its itemView is added.
     */
    private fun populateContent(adapter: DashboardAdapter, container: LinearLayout) {
        container.removeAllViews()
        for (i in 0 until adapter.itemCount) {
            val viewType = adapter.getItemViewType(i)
            val viewHolder = adapter.onCreateViewHolder(container, viewType)
            adapter.bindViewHolder(viewHolder, i)
            container.addView(viewHolder.itemView)
        }
    }

    @Inject
    lateinit var locationHolder: LocationHolder

    private var scrollListener: ObservableScrollView.OnScrollChangedListener? = null

    private var logoScale: Float = 1f

    companion object {
        private fun updateLogoScale(
            listener: ObservableScrollView, limit: Int, dashboardFragment: DashboardFragment, logo: View
        ) {
            val maxScrollPoints: Float = limit.toFloat()
            // Scroll counts double against the limit. For example, with a limit of 200 px and
            // scrollY 50, the value is 200 - 100 = 100, giving a scale of 0.5. A scrollY of 100 or
            // more gives 0, and 0 gives 1. Values are clamped to 0..limit.
            val currentScrollPoints = (limit - (listener.getScrollY() * 2)).coerceIn(0, limit).toFloat()

            val logoScale = (currentScrollPoints / maxScrollPoints).coerceIn(0.0f, 1.0f)
            applyLogoScale(logo, logoScale)
            // Stored on the fragment so onSaveInstanceState and later view recreation pick up the
            // latest scale.
            dashboardFragment.logoScale = logoScale
        }

        /**
         * Alpha follows the scale, so the logo fades out as it shrinks.
         */
        private fun applyLogoScale(logo: View, logoScale: Float) {
            logo.scaleX = logoScale
            logo.scaleY = logoScale
            logo.alpha = logoScale
        }

        /**
         * Sets only the exit and pop-enter animations in the fragment arguments. The dashboard
         * slides left when covered and back in from the left when returned to.
         */
        fun newInstance(): DashboardFragment {
            val fragment = DashboardFragment()
            BaseAnimatedFragment.FragmentArgsBuilder().putResId(
                BaseAnimatedFragment.Transition.EXIT, R.anim.slide_to_left
            ).putResId(
                BaseAnimatedFragment.Transition.POP_ENTER, R.anim.slide_from_left
            ).applyTo(fragment)
            return fragment
        }

        private const val BUNDLE_LOGO_SCALE = "dbf_current_logo_scale"
    }

}
