/*
 * Mutable holder of a single public boolean, available, with value-based equals, hashCode and
 * toString; the no-argument constructor delegates to the one-argument one with false.
 */
package fi.valrano.app.availability2;

import fi.valrano.app.util2.ApiHint;

public final class SpinnerAvailabilityStatusDTO {

    public boolean available;

    @ApiHint
    public SpinnerAvailabilityStatusDTO() {

        this(false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpinnerAvailabilityStatusDTO)) return false;
        SpinnerAvailabilityStatusDTO that = (SpinnerAvailabilityStatusDTO) o;
        return this.available == that.available;
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, which agrees with equals because equals compares only
        // this flag.
        return (available ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SpinnerAvailabilityStatusDTO(" +
                "available=" + available +
                ')';
    }

    //<editor-fold desc="fields constructor">
    public SpinnerAvailabilityStatusDTO(boolean available) {

        this.available = available;
    }
    //</editor-fold>
}
