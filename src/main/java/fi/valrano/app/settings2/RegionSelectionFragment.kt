/*
 * Shows a list of regions of use with a header row. Dagger injects the view model in onAttach.
 * onCreateView fills a RecyclerView from the view model's region list and exposes this fragment to
 * the layout as itemModel. resetSelection hands confirmation to the view model.
 */
package fi.valrano.app.settings2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.databinding.AbstractRecyclerBinding2
import fi.valrano.app.listbinding.EnumListAdapter
import fi.valrano.app.listbinding.ListRowType
import fi.valrano.app.license.RegionSelectionViewModel
import fi.valrano.app.screens.BaseScreenFragment
import fi.valrano.app.ui.activity.MainActivity
import javax.inject.Inject

class RegionSelectionFragment : BaseScreenFragment<RegionSelectionViewModel>() {

    /**
     * Inflates the header and item rows of the region list.
     */
    class RegionAdapter(list: List<*>, inflater: LayoutInflater) : EnumListAdapter<ListRowType>(list, inflater) {
        /**
         * Any row type other than HEADER or ITEM triggers an AssertionError. ITEM rows use the
         * same selectable string pair layout as the language list.
         */
        override fun createBinding(type: ListRowType, parent: ViewGroup, inflater: LayoutInflater): ViewDataBinding {
            return when (type) {
                ListRowType.HEADER ->
                    DataBindingUtil.inflate(inflater, R.layout.view_region_of_use_list_header, parent, false)
                ListRowType.ITEM ->
                    DataBindingUtil.inflate(inflater, R.layout.view_selectable_string_pair, parent, false)
                else -> throw AssertionError("Should not be here")
            }
        }
    }

    @Inject
    lateinit var m_controller: RegionSelectionViewModel

    /**
     * Injection has to finish before onCreateView reads m_controller. The cast fails unless the
     * host is MainActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as MainActivity).component().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<AbstractRecyclerBinding2>(inflater, R.layout.fragment_region_selection, container, false)

        // The adapter receives the items of regionList once, when the view is created.
        binding.recyclerView.adapter = RegionAdapter(m_controller.regionList.items, inflater)

        binding.itemModel = this
        return binding.root
    }

    /**
     * This only delegates to confirmRegion on the view model.
     */
    fun resetSelection() {
        m_controller.confirmRegion()
    }

    override fun getTitle(): String =
        ScreenName.REGION_OF_USE_SELECTION.description

    override fun getController2(): RegionSelectionViewModel =
        m_controller
}
