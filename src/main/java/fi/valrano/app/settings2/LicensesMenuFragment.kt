/*
 * Shows the list of licensed libraries, taken from the view model's observable licensesLiveData.
 * In onCreate, the fragment registers a property-change callback that pushes each new list into
 * the adapter, and then builds that adapter. onCreateView then attaches the adapter to the
 * RecyclerView. onDestroy removes the callback and drops the adapter. Tapping a row calls
 * openLibrary on the view model.
 */
package fi.valrano.app.settings2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.di.AppComponent
import fi.valrano.app.license.LicensesViewModel
import fi.valrano.app.screens.BaseScreenFragment
import javax.inject.Inject

class LicensesMenuFragment : BaseScreenFragment<LicensesViewModel>() {

    @Inject
    lateinit var controller: LicensesViewModel

    private var listChangeListener: Observable.OnPropertyChangedCallback? = null

    private var adapter: LicenseListAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as AppComponent.ComponentProvider).component().inject(this)
    }

    /**
     * The callback is registered before the adapter exists. If it fires in that gap, adapter?.
     * makes it do nothing, and the adapter is then built from the current value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val listener = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A null list value is shown as an empty list.
                adapter?.setItems(
                    controller.licensesLiveData.get() ?: emptyList()
                )
            }
        }.also {
            controller.licensesLiveData.addOnPropertyChangedCallback(it)
        }
        listChangeListener = listener

        // The adapter is created once per fragment instance and reused if the view is recreated.
        adapter = LicenseListAdapter(
            context = requireContext(),
            content = controller.licensesLiveData.get() ?: emptyList(),
        ) { controller.openLibrary(it) }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_licenses, container, false)

        val content = root.findViewById<RecyclerView>(R.id.lv_content)!!
        // A vertical divider is drawn between rows.
        content.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        content.adapter = adapter

        return root
    }

    /**
     * Unregistering here stops the observable from keeping a reference to this fragment and
     * updating an adapter it no longer uses.
     */
    override fun onDestroy() {
        listChangeListener?.let { controller.licensesLiveData.removeOnPropertyChangedCallback(it) }
        listChangeListener = null
        adapter = null
        super.onDestroy()
    }

    override fun getTitle(): String? =
        ScreenName.LICENSES_MENU.description

    override fun getController2(): LicensesViewModel =
        controller
}
