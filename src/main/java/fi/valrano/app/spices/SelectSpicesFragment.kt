/*
 * Shows the spice selection list inside the shared purchase list layout, with a header bound to
 * the controller's view model and a footer exposed as the bottom sheet. The controller is injected
 * through injectComponent and must be set before onCreateView, which casts its view model to both
 * PurchaseScreenBinding and SelectSpicesViewModel. A bindView call confirms the selection and a
 * click confirms exit, each after the base handling. The binding is held only between onCreateView
 * and onDestroyView, so the content and bottom-sheet views are null outside that span.
 */
package fi.valrano.app.spices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.buildorder.PurchaseScreenBinding
import fi.valrano.app.buildorder.ViewBinder
import fi.valrano.app.databinding.BuildOrderBinding
import fi.valrano.app.di.ApplicationDependencies
import fi.valrano.app.infobar.InfoBarFragment
import fi.valrano.app.purchase.spices.SelectSpicesController
import fi.valrano.app.purchase.spices.SelectSpicesViewModel
import fi.valrano.app.purchase.spices.SpiceAdapter

class SelectSpicesFragment : InfoBarFragment<SelectSpicesController>(), ViewBinder {

    lateinit var controller: SelectSpicesController
    private var binding: BuildOrderBinding? = null

    override fun getContentView(): View? = binding?.headerLayout

    override fun getBottomSheetView(): View? = binding?.footerLayout

    override fun getController2() = controller

    override fun getTitle() = SpicesRoute.getRoute().description

    override fun bindView(view: View) {
        super.bindView(view)
        controller.confirmSelection()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        controller.confirmExit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val b = DataBindingUtil.inflate<BuildOrderBinding>(inflater, R.layout.fragment_purchase_common_list, container, false)

        b.setSummaryModel(this)
        b.setHeaderModel(controller.getViewModel() as PurchaseScreenBinding)
        b.setListener(this)
        b.setTitle(getString(R.string.purchase_spices_selection_title))

        // The adapter is given the controller and the view model's spices list as its data.
        val adapter = SpiceAdapter(inflater, controller)
        adapter.setObservableList((controller.getViewModel() as SelectSpicesViewModel).spices)

        b.itemList.setAdapter(adapter)
        // Runs pending bindings now so the header, summary and title values are applied before the
        // root view is returned.
        b.executePendingBindings()

        initSelectedProducts(b.toolbar, true)

        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun injectComponent(component: ApplicationDependencies) {
        component.injectSelectSpices(this)
    }
}
