/*
 * Enumerates payment kinds, including UNKNOWN and a prepaid parking lot variant.
 */
package fi.valrano.app.orderdisplay;

public enum PaymentType {
	UNKNOWN,
	COUPON,
	NON_PREPAID,
	PREPAID,
	PREPAID_PARKING_LOT,
	;
}
