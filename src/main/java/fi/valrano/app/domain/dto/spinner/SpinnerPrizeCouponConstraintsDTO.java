/*
 * Value object holding the single prepaidOnly flag, annotated for Parceler and for Lombok's
 * toString; the no-argument constructor sets the flag to false. Equality and hashing depend on the
 * flag alone, so two instances with the same flag are equal and share the hash 1 or 0.
 */
package fi.valrano.app.domain.dto.spinner;

import fi.valrano.app.util2.ApiHint;

import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@ToString
public final class SpinnerPrizeCouponConstraintsDTO {
    public boolean prepaidOnly;

    @ApiHint
    public SpinnerPrizeCouponConstraintsDTO() {
        this(false);
    }

    public SpinnerPrizeCouponConstraintsDTO(boolean prepaidOnly) {
        this.prepaidOnly = prepaidOnly;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SpinnerPrizeCouponConstraintsDTO)) {
            return false;
        }
        SpinnerPrizeCouponConstraintsDTO other = (SpinnerPrizeCouponConstraintsDTO) o;
        return prepaidOnly == other.prepaidOnly;
    }

    @Override
    public int hashCode() {
        return prepaidOnly ? 1 : 0;
    }
}
