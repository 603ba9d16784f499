/*
 * Each time the screen resumes, it fetches campaigns for the user's country and keeps only the
 * products flagged as bonus offers. It then requests prices for those products and publishes the
 * result through an observable state field. Control passes from onResume to loadBonusOffers, whose
 * callback hands the filtered list to loadProductPrices. PriceLoadCallback then builds the final
 * BonusOfferState. Every failure path publishes BonusOfferState(true) with an empty item list.
 */
package fi.valrano.app.bonusoffer

import androidx.databinding.ObservableField
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.authentication.AuthenticationScreen
import fi.valrano.app.availability3.ProductPrices
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy2.RegionProvider
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.image.ProductImageSource
import fi.valrano.app.navigation.ErrorHandler
import fi.valrano.app.navigation.MainApi
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.product.Product
import fi.valrano.app.product.ProductCampaign
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.restaurant.ProductRepository
import fi.valrano.app.ui.navigation.Transition
import javax.inject.Inject

class BonusOfferFragment : BaseController<Transition>() {
    @Inject
    lateinit var anonymousClient: MainApi

    @Inject
    lateinit var productRepository: ProductRepository

    @Inject
    lateinit var productPriceRepository: ProductImageSource

    @Inject
    lateinit var regionOfUseService: RegionProvider

    /**
     * Starts from the defaults: loading false and no items. Bound views see each later replacement
     * made through set.
     */
    val state: ObservableField<BonusOfferState?> = ObservableField<BonusOfferState?>(BonusOfferState())

    override fun createTransition(bundle: BundleReader): Transition = Transition(AuthenticationScreen.START_LOGIN)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen refetches campaigns and prices and
        // replaces the previous state.
        this.loadBonusOffers()
    }

    private fun loadBonusOffers() {
        val countryCode = regionOfUseService.countryCode
        // The request is queued through lifecycleHelper, and its outcome arrives only through the
        // callback object below.
        lifecycleHelper.enqueue(
            anonymousClient.getCampaigns(countryCode, 100),
            object : RetrofitCallback<ProductCampaign?>() {
                // A null campaign or a missing others list collapses to an empty list, so the
                // price fetch still runs, with no ids.
                override fun onResult(productCampaign: ProductCampaign?) {
                    loadProductPrices(
                        productCampaign?.others?.filter { otherProduct ->
                            otherProduct.bonusOffer
                        }.orEmpty()
                    )
                }

                override fun afterError(error: NetworkException) {
                    state.set(BonusOfferState(true))
                }
            }
        )
    }

    private fun loadProductPrices(products: List<Product>) {
        val countryCode = regionOfUseService.countryCode
        // Ids are sent as integers, and toInt throws NumberFormatException for any id that is not
        // a decimal number.
        val productIds = products.map { product -> product.productId.toInt() }
        productPriceRepository.fetch(countryCode, productIds, PriceLoadCallback(products, this))
    }

    /**
     * Keeps the original product list so prices can be matched back by id; the items keep the
     * order of this list.
     */
    internal class PriceLoadCallback(private val products: List<Product>, private val fragment: BonusOfferFragment) :
        ProductImageSource.ImageResultCallback {
        override fun onResult(productPrices: ProductPrices) {
            fragment.state.set(
                BonusOfferState(
                    true, products.mapNotNull { product ->
                        productPrices.bonusPriceOf(ProductId(product.productId)).orNull()?.let { price ->
                            BonusOfferItem(
                                product.productId,
                                product.name,
                                price.amount,
                                productPrices.currencyCode,
                                product.productImageUrl
                            )
                        }
                    }
                )
            )
        }

        override fun onEmpty() {
            BaseController.LOG.error("Failed to fetch general prices")
            fragment.state.set(BonusOfferState(true))
        }

        override fun errorHandler(): ErrorHandler {
            // Both handler arguments are ignored; any error just publishes the empty state.
            return ErrorHandler { _, _ -> fragment.state.set(BonusOfferState(true)) }
        }
    }
}
