/*
 * Presents one meal-extension configuration as a selectable purchase item. The companion factory
 * reads a product configuration's parent and wraps it only when the product is purely available
 * and discounted. The item's name joins the product name with the formatted unit price, and its
 * selection flag is observable. Its child availability model and child subitems are computed once,
 * when the item is created.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.availability3.Labeled
import fi.valrano.app.buildorder.AvailabilityTextFormatter
import fi.valrano.app.buildorder.ProductDescriptionFormatter
import fi.valrano.app.buildorder2.PurchaseItemType
import fi.valrano.app.buildorder2.PurchaseRestriction
import fi.valrano.app.buildorder2.PurchaseSelectable
import fi.valrano.app.buildorder2.PurchaseSubitem
import fi.valrano.app.buildorder2.ProductSelectionViewModel
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.Assert

class MealExtensionViewModel private constructor(
  mealExtensionConfiguration: MealExtensionConfiguration
  , private val availabilityTextProvider: AvailabilityTextFormatter
  , private val descriptionFormatter: ProductDescriptionFormatter?
  , selected: Boolean
) : PurchaseItem, PurchaseProductItem, PurchaseSelectable {

  private val extensionProductId: ProductId = mealExtensionConfiguration.getProductId()
  override fun getProductId(): ProductId = extensionProductId
  val productImageProvider: Labeled = mealExtensionConfiguration.configuration
  override val type = PurchaseItemType.PRODUCT_MEAL_EXTENSION

  /**
   * A new id is generated for each instance, so two view models of the same product still differ
   * in itemId.
   */
  override val itemId = PurchaseItem.generateId()

  private val selectedState: ObservableBoolean = ObservableBoolean(selected)

  /**
   * Built from a single getState call at construction, so later availability changes in the
   * configuration are not reflected here.
   */
  private val childrenState =  ProductSelectionViewModel(availabilityTextProvider, mealExtensionConfiguration.getState())
  override val name: ObservableField<String>

  init {
    val price = mealExtensionConfiguration.getPrice2().orNull()
    // A missing price is reported through Assert, and the name is then shown without a price.
    Assert.checkMessage(price != null, "Meal extension has no price!")
    var productName = mealExtensionConfiguration.getProductName()
    if (price != null) {
      // For example, a product name followed by a space and the price as formatted by
      // formatWithFlag(true).
      productName = String.format("%s %s", productName, price.formatWithFlag(true))
    }
    name = ObservableField(productName)
  }

  /**
   * Children exist only if the item is selected when this runs. createItems calls it once, so
   * toggling isSelected afterwards neither adds nor removes them.
   */
  private fun createChildren(mealExtensionConfig: MealExtensionConfiguration): List<PurchaseSubitem> {
    return if (isSelected) {
      ChildProductViewModel.createFromTemplate(mealExtensionConfig, availabilityTextProvider, descriptionFormatter)
    } else {
      listOf()
    }
  }

  override fun getSelection() = PurchaseProductItem.ProductTargetFactory.toProductTarget(this)

  override fun contains(target: PurchaseRestriction): Boolean {
    return target.supportsProduct(productId)
  }

  override fun toString() = "MealExtensionViewModel(productId='$productId', name=${name.get()}, isSelected=$isSelected"

  var isSelected: Boolean
    get() = selectedState.get()
    set(value) = selectedState.set(value)

  val selected: ObservableBoolean get() = selectedState
  val childState: ProductSelectionViewModel get() = childrenState

  companion object {

    fun createItems(configuration: ProductConfiguration, availabilityTextProvider: AvailabilityTextFormatter, descriptionFormatter: ProductDescriptionFormatter?): List<PurchaseSubitem> {
      val config = configuration.parent
      // Returns an empty list unless the configuration is purely available, discounted and has a
      // parent. Otherwise it returns a single subitem whose initial selection is the
      // configuration's isExpandable value.
      return if (!configuration.state.isPurelyAvailable || !configuration.isDiscounted || config == null) {
        listOf()
      } else {
        val mexViewModel = MealExtensionViewModel(config, availabilityTextProvider, descriptionFormatter, configuration.isExpandable)
        listOf(PurchaseSubitem(mexViewModel, mexViewModel.createChildren(config)))
      }
    }
  }
}
