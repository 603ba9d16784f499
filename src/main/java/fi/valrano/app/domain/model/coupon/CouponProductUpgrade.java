/*
 * Immutable customization that names a replacement product, which CouponProduct.findUpgrade
 * matches on, along with a price and a sort order that compareBySortOrder and
 * SORT_ORDER_COMPARATOR use to rank upgrades.
 */
package fi.valrano.app.domain.model.coupon;

import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.purchase.products.model.ProductId;

import java.util.Comparator;

import org.parceler.Parcel;

/**
 * Upgrade of a coupon product to a replacement product.
 */
@Parcel
public class CouponProductUpgrade implements CouponProductCustomization {
		
	/**
	 * Lower values sort earlier under compareBySortOrder.
	 */
	public final int 			sortOrder;
	public final String        name;
	public final ProductId		productId;
	public final String 		description;
	public final MonetaryAmount price;
	public final ProductId		replacementProductId;
	
	@Override public ProductId getProductId() {return productId;}
    @Override public String getName() {return name;}
	@Override public String getDescription() {return description;}
    @Override public ProductId getReplacementProductId() {return replacementProductId;}
	@Override public MonetaryAmount getPrice() {return price;}
	public int getSortOrder() {return sortOrder;}
	
	/*
	 * Sort order comparison
	 */
	public static int compareBySortOrder(
						CouponProductUpgrade o1, 
						CouponProductUpgrade o2
						) {

		// Negative when o1 should come first. For example, sort orders 2 and 5 give 2 - 5 = -3, so
		// the upgrade with 2 sorts ahead.
		return (o1.getSortOrder() - o2.getSortOrder() );
	}

	/**
	 * Comparator for sort order
	 */
	public static final Comparator SORT_ORDER_COMPARATOR = (Comparator<CouponProductUpgrade>)
			(o1,o2) -> compareBySortOrder(o1,o2);
	
	
	/**
	 * Constructor
	 */
    public CouponProductUpgrade(
    						int    sortOrder,
    						String name,
    						MonetaryAmount price,
    						ProductId    productId,
                    		String description,
                    		ProductId replacementProductId
    						) {
    	// Stores the given values and references as they are.
    	this.sortOrder  		= sortOrder;
    	this.name   	 		= name;
    	this.price   			= price;
    	this.productId 			= productId;
    	this.description 		= description;
    	this.replacementProductId = replacementProductId;
    }
      
}
