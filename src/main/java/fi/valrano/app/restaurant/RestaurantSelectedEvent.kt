package fi.valrano.app.restaurant

import fi.valrano.app.catalog.Restaurant

/** Posted on the event bus when a new default restaurant is set. */
class RestaurantSelectedEvent(val restaurant: Restaurant)
