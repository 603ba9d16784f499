package fi.valrano.app.availability3;

/**
 * A menu item whose availability in the selected restaurant is tracked (availability.Product).
 */
public interface AvailabilityAware {
}
