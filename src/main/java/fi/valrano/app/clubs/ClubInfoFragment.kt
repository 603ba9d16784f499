/*
 * Builds the club info screen: it inflates a data-bound layout, feeds it the presenter's view
 * model and session tokens, and sets up a single-tab ViewPager2 holding ClubEventsFragment. A
 * property callback watches the view model's progress and drives a progress bar controller on the
 * toolbar views. onCreateView must assign binding before it registers that callback. onDestroyView
 * undoes both the pager callback and the progress callback.
 */
package fi.valrano.app.clubs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.club.ClubInfoViewModel
import fi.valrano.app.databinding.AbstractClubInfoBinding
import fi.valrano.app.decoration.ProgressBarController
import fi.valrano.app.di.AppComponent
import fi.valrano.app.screens.BaseScreenFragment
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.addCallbackAndNotify
import javax.inject.Inject

class ClubInfoFragment : BaseScreenFragment<ClubInfoPresenter>()
{
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: AbstractClubInfoBinding? = null
    private var progressCallback: ProgressCallback? = null

    @set: Inject
    lateinit var controller: ClubInfoPresenter

    override fun getController2(): ClubInfoPresenter = controller

    @set: Inject
    lateinit var sessionManager: SessionContext

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        (context as AppComponent.ComponentProvider).component().injectAccountScreen(this)
    }

    private inner class ProgressCallback : Observable.OnPropertyChangedCallback()
    {
        /**
         * Built with requireContext, so an instance can only be created while the fragment is
         * attached.
         */
        private val progressHelper = ProgressBarController(requireContext().resources)

        override fun onPropertyChanged(
            sender: Observable?,
            propertyId: Int
        ) {
            // Does nothing when progress is unset or the view is already gone.
            val progress = controller.viewModel.progress.get() ?: return
            val secondaryBinding = binding?.toolbarBinding ?: return

            progressHelper.setPrimaryListeners(
                secondaryBinding.secondIndicator,
                secondaryBinding.secondDescription,
            )

            progressHelper.setSecondaryListeners(
                secondaryBinding.firstIndicator,
                secondaryBinding.firstDescription,
            )

            progressHelper.setProgressBar(secondaryBinding.progressBar)
            // Hands the completed and total counts to the controller after wiring its indicators
            // and bar.
            progressHelper.updateProgress(progress.completed, progress.total)
        }

        fun release() {
            progressHelper.cancelAnimations()
        }
    }

    private fun setupViewPager() {
        // Called from onCreateView after binding is assigned; a missing pager or tab view is
        // reported through Assert.fail and setup stops.
        val viewPager = binding?.pager ?: run {
            Assert.fail("View pager view not found!")
            return
        }

        val tabs = binding?.tabs ?: run {
            Assert.fail("Tab layout view not found!")
            return
        }

        TabsAdapter(
            pages = buildTabs(),
            fragment = this
        ).let { pagerAdapter ->
            viewPager.registerOnPageChangeCallback(pagerAdapter.pageChangeListener)
            viewPager.adapter = pagerAdapter
            // attach returns a new mediator, which only links the tabs to the pager once attach()
            // is called on it.
            pagerAdapter.attach(tabLayout = tabs, viewPager = viewPager).attach()
        }
    }

    private fun buildTabs(): List<TabsAdapter.TabItem> {
        val eventsFragmentTab = TabsAdapter.TabItem(
            title = getString(R.string.club_view_eventsTitle),
            createFragment = { ClubEventsFragment() }
        )

        // The pager currently has one page, the events list, with no onClick action.
        return listOf(eventsFragmentTab)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<AbstractClubInfoBinding>(
            inflater,
            R.layout.fragment_club_info,
            container,
            false
        )

        binding.setViewModel(controller.viewModel)
        binding.setCallback(sessionManager.tokens)
        binding.setFilter(this)
        binding.appBar.outlineProvider = null

        // Binding is stored first because the progress callback reads it and returns early while
        // it is null.
        this.binding = binding
        this.progressCallback = ProgressCallback()

        controller.viewModel.progress.addCallbackAndNotify(progressCallback!!)
        setupViewPager()

        return binding.root
    }

    override fun onDestroyView()
    {
        // Unregisters the adapter's page callback while the pager is still reachable through
        // binding.
        binding?.let { binding ->
            (binding.pager.adapter as? TabsAdapter)?.let { adapter ->
                adapter.pageChangeListener.let(binding.pager::unregisterOnPageChangeCallback)
            }
        }
        binding = null

        // Removes the callback, then cancels the controller's animations so none run after the
        // view is destroyed.
        progressCallback?.let {
            controller.viewModel.progress.removeOnPropertyChangedCallback(it)
            it.release()
            progressCallback = null
        }
        super.onDestroyView()
    }

    /**
     * Takes a View parameter so the layout can bind it as a click handler; the view itself is not
     * used.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onBackClicked(ignored: View) {
        controller.openAuthentication()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onMoreClicked(ignored: View) {
        controller.openBonusDetails()
    }

    override fun getTitle(): String
    {
        return ScreenName.CLUB_VIEW.description
    }

    override fun isAnimated(): Boolean = true

    private class TabsAdapter(
        private val pages: List<TabItem>,
        fragment: Fragment
    ): FragmentStateAdapter(fragment)
    {
        class TabItem(
            val title: String,
            val createFragment: () -> Fragment,
            val onClick: (() -> Unit)? = null
        )

        /**
         * Runs the selected page's onClick, if it has one; getOrNull makes an out-of-range
         * position a no-op.
         */
        val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pages.getOrNull(position)?.onClick?.invoke()
            }
        }

        override fun getItemCount(): Int = pages.size
        /**
         * Each call creates a fresh fragment from the tab's factory, so pages[position] must exist
         * for every position up to getItemCount.
         */
        override fun createFragment(position: Int): Fragment = pages[position].createFragment()

        private fun bindTab(tab: TabLayout.Tab, position: Int) {
            tab.text = pages[position].title
        }

        fun attach(tabLayout: TabLayout, viewPager: ViewPager2) =
            TabLayoutMediator(tabLayout, viewPager, ::bindTab)
    }
}
