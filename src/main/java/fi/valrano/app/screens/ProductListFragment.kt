/*
 * Shows the view model's products in a scrollable list with end spacing, and acts as the action
 * listener for every row. Item clicks are forwarded to ProductListViewModel.openProduct, while buy
 * clicks are ignored. The adapter exists only while the view does, and its observer is
 * unregistered when the view is destroyed.
 */
package fi.valrano.app.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.banner.ProductActionListener
import fi.valrano.app.banner.ProductListAdapter
import fi.valrano.app.databinding.ScrollableListBinding
import fi.valrano.app.decoration.SpacingItemDecoration
import fi.valrano.app.di.AppComponent.ComponentProvider
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.parcel.ProductListItemViewModel
import fi.valrano.app.productdetails.ProductListViewModel
import javax.inject.Inject

class ProductListFragment : BaseScreenFragment<ProductListViewModel>(), ProductActionListener {

    @Inject
    lateinit var m_controller: ProductListViewModel

    @Inject
    lateinit var m_imageRepository: ProductImageLoader

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private var productAdapter: ProductListAdapter? = null

    override fun getController2(): ProductListViewModel =
        m_controller

    override fun getTitle(): String =
        ScreenName.PRODUCTS_LIST_ROOT.description

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as ComponentProvider).component().injectTicketScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.fragment_product_list_root,
            container,
            false
        ) as ScrollableListBinding
        binding.setPresenter(this)
        val productList = binding.list
        // The adapter reads controller2.products and reports row clicks back to this fragment.
        productAdapter = ProductListAdapter(
            controller2.products,
            inflater,
            true,
            this,
            m_imageRepository
        )
        productList.adapter = productAdapter
        // End spacing comes from a dimension resource, truncated to whole pixels.
        productList.addItemDecoration(
            SpacingItemDecoration(productList)
                .setEndSpacing(
                    this.resources.getDimension(R.dimen.padding_medium_without_double_string_padding).toInt()
                )
        )
        return binding.getRoot()
    }

    override fun onDestroyView() {
        // Unregistered before super so the adapter stops observing the product list; the !! throws
        // if onCreateView never created the adapter.
        productAdapter!!.unregisterObserver()
        productAdapter = null
        super.onDestroyView()
    }

    override fun onItemClick(product: ProductListItemViewModel) {
        m_controller.openProduct(product)
    }

    /**
     * Buy clicks have no effect on this screen.
     */
    override fun onBuyClick(product: ProductListItemViewModel) = Unit

}
