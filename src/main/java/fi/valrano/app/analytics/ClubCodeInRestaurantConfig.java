/*
 * Analytics event named club_code_in_restaurant that carries no parameters, built through
 * BaseEvent with an empty map.
 */
package fi.valrano.app.analytics;

import kotlin.collections.MapsKt;

public final class ClubCodeInRestaurantConfig extends BaseEvent {
    public ClubCodeInRestaurantConfig() {
        super(
                "club_code_in_restaurant",
                MapsKt.emptyMap()
        );
    }
}
