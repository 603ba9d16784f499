/*
 * Collects a restaurant's identity, contact and billing data, call pricing, address, service types
 * and opening rules.
 */
package fi.valrano.app.model;

import java.math.BigDecimal;
import java.util.List;

public class Restaurant {
    public Integer id ;
    public String uuid ;

    public String name ;
    public String phoneNumber ;
    public String legalName ;
    public String email ;
    public String timeZone ;
    public String billingAddress ;
    public BigDecimal callCostPerCall ;
    public BigDecimal callCostPerMinute ;
    public String callCostCurrencyCode ;
    public String businessId ;
    public String stripeAccountCountryCode ;
    public String info ;

    public Address2 address ;
    public List<Integer> serviceTypes ;
    /**
     * The weekly slots sort through OpeningHour.compareTo, while the exceptions and periods below
     * hold concrete date-time intervals.
     */
    public List<OpeningHour> openingHours ;

    public List<OpeningHoursException> openingHoursExceptions ;
    public List<OpeningPeriod> openingHoursPeriods ;
    public boolean openOnEventsOnly ;
}
