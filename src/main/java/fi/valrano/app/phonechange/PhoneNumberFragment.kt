/*
 * Shows the start screen of a phone number change by inflating a data-bound layout tied to the
 * controller and its view model, and drives the country code spinner by hand. CountryCodesCallback
 * rebuilds the spinner's adapter whenever the allowed list changes and hides the spinner. The next
 * selection event is treated as initialization: it shows the spinner and restores the view model's
 * code. Later selections are forwarded to the controller. The controller must be injected in
 * onAttach before onCreateView uses it, and onDestroyView detaches the list callback and drops the
 * spinner.
 */
package fi.valrano.app.phonechange

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.databinding.StartChangePhoneNumberBinding
import fi.valrano.app.di.AppComponent
import fi.valrano.app.screens.BaseScreenFragment
import fi.valrano.app.ui.viewmodel.PhoneNumberViewModel
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.KeyboardHider
import fi.valrano.app.util2.LogLevel
import javax.inject.Inject

class PhoneNumberFragment : BaseScreenFragment<PhoneNumberChangeController>() {

    override fun getTitle(): String = ScreenName.START_CHANGE_PHONE_NUMBER.description
    @Inject
    lateinit var controller: PhoneNumberChangeController
    override fun getController2(): PhoneNumberChangeController = controller

    private var countrySpinner: Spinner? = null
    /**
     * Holds an empty field until bindCountrySpinner replaces it with the view model's list;
     * onDestroyView removes the callback from whichever field is held at that time.
     */
    private var countryCodeList: ObservableField<List<PhoneNumberViewModel.CountryCode>> = ObservableField()
    private var countryListCallback: Observable.OnPropertyChangedCallback? = null
    private var countryAdapter: ArrayAdapter<PhoneNumberViewModel.CountryCode>? = null

