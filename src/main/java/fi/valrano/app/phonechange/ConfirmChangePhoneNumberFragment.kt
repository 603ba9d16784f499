/*
 * Hosts the confirm-phone-number screen. In onAttach it injects the controller from the host's
 * component. In onCreateView it inflates the data-binding layout with the controller's view model
 * and the controller as presenter. Injection has to happen before onCreateView, because
 * getController2 reads the lateinit field.
 */
package fi.valrano.app.phonechange

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.databinding.ConfirmChangePhoneNumberBinding
import fi.valrano.app.di.AppComponent
import fi.valrano.app.screens.BaseScreenFragment
import fi.valrano.app.util2.KeyboardHider
import javax.inject.Inject

class ConfirmChangePhoneNumberFragment :
    BaseScreenFragment<ConfirmChangePhoneNumberController?>() {
    /**
     * Reading this before onAttach has run throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var controller: ConfirmChangePhoneNumberController

    public override fun getTitle(): String {
        return ScreenName.CONFIRM_CHANGE_PHONE_NUMBER.getDescription()
    }

    /**
     * The title and binding code both reach the controller through this method.
     */
    override fun getController2(): ConfirmChangePhoneNumberController {
        return controller
    }

    /**
     * The hosting context must implement AppComponent.ComponentProvider, otherwise the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val provider: AppComponent.ComponentProvider = context as AppComponent.ComponentProvider
        val component = provider.component()
        // inject fragment dependencies
        component.injectCouponDetailScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment returns the root view itself.
        val binding: ConfirmChangePhoneNumberBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_confirm_change_phone_number, container, false
        )
        binding.setViewModel(getController2().getViewModel())
        binding.setPresenter(getController2())

        // Touches anywhere on the root view hide the soft keyboard.
        KeyboardHider.installHideKeyboardOnTouchForFragment(this, binding.getRoot())
        return binding.getRoot()
    }
}
