/*
 * Static setters that assign five collaborators straight into a PurchaseCodeBase's public fields
 * after construction, since the constructor receives only the screen provider, request cache,
 * formatter, maps navigator and QR sharer; setQrSharer overwrites the sharer the constructor
 * already stored.
 */
package fi.valrano.app.buildorder;

import fi.valrano.app.busy2.ConfigRepository;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.review.AppReviewPrompt;
import fi.valrano.app.util2.QrShareController;

public abstract class OrderBinder {
    public static void setAutoRefresher(PurchaseCodeBase component, AppReviewPrompt value) {
        component.autoRefresher = value;
    }

    public static void setOrderHolder(PurchaseCodeBase component, RestaurantRepository value) {
        component.orderHolder = value;
    }

    public static void setQrSharer(PurchaseCodeBase component, QrShareController value) {
        component.qrSharer = value;
    }

    public static void setServerInfo(PurchaseCodeBase component, RegionProvider value) {
        component.serverInfo = value;
    }

    public static void setStatusRepository(PurchaseCodeBase component, ConfigRepository value) {
        component.statusRepository = value;
    }
}
