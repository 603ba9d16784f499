/*
 * Immutable meal extension that acts as one customization of a coupon product while holding its
 * own children and nested customizations, which CouponProduct's findUpgrade and findCustomization
 * search.
 */
package fi.valrano.app.domain.model.coupon;

import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.purchase.products.model.ProductId;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class CouponProductMealExtension implements CouponProductCustomization {
	
	public final String         				name;
	public final MonetaryAmount 				price;
	public final ProductId		 				productId;
	public final List<CouponProductChild>  	children;
	public final List<CouponProductCustomization> customizations;
	
	@Override public ProductId   	getProductId() {return productId;}
    @Override public String      	getName() {return name;}
    /**
     * Always null, so an extension never matches a replacement id; findUpgrade also skips any
     * customization that is not an upgrade.
     */
    @Override public ProductId 		getReplacementProductId() {return null;}
    @Override public MonetaryAmount getPrice() {return price;}
    
    public List<CouponProductChild> getChildren() {return children;}
    
	/**
	 * The name also serves as the description.
	 */
	@Override public String 		getDescription() {return name;}
	
	public List<CouponProductCustomization> getCustomizations() {return customizations;}
	
	/**
	 * Constructor
	 */
    public CouponProductMealExtension(
    						String 		 name,
    						MonetaryAmount price,
    						ProductId    productId,
                    		List<CouponProductChild>  children,
                    		List<CouponProductCustomization>  customizations
    						) {
    	// Stores the given references directly; the lists are not copied.
    	this.name   	 	= name;
    	this.price   		= price;
    	this.productId 		= productId;
    	this.children 		= children;
    	this.customizations = customizations;
    }
    
}
