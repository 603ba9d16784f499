/*
 * Supplies the coupon category catalog, an HourRange, and a kotlin Pair title for an int product
 * id.
 */
package fi.valrano.app.productselection;

import fi.valrano.app.purchase.products.CouponCategory;
import fi.valrano.app.coupons2.HourRange;

import kotlin.Pair;

public interface ProductsRepository {

  CouponCategory getProductCatalog();

  HourRange getClubInfo();

  Pair getProductTitle(int productId);
}
