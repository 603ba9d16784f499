/*
 * Screen fragment that gets its controller injected on attach and hands it, with the controller's
 * dirty tracker, to a data-bound layout.
 */
package fi.valrano.app.notifications

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.databinding.PrimaryAndSecondaryItemBinding
import fi.valrano.app.di.AppComponent.ComponentProvider
import fi.valrano.app.screens.BaseScreenFragment
import fi.valrano.app.settings.MessagingOptionsScreen
import javax.inject.Inject

class MessagingOptionsFragment : BaseScreenFragment<MessagingOptionsScreen>() {
    @Inject lateinit var controller: MessagingOptionsScreen

    override fun getTitle(): String = ScreenName.MESSAGING_OPTIONS.description

    /**
     * Gives the base screen the same injected instance that the layout is bound to.
     */
    override fun getController2(): MessagingOptionsScreen = controller

    /**
     * Injection runs here, before onCreateView reads controller. The host context must implement
     * ComponentProvider or the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as ComponentProvider).component().injectArticleScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        val binding = DataBindingUtil.inflate<PrimaryAndSecondaryItemBinding>(inflater, R.layout.fragment_messaging_options, container, false)
        binding.secondaryItem = controller.getDirtyTracker()
        binding.primaryItem = controller
        return binding.root
    }
}
