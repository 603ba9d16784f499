/*
 * Shows a ConfirmationController's state. The fragment gets its controller by injection when it is
 * attached, then inflates a data-bound layout that is bound to both the controller's view model
 * and the controller.
 */
package fi.valrano.app.purchase.confirm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.databinding.ConfirmationFragmentBinding
import fi.valrano.app.di.AppComponent
import fi.valrano.app.screens.BaseScreenFragment
import javax.inject.Inject

/**
 * Screen that confirms a purchase or a payment card after its strong customer authentication:
 * progress, status text and a retry button.
 */
class ConfirmationFragment : BaseScreenFragment<ConfirmationController>() {

    /**
     * Set in onAttach, which runs before onCreateView reads it.
     */
    @Inject
    lateinit var controller: ConfirmationController

    override fun getController2(): ConfirmationController = controller

    override fun getTitle(): String = ScreenName.PURCHASE_CONFIRM_AUTHENTICATED_PURCHASE.description

    /**
     * The host context must be an AppComponent.ComponentProvider, or the cast throws before
     * injection.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as AppComponent.ComponentProvider).component().injectLoyaltyScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to container here; the fragment manager adds the returned root.
        val binding = DataBindingUtil.inflate<ConfirmationFragmentBinding>(inflater, R.layout.fragment_confirmation, container, false)
        binding.setConfirmationViewModel(controller.getViewModel())
        binding.setConfirmationItem(controller)
        return binding.root
    }
}
