/*
 * Builds the settings screen from a data-bound layout. The header, the app version and two grids
 * of menu buttons are created once per view, while the list of configuration links below them is
 * rebuilt from the view model's state each time the screen starts. onAttach must run first: it
 * injects the services, takes the navigator and refresher from the host and creates the view model
 * that later steps read. Button and row clicks go through a small navigation adapter to each menu
 * item's action. Link clicks either open an in-app web view route or hand the address to an
 * external launcher.
 */
package fi.valrano.app.settings2

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import fi.valrano.app.R
import fi.valrano.app.analytics6.RouteProvider
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.WebViewUrlRoute
import fi.valrano.app.busy2.ProductLookup
import fi.valrano.app.busy2.PushTokenRegistrar
import fi.valrano.app.buildorder2.Refreshable
import fi.valrano.app.catalog.Link
import fi.valrano.app.databinding.ProductGridBinding
import fi.valrano.app.di.AppComponent.ComponentProvider
import fi.valrano.app.image.TextsLoader
import fi.valrano.app.screens.BaseAnimatedFragment
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.util2.AppVersion
import fi.valrano.app.util2.SharedPrefs
import fi.valrano.app.util2.UrlLauncher
import fi.valrano.mobile_services.core.ServiceFactory
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A Fragment to manage various application settings
 */
class SettingsFragment : BaseAnimatedFragment() {
    @Inject
    lateinit var analyticsTracker: SharedPrefs

    @Inject
    lateinit var regionLinksService: ProductLookup

    @Inject
    lateinit var sessionSettings: PushTokenRegistrar

    private lateinit var clubIdentifierPresenter: Refreshable
    private lateinit var navigator: Navigator

    @Inject
    lateinit var miscTextsRepository: TextsLoader

    private lateinit var viewModel: SettingsViewModel

    /**
     * Set only between onCreateView and onDestroyView; the state collector checks it for null so a
     * late emission never touches a destroyed view.
     */
    private var binding: ProductGridBinding? = null
    /**
     * Started in onStart and cancelled in onStop, so link rows are rebuilt only while the screen
     * is started.
     */
    private var uiStateJob: Job? = null

    @Inject
    lateinit var sessionManager: SessionContext

    @Inject
    lateinit var serviceFactory: ServiceFactory

    /**
     * Adapter passed to menu item actions; it reads navigator and clubIdentifierPresenter when
     * called, so no action may run before onAttach has set them.
     */
    private val navigationHandler = object : NavigationHost {
        override fun attachNavigator(transition: fi.valrano.app.ui.navigation.Transition) {
            this@SettingsFragment.navigator.navigate(transition)
        }

        override fun getRefreshable(): Refreshable {
            return clubIdentifierPresenter
        }
    }

    @Inject
    lateinit var viewModelFactory: SettingsViewModel.SettingsViewModelFactory

    override fun getTitle(): String {
        return ScreenName.DISPLAY_SETTINGS.description
    }

    override fun isAnimated(): Boolean = true

