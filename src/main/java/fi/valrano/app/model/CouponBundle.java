/*
 * Groups coupons that share a currency and a daily usable hour window, compared by value.
 */
package fi.valrano.app.model;

import java.util.List;

public class CouponBundle {

    public String currencyCode;
    public int usableStartHour;
    public int usableEndHour;
    public List<Coupon2> coupons;

    @Override
    public boolean equals(Object o1) {
        if (this == o1) return true;
        if (o1 == null || getClass() != o1.getClass()) return false;

        CouponBundle that = (CouponBundle) o1;

        // Compares the two hours first, then the currency, then the coupon lists element by
        // element in order through Coupon2.equals.
        if (usableStartHour != that.usableStartHour) return false;
        if (usableEndHour != that.usableEndHour) return false;
        if (!currencyCode.equals(that.currencyCode)) return false;
        return coupons.equals(that.coupons);

    }

    @Override
    public int hashCode() {
        // For example, a currency hash h with hours 10 and 22 gives ((h * 31 + 10) * 31 + 22) * 31
        // + coupons.hashCode(), wrapping on int overflow.
        int result = currencyCode.hashCode();
        result = 31 * result + usableStartHour;
        result = 31 * result + usableEndHour;
        result = 31 * result + coupons.hashCode();
        return result;
    }
}
