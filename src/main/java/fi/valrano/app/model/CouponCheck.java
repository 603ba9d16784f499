/*
 * Holds a coupon code with flags for whether it was fetched and found valid.
 */
package fi.valrano.app.model;

import fi.valrano.app.util2.ApiHint;

public class CouponCheck {
    public String code ;
    public boolean fetched ;
    public boolean valid ;

    @ApiHint
    public CouponCheck() {}
}