    override fun onAttach(context: Context) {
        // obtain dependencies
        super.onAttach(context)
        (context as ComponentProvider).component().inject(this)
        // The host context must also implement RouteProvider and Refreshable, or these casts throw
        // ClassCastException.
        navigator = (context as RouteProvider).route
        clubIdentifierPresenter = context as Refreshable
        // Created after injection because viewModelFactory is an injected field; scoping to this
        // fragment returns the same instance across view recreation.
        viewModel = ViewModelProvider(this, viewModelFactory)[SettingsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment itself is bound as the viewModel variable, which makes its public methods
        // reachable from binding expressions.
        val b = DataBindingUtil.inflate<ProductGridBinding>(inflater, R.layout.fragment_settings, container, false)
        b.setItem(sessionManager.tokens)
        b.viewModel = this
        b.title = Uri.parse(regionLinksService.getCurrent().homepage).authority
        // When the loader calls back, showHeaderText both sets the title text and makes it
        // visible.
        miscTextsRepository.fetchTexts(TextsLoader.TextKey.SETTINGS) { text: String ->
            showHeaderText(b, text)
        }
        // Each addMainButton call inflates one button into the given grid, in call order.
        buildButtons(inflater, b.gridTop) {
            addMainButton(SettingsMenuItem.SETTINGS)
            addMainButton(SettingsMenuItem.ORDERS)
        }
        buildButtons(inflater, b.gridBottom) {
            addMainButton(SettingsMenuItem.USER_INFO)
            addMainButton(SettingsMenuItem.SETTINGS)
            addMainButton(SettingsMenuItem.PAYMENT_CARDS)
            addMainButton(SettingsMenuItem.BONUS_CARD)
            addMainButton(SettingsMenuItem.ORDERS)
            addMainButton(SettingsMenuItem.FAVOURITES)
        }
        b.subtitleView.text =
            AppVersion.formatVersion(requireContext(), "v%s")
        // Stored before onStart can run, so the state collector finds the binding when it first
        // rebuilds the rows.
        this.binding = b
        // The close button is shown only when the region's socialTwitter list is non-null and
        // non-empty.
        setButtonVisibility(b.closeButton, regionLinksService.getCurrent().socialTwitter)
        return b.getRoot()
    }

    override fun onDestroyView() {
        // Cleared so the fragment keeps no destroyed views; a pending collector emission then
        // skips its rebuild.
        this.binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // StateFlow replays its current value to each new collector, so every start rebuilds the
        // rows even without a new state.
        uiStateJob = lifecycleScope.launch {
            viewModel.uiState.collectLatest { state: SettingsViewModel.LinksUiState ->
                val b = this@SettingsFragment.binding ?: return@collectLatest
                val container = b.container
                // Rows are rebuilt from scratch with the ABOUT row always first, so every
                // configuration link gets a divider before it; two links give ABOUT, divider,
                // link, divider, link.
                container.removeAllViews()
                val builder = LinkRowBuilder(inflater, container)
                builder.addLinkRow(ApplicationSettingsItem.ABOUT)
                for (link in state.links) {
                    val url = link.url.toString()
                    if (container.getChildCount() > 0) {
                        inflater.inflate(R.layout.view_settings_link_divider, container, true)
                    }
                    val linkView = inflater.inflate(R.layout.view_settings_link, container, false)
                    val linkTitle = linkView.findViewById<TextView>(R.id.tv_title)!!
                    linkTitle.text = link.title
                    linkView.setOnClickListener { v: View -> onLinkClicked(link, this@SettingsFragment, url, v) }
                    container.addView(linkView)
                }

                LinkRowBuilder(inflater, container)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        uiStateJob?.cancel()
    }

    /**
     * Builds rows for fixed ApplicationSettingsItem entries, adding a divider before each row
     * unless the container is still empty.
     */
    inner class LinkRowBuilder(
        private val inflater: LayoutInflater,
        private val container: ViewGroup
    ) {
        private val context: Context = requireContext()

        private fun addDivider() {
            inflater.inflate(R.layout.view_settings_link_divider, container, true)
        }

        /**
         * The item's action receives the navigation adapter; any result it returns is not used
         * here.
         */
        private fun onLinkRowClicked(item: ApplicationSettingsItem, fragment: SettingsFragment, v: View) {
            item.action(navigationHandler)
        }

        fun addLinkRow(item: ApplicationSettingsItem) {
            if (container.getChildCount() > 0) {
                addDivider()
            }
            val linkView = inflater.inflate(R.layout.view_settings_link, container, false)
            val linkTitle = linkView.findViewById<TextView>(R.id.tv_title)!!
            linkTitle.setText(context.getString(item.labelRes))
            linkView.setOnClickListener { v: View -> onLinkRowClicked(item, this@SettingsFragment, v) }
            container.addView(linkView)
        }
    }

    /**
     * Runs the initializer with a MainButtonBuilder as receiver, so the addMainButton calls in the
     * lambda all target this one grid.
     */
    private fun buildButtons(
        inflater: LayoutInflater,
        container: ViewGroup,
        buttonsInitializer: MainButtonBuilder.() -> Unit
    ) {
        val builder = MainButtonBuilder(inflater, container)
        buttonsInitializer(builder)
    }

    inner class MainButtonBuilder(
        private val inflater: LayoutInflater,
        private val container: ViewGroup
    ) {
        /**
         * The action may return a transition; only a non-null one is passed to the navigator.
         */
        private fun onMainButtonClicked(item: SettingsMenuItem, fragment: SettingsFragment, v: View) {
            item.action(navigationHandler)?.let(navigator::navigate)
        }

        fun addMainButton(item: SettingsMenuItem) {
            val button = inflater.inflate(R.layout.view_settings_main_button, container, false)
            val title = button.findViewById<TextView>(R.id.tv_title)!!
            title.text = getString(item.titleRes)
            // Places the item's icon above the title as the top relative compound drawable, at its
            // intrinsic size.
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(title, 0, item.iconRes, 0, 0)
            button.setOnClickListener { v: View -> onMainButtonClicked(item, this@SettingsFragment, v) }
            container.addView(button)
        }
    }

    /**
     * The social handlers pass the region's whole address list, and UrlLauncher opens the first
     * one it can resolve.
     */
    fun onFirstLinkClicked(ignored: View) {
        openLinks(regionLinksService.getCurrent().socialFacebook)
    }

    fun onSecondLinkClicked(ignored: View) {
        openLinks(regionLinksService.getCurrent().socialInstagram)
    }

    fun onAuthenticateClicked() {
        navigator.navigate(Transition(ScreenName.AUTHENTICATE_USER))
    }

    fun onThirdLinkClicked(ignored: View) {
        openLinks(regionLinksService.getCurrent().socialTwitter)
    }

    /**
     * Only the single homepage address is tried here.
     */
    fun onMailLinkClicked(ignored: View) {
        openLink(regionLinksService.getCurrent().homepage)
    }

    fun onFourthLinkClicked(ignored: View) {
        openLinks(regionLinksService.getCurrent().socialYoutube)
    }

    /**
     * Does nothing while the fragment is not attached, because getContext then returns null.
     */
    private fun openLink(link: String) {
        val context: Context? = getContext()
        if (context != null) {
            UrlLauncher.openFirstResolvableUrl(context, listOf(link))
        }
    }

    private fun openLinks(links: List<String>?) {
        val context: Context? = getContext()
        if (context != null) {
            UrlLauncher.openFirstResolvableUrl(context, links)
        }
    }

    /**
     * A null or empty list hides the button with GONE, so it takes no layout space.
     */
    private fun setButtonVisibility(b: ImageButton, links: List<String>?) {
        b.visibility = if ((links.isNullOrEmpty())) View.GONE else View.VISIBLE
    }

    private fun showHeaderText(binding: ProductGridBinding, headerText: String) {
        binding.titleView.text = headerText
        binding.titleView.visibility = View.VISIBLE
    }

    /**
     * INTERNAL links open an in-app web view route titled with the link's title, or with the URL
     * itself when the title is null; any other target is opened through UrlLauncher.
     */
    private fun onLinkClicked(link: Link, view: SettingsFragment, url: String, it: View) {
        when (link.target) {
            Link.LinkTarget.INTERNAL -> navigator.navigate(WebViewUrlRoute(url, link.title ?: url))
            else -> openLink(link.url.toString())
        }
    }

}
