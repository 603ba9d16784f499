/*
 * Finds which part of an order product a TargetPath points at: the product itself, one of its
 * child items, or an item of its meal extension. Paths reach at most one level below the product;
 * deeper targets are reported through Assert.fail.
 */
package fi.valrano.app.items

import fi.valrano.app.domain.model.order.product.BundleBackedSettings
import fi.valrano.app.domain.model.order.product.MealExtension
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.products.TargetPath
import fi.valrano.app.util2.Assert.fail

/**
 * Leading unavailable segments are skipped; child items are tried before the meal extension.
 */
fun OrderProduct.findProductTarget(targetPath: TargetPath): BundleBackedSettings? {
  if (!targetPath.first.isAvailable) {
    return findProductTarget(targetPath.rest())
  }
  val first = targetPath.first
  val rest = targetPath.rest()
  return if (first.supportsProduct(productId))
    if (!rest.isEmpty)
      items.firstOrNull { item ->
        findChildTarget(item, rest) != null
      } ?: mealExtension?.findMealExtensionTarget(rest)
    else this
  else null
}

fun findChildTarget(
  orderChildProduct: OrderChildProduct,
  targetPath: TargetPath
): BundleBackedSettings? {
  val targetID = targetPath.first
  val rest = targetPath.rest()
  // A child matches only if the segment accepts both its product id and its group number.
  return if (
    !targetID.supportsProduct(orderChildProduct.productId)
    || !targetID.isCountAllowed(orderChildProduct.groupNumber)
  ) null
  else if (!rest.isEmpty) {
    fail("Trying to target a child of a child product")
    null
  } else orderChildProduct
}

private fun MealExtension.findMealExtensionTarget(productIdPath: TargetPath): BundleBackedSettings? {
  val targetId = productIdPath.first
  val rest = productIdPath.rest()
  return when (targetId.supportsProduct(productId)) {
    true -> when {
      // A path ending at the extension itself is not a target; it must name one of its items.
      rest.isEmpty -> {
        fail("ProductIdPath to meal extension is not supported.")
        null
      }
      else -> items.firstOrNull { (findChildTarget(it, rest) != null) }
    }
    false -> null
  }
}
