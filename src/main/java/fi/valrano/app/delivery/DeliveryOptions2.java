package fi.valrano.app.delivery;

/**
 * Where will the order be delivered to.
 */
public class DeliveryOptions2 {

    /**
     * Eat In option is selected.
     */
    public DeliveryOption eatIn;

    /**
     * Takeaway option is selected.
     */
    public DeliveryOption takeaway;

    /**
     * Parking Lot option is selected.
     */
    public DeliveryOption parkingLot;

    @Override
    public String toString() {
        // Prints only whether each option is set, not the option contents.
        return this.getClass().getSimpleName() + "{" +
                       "eatIn=" + (eatIn != null) +
                       ", takeaway=" + (takeaway != null) +
                       ", parkingLot=" + (parkingLot != null) +
                       '}';
    }
}
