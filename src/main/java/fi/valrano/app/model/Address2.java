/*
 * Holds a postal address with optional coordinates stored as BigDecimal, so decimal degree values
 * keep their exact digits.
 */
package fi.valrano.app.model;

import fi.valrano.app.util2.ApiHint;

import java.math.BigDecimal;

public class Address2 {
    public String streetAddress ;
    public String city ;
    public String postCode ;
    public String countryCode ;
    public BigDecimal longitude ;
    public BigDecimal latitude ;

    @ApiHint
    public Address2() {}
}
