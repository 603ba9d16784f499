package fi.valrano.app.infobar

import android.content.Context
import fi.valrano.app.R
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel
import fi.valrano.app.purchase.spices.SelectedSpices
import fi.valrano.app.spices.SpiceListFormatter

/**
 * Fills a PurchaseInfoBarViewModel from the order; result must be set before refresh or
 * pushBonusText, or they Assert.fail and return.
 */
class PurchaseInfoBarPresenter {
    interface OrderSnapshot {
        /** Total order price. */
        val totalPrice: OptionalMonetaryAmount
        /** Whether the order is initialised; gates the bonus text and the product list. */
        fun hasBonusAmount(): Boolean
        /** Total bonus amount of the order. */
        val bonusAmount: OptionalMonetaryAmount
        /** Whether the bonus is shown as an external bonus. */
        fun hasExternalBonus(): Boolean
        /** Bonus perk selections; null entries are skipped. */
        val bonusPerkSelections: List<BonusPerkSelection?>
        val products: List<InfoBarProductItemViewModel>
        val productCount: Int
        val spices: SelectedSpices

    }
    private val context: Context
    var result: PurchaseInfoBarViewModel? = null
    private val order: OrderSnapshot
    private val bonusAmountRepository: BonusAmountResolver
    constructor( context: Context, order: OrderSnapshot, orderBonusAmountRepository: BonusAmountResolver) : super() {
        this.context = context;
        this.order = order;
        this.bonusAmountRepository = orderBonusAmountRepository;
    }

    private val loggerLazy: Lazy<AppLogger> = classLazy();
    private val logger: AppLogger
        get() = loggerLazy.value

    /**
     * External bonus wins over the bonus amount. Empty when neither applies, the amount is absent,
     * or there are no products.
     */
    fun buildBonusText(): String {
        var bonusText: String = "";
        if (order.hasExternalBonus()) {
            bonusText = context.getString(R.string.purchase_buildorder_totalBonusAmount,
                context.getString(R.string.purchase_buildorder_totalBonusAmount_externalBonus)
            );
        } else if (order.hasBonusAmount()) {
            bonusText = order.bonusAmount.fold("") {
                if (order.productCount > 0) context.getString(
                    R.string.purchase_buildorder_totalBonusAmount,
                    it.format()
                ) else ""
            };
        }
        return bonusText;
    }

    /** Sets the info bar's alcohol flag depending on whether any product item contains alcohol */
    private fun updateAlcoholStatus(itemList: List<InfoBarProductItemViewModel>) {
        // The first alcohol item is kept only to name it in the debug log; the flag only needs to
        // know one exists.
        val containsAlcohol: InfoBarProductItemViewModel? = itemList.firstOrNull { productItemViewModel -> productItemViewModel.containsAlcohol };
        val canDebug = logger.isDebugEnabled();
        if (containsAlcohol != null) {
            if (canDebug) logger.log(LogLevel.DEBUG, "Refreshing infobar alcohol status: ${containsAlcohol.name} contains alcohol.");
        } else {
            if (canDebug) logger.log(LogLevel.DEBUG, "Refreshing infobar alcohol status: no product with alcohol.");
        }

        // Update infobar
        result?.extra?.set(containsAlcohol != null);
    }

    /**
     * With countSimple, 3 products and 2 simple perks give an icon count of 5; null selections are
     * never counted.
     */
    private fun updateBonusCount(result: PurchaseInfoBarViewModel, countSimple: Boolean) {
        // Fill in the product count. If there are simple bonus perks, count them in.
        var countOfBonusesSelected = 0;
        if (countSimple) {
            // The Count of bonus perks selected goes to the order product count in the info bar
            countOfBonusesSelected = order.bonusPerkSelections.count { bonusPerkSelection ->
                (bonusPerkSelection?.isSimple == true)
            }
        }
        result.icon.set(order.productCount + countOfBonusesSelected);
    }

    private fun addBonusPerks(itemList: MutableList<InfoBarProductItemViewModel>, currencyCode: String) {
        // Null, no-product and external-benefit selections add no item.
        order.bonusPerkSelections.forEach { bonusPerkSelection ->
            if (bonusPerkSelection == null || bonusPerkSelection.isNoProductOption || bonusPerkSelection.isExternalBenefitOption) return@forEach;

            // Build description
            val description =
                bonusPerkSelection.buildDescription(context);

            // Add item into list
            itemList.add(
                InfoBarProductItemViewModel.fromBonusPerk(
                    perkSelection = bonusPerkSelection,
                    description = description,
                    currencyCode = currencyCode
                )
            );
        }
    }

    fun pushBonusText() {
        val secondaryText = result?.secondaryText
            ?: return Assert.fail("View model not set!")

        secondaryText.set(buildBonusText());
    }

    /** Rebuilds all data of the info bar.
     * @param countSimple Whether simple bonus perks are added to the product count.
     */
    fun refresh(countSimple: Boolean) {
        // Local copy so the view model cannot change between the steps below.
        val result = result
            ?: return Assert.fail("View model not set!")

        updateBonusCount(result, countSimple)
        // Update total order price
        val orderCurrency: String = order.totalPrice.currencyCode;
        updateTotalPrice(result);
        // Rebuild info bar data
        @Suppress("UNCHECKED_CAST")
        val productItems = result.changeRegistry as MutableList<InfoBarProductItemViewModel>;
        // The list is rebuilt from scratch on each refresh.
        productItems.clear();
        // Fill in the list of products
        addOrderProducts(productItems);
        // Add spices
        addSpices(productItems, orderCurrency);
        // Add bonus perks
        addBonusPerks(productItems, orderCurrency);
        // Alcohol info
        updateAlcoholStatus(productItems);
    }

    private fun addOrderProducts(registry: MutableList<InfoBarProductItemViewModel>) {
        // Products are listed only when this is true.
        if (order.hasBonusAmount()) {
            registry.addAll(InfoBarProductItemViewModel.mergeRows(order.products));
        } else {
            logger.debug("Order not initialized. No products to show.");
        }
    }

    private fun addSpices(registry: MutableList<InfoBarProductItemViewModel>, currencyCode: String) {
        if (order.spices.hasSelectedSpices()) {
            // Format the spices
            val spiceListFormatter = SpiceListFormatter(context);
            val itemDescription = spiceListFormatter.formatSpices(order.spices.spices);

            // Add the spices into list
            registry.add(
                InfoBarProductItemViewModel.fromSpice(
                    name = order.spices.spiceProductName,
                    description = itemDescription,
                    currencyCode = currencyCode
                )
            );
        }
    }

    private fun updateTotalPrice(result: PurchaseInfoBarViewModel) {
        // Sets the primary text to null when the total price is absent.
        val totalPriceText = order.totalPrice.fold(null) { totalOrderPrice ->
            context.getString(R.string.purchase_buildorder_totalOrderPrice, totalOrderPrice.format())
        };
        result.primaryText.set(totalPriceText);
    }

    fun refreshViewModel() {
        bonusAmountRepository.resolve {
            // Push the bonus text only when a view model is set
            if (result != null) pushBonusText();
        }
    }
}