    /**
     * Runs on every change to the allowed list and rebuilds the adapter from scratch each time.
     */
    private class CountryCodesCallback(
        private val countryCodeList: ObservableField<List<PhoneNumberViewModel.CountryCode>>,
        private val fragment: PhoneNumberFragment,
        private val spinner: Spinner
    ) : Observable.OnPropertyChangedCallback() {

        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // A null list is handled as empty, which also leaves the spinner disabled.
            val countryCodes = countryCodeList.get() ?: emptyList()
            with(fragment) {
                if (logger.isTraceEnabled) logger.logMessage(
                    LogLevel.TRACE,
                    "Initializing phone number country code selection drop down with ${countryCodes.size} items"
                )
                countryAdapter =
                    ArrayAdapter<PhoneNumberViewModel.CountryCode>(context!!, R.layout.view_phone_number_country_code_selection_item, countryCodes)
                // Stays hidden until the first selection callback has restored the view model's country code
                spinner.visibility = View.INVISIBLE
                // For example, a single allowed region gives size 1, so the spinner shows that
                // code but cannot be changed.
                spinner.isEnabled = countryCodes.size > 1
                spinner.adapter = this.countryAdapter
                // Positions the new adapter on the view model's current code, if there is one.
                selectCurrentCountryCode()
            }

        }
    }


    /**
     * Tells initialization apart from a real user choice by the spinner's visibility, which
     * CountryCodesCallback sets to INVISIBLE.
     */
    internal class CountryCodeSelectionListener(
        private val spinner: Spinner,
        private val fragment: PhoneNumberFragment,
        private val countryCodeList: ObservableField<List<PhoneNumberViewModel.CountryCode>>
    ) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            if (spinner.visibility != View.VISIBLE) {
                spinner.visibility = View.VISIBLE
                val vmCountryCode = fragment.controller.viewModel.phoneNumberViewModel.countryCode.getValue()
                if (fragment.logger.isTraceEnabled) fragment.logger.logMessage(
                    LogLevel.TRACE,
                    "Initial onItemSelected call triggered by setAdapter call for phone number country code spinner. Setting position based on the current view model phone number country code value $vmCountryCode"
                )
                // Reselects the view model's code instead of whatever position the adapter
                // reported, so the first event never changes the view model.
                fragment.selectCountryCode(vmCountryCode!!)
            } else {
                if (fragment.logger.isTraceEnabled) fragment.logger.logMessage(LogLevel.TRACE, "On phone number country code spinner selection changed to position $position")
                val countryCodes = countryCodeList.get()
                // A position outside the list gives null and ends in Assert.fail instead of an
                // exception.
                val selected = countryCodes?.getOrNull(position)
                if (selected != null) {
                    fragment.controller.onCountryCodeSelected(selected)
                } else {
                    Assert.fail("Selected country code was null")
                }
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
            // nop
        }
    }

    /**
     * Matches on the phone code, not on the country code. For example, if the given code is at
     * index 2, setSelection(2) is called; if it is not found (-1) or the list is null, only a
     * warning is logged and the selection stays as it is.
     */
    private fun selectCountryCode(countryCode: String) {
        val spinner = countrySpinner
        // Once the view is destroyed, there is no spinner left to position.
        if (spinner == null) {
            logger.trace("Skipping phone number country code initialization due missing view.")
        } else {
            val countryCodes = countryCodeList.get()
            val phoneNumberCountryIndex = countryCodes?.indexOfFirst { it.phoneNumberCountryCode == countryCode }
            if (phoneNumberCountryIndex != null && phoneNumberCountryIndex != -1) {
                spinner.setSelection(phoneNumberCountryIndex)
                if (logger.isTraceEnabled) logger.logMessage(LogLevel.TRACE, "Initialized phone number country code code to $countryCode at index $phoneNumberCountryIndex")
            } else {
                if (logger.isWarnEnabled) logger.logMessage(LogLevel.WARN, "Invalid phone number country code found in view model $countryCode")
            }
        }
    }

    private fun selectCurrentCountryCode() {
        val countryCode = controller.viewModel.phoneNumberViewModel.countryCode.getValue()
        if (countryCode != null) selectCountryCode(countryCode)
    }

    /**
     * Order matters here. The callback is registered first, and then notifyPropertyChanged forces
     * it to run once, so the adapter is built from the list already present. The selection
     * listener is set only after that, when the spinner is already INVISIBLE, so the listener
     * reads the next event as initialization. A null spinner only fails an assertion and leaves no
     * callback registered.
     */
    private fun bindCountrySpinner(spinner: Spinner?, countryCodeList: ObservableField<List<PhoneNumberViewModel.CountryCode>>) {
        countrySpinner = spinner
        this.countryCodeList = countryCodeList
        if (spinner == null) {
            Assert.fail("Failed to obtain spinner for phone number selection.")
        } else {
            countryListCallback = CountryCodesCallback(countryCodeList, this, spinner).also { countryCodeList.addOnPropertyChangedCallback(it) }
            countryCodeList.notifyPropertyChanged(0)

            spinner.onItemSelectedListener = CountryCodeSelectionListener(spinner, this, countryCodeList)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as AppComponent.ComponentProvider).component().injectCouponScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: StartChangePhoneNumberBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_start_change_phone_number, container, false)
        binding.apply {
            // The layout binds both the view model and the controller, which handles the screen's
            // actions.
            setStartChangePhoneNumberViewModel(controller.viewModel)
            setChangePhoneNumberDetails(controller)

            bindCountrySpinner(phoneNumberInput.countrySpinner, controller.viewModel.phoneNumberViewModel.allowedCountryCodes)
        }
        // Touches outside input fields hide the soft keyboard.
        KeyboardHider.installHideKeyboardOnTouchForFragment(this, binding.root)

        return binding.root

    }

    override fun onDestroyView() {
        // CountryCodesCallback uses context!!, so a list change arriving after the view is gone
        // would reach a stale spinner and possibly a missing context; removing the callback first
        // prevents that.
        countryListCallback?.let(countryCodeList::removeOnPropertyChangedCallback)
        countryListCallback = null
        countrySpinner = null
        super.onDestroyView()
    }
}
