/*
 * Immutable coupon product that Parceler serializes through CouponProduct$$Parcelable. Its meal
 * extension and its upgrades both implement CouponProductCustomization. findUpgrade searches by
 * replacement product id, first in the product's own customizations and then in the extension's.
 * findCustomization searches by product id in only one of those lists. Equality and hashing cover
 * every field except label, and the Labeled view exposes the product id's intra id and the label.
 */
package fi.valrano.app.domain.model.coupon;

import fi.valrano.app.availability3.Labeled;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.util2.NullSafe;

import java.util.List;

import org.parceler.Parcel;

/**
 * A product included in a coupon, with its children, customizations and optional meal extension.
 */
@Parcel
public class CouponProduct implements Labeled {
	/**
	 * equals and hashCode dereference every field here except mealExtension and label, so these
	 * must be non-null before a product is compared or hashed.
	 */
	public final String                  name;
	public final ProductId               productId;
	public final String                  productNumber;
	public final String                  currencyCode;
	public final String                  description;
	public final List<CouponProductChild> children;
	public final List<CouponProductCustomization> customizations;
	public final CouponProductMealExtension mealExtension;
	/**
	 * Coupon-specific label, returned by getDescription().
	 */
	public final String label;
    
    public String getProductNumber() {return productNumber;}
    
    public String getCurrencyCode() {return currencyCode;}
    
    /**
     * Returns the description field; the Labeled getDescription below returns label instead, and
     * the parcel wrapper writes both.
     */
    public String getDescription2() {return description;}
	
    public List<CouponProductChild> getChildren() {return children;}
	   
	public List<CouponProductCustomization> getCustomizations() {return customizations;}
    
	public ProductId getProductId() {return productId;}
    
	public CouponProductMealExtension getMealExtension() {return mealExtension;}

    public String getName() {return name;}

	/**
	 * Returns the first CouponProductUpgrade whose replacement id matches, checking this product's
	 * customizations before the meal extension's, or null if none matches. Needs a non-null
	 * customizations list, and a non-null extension list when an extension is present.
	 */
	public CouponProductUpgrade findUpgrade(ProductId replacementProductId) {
    	// Scan customizations
    	for (CouponProductCustomization cc : customizations) {
    		// Meal extensions and any other customization types are skipped, since only upgrades
    		// are matched by replacement id.
    		if (cc instanceof CouponProductUpgrade) {
    			if (NullSafe.equalsNullSafe(cc.getReplacementProductId(), replacementProductId)) {
    				return (CouponProductUpgrade)cc;
    			}
    		}
    	}
    	// Scan deeper if applicable
    	if (mealExtension!=null) {
    		for (CouponProductCustomization cc : mealExtension.getCustomizations()) {
    			if (cc instanceof CouponProductUpgrade) {
    				if (NullSafe.equalsNullSafe(cc.getReplacementProductId(), replacementProductId)) {
    					return (CouponProductUpgrade)cc;
    				}
    			}
    		}
    	}
    	return null;
	}

	/**
	 * Customization lookup by product id. With a meal extension, the extension itself
	 * or one of its customizations is returned.
	 */
	public CouponProductCustomization findCustomization(ProductId productId_) {
		// When a meal extension exists, only the extension and its own list are searched and this
		// product's customizations are ignored; productId_ is dereferenced directly there, so it
		// must be non-null.
		final List<CouponProductCustomization> scanCustomizations;
		
    	if (mealExtension!=null) {
			if (productId_.equals(mealExtension.getProductId())) {
				return mealExtension;
			} else {
	    		scanCustomizations = mealExtension.getCustomizations();
			}
    	} else {
    		scanCustomizations = customizations;
    	}    		

    	for (CouponProductCustomization cc : scanCustomizations) {
			// Each scanned customization needs a non-null product id. For example, asking for the
			// extension's own id returns the extension before any list is scanned.
			if (cc.getProductId().equals(productId_)) {
				return cc;
			}
		}
		return null;
	}
	
	
    // ----------------------- Labeled ---------------------------------
    
    @Override
	public String getLabel() {return getProductId().getIntraId();}

	@Override
	public String getDescription() {return label;}

    // ----------------------------------------------------------------------

    /**
     * Constructor
     */
    public CouponProduct (
                    String           name,
                    ProductId        productId,
                    String           productNumber,
                    String           currencyCode,
                    String           description,
                    List<CouponProductChild>  children,
                    List<CouponProductCustomization>  customizations,
                    CouponProductMealExtension  mealExtension,
                    String           label
                    ) {
        // Stores the given references as they are; the lists are not copied, so later changes to a
        // caller's list show through this product.
        this.name          = name;
        this.productId     = productId;
        this.productNumber = productNumber;
        this.currencyCode  = currencyCode;
        this.description   = description;
        this.children      = children;
        this.customizations= customizations; 
        this.mealExtension = mealExtension; 
        this.label         = label;
    } 

	@Override
    public boolean equals(Object o)
    {
        if(this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain CouponProduct.
        if(o == null || getClass() != o.getClass()) return false;

        CouponProduct that = (CouponProduct)o;

        // A null in any of these fields throws NullPointerException here; label is not compared.
        if(!name.equals(that.name)) return false;
        if(!productId.equals(that.productId)) return false;
        if(!productNumber.equals(that.productNumber)) return false;
        if(!currencyCode.equals(that.currencyCode)) return false;
        if(!description.equals(that.description)) return false;
        if(!children.equals(that.children)) return false;
        if(!customizations.equals(that.customizations)) return false;
        // mealExtension is the only field checked for null: two products without an extension
        // count as equal on this field.
        if (mealExtension!=null) {
        	if (!mealExtension.equals(that.mealExtension)) return false;
        } else {
        	if (that.mealExtension!=null) return false;
        }
        
        return true;
    }

	@Override
    public int hashCode()
    {
        // Combines the same fields as equals with the usual 31 multiplier and uses 0 for a missing
        // extension. For example, two products that differ only in label get the same hash.
        int result = name.hashCode();
        result = 31 * result + productId.hashCode();
        result = 31 * result + productNumber.hashCode();
        result = 31 * result + currencyCode.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + children.hashCode();
        result = 31 * result + customizations.hashCode();
        result = 31 * result + (mealExtension!= null ? mealExtension.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        // Prints only the identifying fields; the lists, description and label are left out.
        return "CouponProduct{" +
            "m_name='" + name + '\'' +
            ", m_productId='" + productId + '\'' +
            ", m_productNumber='" + productNumber + '\'' +
            ", m_currencyCode='" + currencyCode + '\'' +
            '}';
    }
    
}
