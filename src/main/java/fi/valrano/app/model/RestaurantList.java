package fi.valrano.app.model;

import java.util.List;

/**
 * Wrapper for restaurant entries from server.
 */
public final class RestaurantList {
    public List<Restaurant> restaurants ;
    /**
     * Service types as SelectableItem entries; each Restaurant holds integer codes instead.
     */
    public List<SelectableItem> serviceTypes ;
}
