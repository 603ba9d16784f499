package fi.valrano.app.analytics;

import kotlin.collections.o0;

/**
 * Fixed analytics event named club_code_in_restaurant that takes no per-instance data.
 */
public final class ClubCodeInRestaurantConfig extends BaseEvent {
    public ClubCodeInRestaurantConfig() {
        super(
                "club_code_in_restaurant",
                o0.i(),
                null,
                4,
                null
        );
    }
}
