/*
 * Indexes the coupons of one CouponBundle by sequence number and by id, and builds a HoursWindow
 * summary from the same coupons. It also remembers the CouponFilter it was built for, so
 * CouponManager can decide whether to reuse it.
 */
package fi.valrano.app.restaurant;

import android.util.SparseArray;

import fi.valrano.app.coupons2.HoursWindow;
import fi.valrano.app.domain.model.coupon.Coupon;
import fi.valrano.app.domain.service.resource.CouponIdentifier;
import fi.valrano.app.model.CouponBundle;
import fi.valrano.app.util2.NullSafe;

import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CouponCache
{
	/**
	 * Keyed by couponSequenceNumber. If two coupons share a key, the later one replaces the
	 * earlier, and the same holds in couponsById.
	 */
	public final SparseArray couponsBySequence = new SparseArray();
	public final HashMap couponsById = new HashMap();
	public final HoursWindow summary;
	/**
	 * Not final because update() can retarget the cache to a new filter without rebuilding it.
	 */
	public CouponFilter filter;

	public CouponCache(CouponFilter aFilter, CouponBundle result)
	{
		final Logger logger = LoggerFactory.getLogger(this.getClass().getSimpleName());
		final ArrayList coupons = new ArrayList();
		for (fi.valrano.app.model.Coupon2 couponResult : result.coupons)
		{
			int products = NullSafe.sizeOf(couponResult.products);
			// Coupons with any other product count, for example zero or two, are logged and
			// skipped. They appear in neither index nor the summary.
			if (products != 1)
			{
				logger.debug("Ignoring coupon {} / {} with {} products", couponResult.name, couponResult.id, products);
				continue;
			}
			Coupon coupon = new Coupon(couponResult, result.currencyCode);
			coupons.add(coupon);
			this.couponsBySequence.put(couponResult.couponSequenceNumber, coupon);
			this.couponsById.put(couponResult.id, coupon);
		}
		this.filter = aFilter;
		// The summary sees only the kept single-product coupons.
		this.summary = new HoursWindow(result, coupons);
	}

	public Coupon getCoupon(CouponIdentifier identifier)
	{
		// The identifier chooses which lookup of this cache it uses.
		return identifier.resolve(this);
	}

	public Coupon getCouponBySequence(Integer aSequenceNumber)
	{
		// Returns null for an unknown sequence number. The argument is unboxed, so it must not be
		// null.
		return (Coupon)couponsBySequence.get(aSequenceNumber);
	}

	public Coupon getCouponById(String couponId)
	{
		return (Coupon)couponsById.get(couponId);
	}

	public HoursWindow getSummary()
	{
		return summary;
	}

	public boolean matches(CouponFilter aFilter)
	{
		// Assumes filter is non-null. Matching depends entirely on CouponFilter.equals.
		return filter.equals(aFilter);
	}

	public boolean update(CouponBundle result, CouponFilter aFilter)
	{
		// On a match only the filter changes, and the coupons and summary stay as they are. A
		// false return tells CouponManager to build a new cache from the result.
		if (summary.matchesRestaurant(result))
		{
			filter = aFilter;
			return true;
		}
		return false;
	}
}
