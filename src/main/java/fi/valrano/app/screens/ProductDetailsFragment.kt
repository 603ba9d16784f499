/*
 * Shows product details: a large product image above a RecyclerView of info texts. During binding,
 * the view model and this fragment are set on the layout, an observer reloads the image whenever
 * productImageProvider changes, and the recycler gets item spacing and an InfoTextAdapter fed from
 * the view model's infoTexts. onDestroyView removes that observer. The nested
 * ProductDetailsItemSpacing chooses top and bottom offsets from dimension resources, depending
 * only on whether a row's item is null.
 */
package fi.valrano.app.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.databinding.ProductDetailsFragmentBinding
import fi.valrano.app.di.AppComponent.ComponentProvider
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.items.ItemOffsetDecoration
import fi.valrano.app.productdetails.ProductDetails
import javax.inject.Inject

class ProductDetailsFragment : BaseScreenFragment<ProductDetails>() {
    @Inject
    lateinit var controller: ProductDetails

    @Inject
    lateinit var imageRepository: ProductImageLoader

    private var imageCallback: Observable.OnPropertyChangedCallback? = null

    /**
     * Both click handlers ignore the clicked view and only forward to the controller.
     */
    fun onCloseClicked(@Suppress("UNUSED_PARAMETER") contentView: View) {
        controller.startPurchase()
    }

    fun onRetryClicked(@Suppress("UNUSED_PARAMETER") removedItem: View) {
        controller.openExtraInfo()
    }

    private fun loadProductImage(imageView: ImageView) {
        imageRepository.loadProduct(
            controller.viewModel.productImageProvider.get(),
            ProductImageLoader.ImageSize.LARGE,
            imageView
        )
    }

    override fun getController2() = controller

    override fun getTitle(): String = ScreenName.PRODUCT_DETAILS.description

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as ComponentProvider)
            .component()
            .injectCheckoutScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<ProductDetailsFragmentBinding>(
            inflater,
            R.layout.view_products_details,
            container,
            false
        )

        binding.bindProperties(inflater)

        return binding.root
    }

    private fun ProductDetailsFragmentBinding.bindProperties(inflater: LayoutInflater) {
        setViewModel(controller.viewModel)
        setPresenter(this@ProductDetailsFragment)

        // Created before the initial load but registered only after it.
        imageCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, i: Int) {
                loadProductImage(imageView)
            }
        }

        // Loads now only when a value with a non-blank label is present: a null value or null
        // label makes the elvis give true, a blank label gives true, and the negation then skips
        // the load, while a label such as "x" loads. Later values go through the callback, which
        // makes no such check.
        if (!(controller.viewModel.productImageProvider.get()?.label?.let { it.isBlank() } ?: true)) {
            loadProductImage(imageView)
        }
        controller.viewModel.productImageProvider.addOnPropertyChangedCallback(imageCallback)
        // Per-row offsets come from ProductDetailsItemSpacing, wrapped in an ItemOffsetDecoration.
        ProductDetailsItemSpacing(recycler).let { decoration ->
            val itemOffsetDecoration = ItemOffsetDecoration(decoration)
            recycler.addItemDecoration(itemOffsetDecoration)
        }

        // The adapter is handed the view model's observable infoTexts list directly.
        InfoTextAdapter(inflater).also { adapter ->
            adapter.setObservableList(controller.viewModel.infoTexts)
            recycler.adapter = adapter
        }
    }

    override fun onDestroyView() {
        // Removes the observer that bindProperties added.
        controller.viewModel.productImageProvider.removeOnPropertyChangedCallback(imageCallback!!)
        imageCallback = null

        super.onDestroyView()
    }

    /**
     * The offsets depend only on whether item is null; the position and next-item arguments are
     * not used.
     */
    class ProductDetailsItemSpacing(private val view: RecyclerView) : ItemOffsetDecoration.OffsetProvider {
        /**
         * A non-null item gets margin_medium above it and a null one gets margin_mediumlarge, both
         * converted to pixels.
         */
        override fun topOffset(position: Int, item: Int?, nextPosition: Int, nextItem: Int): Int =
            (if (item != null) R.dimen.margin_medium else R.dimen.margin_mediumlarge)
                .let(view.resources::getDimensionPixelSize)

        /**
         * A non-null item gets no bottom offset, and a null one gets margin_medium in pixels; the
         * let conversion belongs to the else branch only, because 0 needs no conversion.
         */
        override fun bottomOffset(position: Int, item: Int?, nextPosition: Int, nextItem: Int): Int =
            if (item != null) 0 else R.dimen.margin_medium
                .let(view.resources::getDimensionPixelSize)
    }
}
