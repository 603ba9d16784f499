/*
 * Checks that SpinnerOutcomeType.fromResponse picks the outcome from the prize's type and from how
 * many coupons the prize carries.
 */
package fi.valrano.app.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import fi.valrano.app.availability2.CouponOption;
import fi.valrano.app.availability2.SpinnerResponseDTO;
import fi.valrano.app.domain.dto.spinner.SpinnerPrizeCouponDTO;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SpinnerOutcomeTypeTest {

    /**
     * Fills the prize object that a new SpinnerResponseDTO already holds, so only the type and the
     * coupon list differ between cases.
     */
    private static SpinnerResponseDTO spin(CouponOption type, List<SpinnerPrizeCouponDTO> coupons) {
        SpinnerResponseDTO response = new SpinnerResponseDTO();
        response.getPrize().setType(type);
        response.getPrize().setCoupons(coupons);
        return response;
    }

    @Test
    public void eachSpinPicksTheScenarioOfItsPrize() {
        SpinnerPrizeCouponDTO fries = new SpinnerPrizeCouponDTO();
        SpinnerPrizeCouponDTO cola = new SpinnerPrizeCouponDTO();
        // A NONE prize means no win, even with a null coupon list. A COUPON prize with one coupon
        // is a single win and with two a choice; with an empty list it maps to null, no outcome.
        assertEquals(SpinnerOutcomeType.NO_WIN, SpinnerOutcomeType.fromResponse(spin(CouponOption.NONE, null)));
        assertEquals(SpinnerOutcomeType.SINGLE_COUPON, SpinnerOutcomeType.fromResponse(spin(CouponOption.COUPON, Collections.singletonList(fries))));
        assertEquals(SpinnerOutcomeType.SELECTABLE_COUPON, SpinnerOutcomeType.fromResponse(spin(CouponOption.COUPON, Arrays.asList(fries, cola))));
        assertNull(SpinnerOutcomeType.fromResponse(spin(CouponOption.COUPON, Collections.emptyList())));
    }
}
