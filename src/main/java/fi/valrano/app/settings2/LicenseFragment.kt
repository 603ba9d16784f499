/*
 * Displays a single license. Dagger injects the controller in onAttach, and onCreateView binds the
 * controller's view model to the license layout.
 */
package fi.valrano.app.settings2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.databinding.LicenseBinding
import fi.valrano.app.di.AppComponent
import fi.valrano.app.license.LicenseController
import fi.valrano.app.screens.BaseScreenFragment
import fi.valrano.app.ui.viewmodel.settings.LicenseViewModel
import javax.inject.Inject

class LicenseFragment : BaseScreenFragment<LicenseController>() {

    @Inject
    lateinit var controller: LicenseController

    override fun onAttach(context: Context) {
        // This screen only requires the host to implement AppComponent.ComponentProvider, not to
        // be MainActivity.
        super.onAttach(context)
        (context as AppComponent.ComponentProvider).component().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<LicenseBinding>(inflater, R.layout.fragment_license, container, false)

        // The cast throws ClassCastException if the controller's viewModel is any type other than
        // LicenseViewModel.
        binding.viewModel = controller.viewModel as LicenseViewModel

        return binding.root
    }

    override fun getController2(): LicenseController =
        controller

    override fun getTitle(): String? =
        ScreenName.LICENSE_VIEW.description
}
