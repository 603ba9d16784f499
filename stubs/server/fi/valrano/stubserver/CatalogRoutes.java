// Stand-in for the app's server: device setup, texts, restaurants, the menu, prices, availability, campaigns, spices, pickup times.
package fi.valrano.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.valrano.stubserver.StubServer.HttpError;
import fi.valrano.stubserver.StubServer.Req;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CatalogRoutes {
    private CatalogRoutes() {}

    static void register(StubServer s) {
        State st = s.state;
        s.route("GET", "/api/v1/requiredversion", r -> st.seed.get("version"));
        s.route("GET", "/api/v1/device/configuration", r -> st.seed.get("deviceConfiguration"));
        s.route("PUT", "/api/v1/device", r -> {
            st.devices.computeIfAbsent(String.valueOf(r.header("Device-Id")), k -> new JsonObject())
                    .addProperty("countryCode", Json.str(r.json(), "countryCode"));
            return null;
        });
        s.route("GET", "/api/v1/misc/texts", r -> {
            JsonObject texts = Json.obj(st.seed.getAsJsonObject("texts"), r.q("countryCode"));
            return texts != null ? texts : new JsonObject();
        });
        s.route("GET", "/api/v1/restaurants/servicetypes", r -> serviceTypes(st));
        s.route("GET", "/api/v2/restaurants", r -> {
            JsonArray list = new JsonArray();
            if (isCountry(st, r)) {
                st.restaurants.values().forEach(x -> list.add(restaurant(st, x)));
            }
            return Json.of("restaurants", list, "serviceTypes", serviceTypes(st));
        });
        s.route("GET", "/api/v1/restaurants/{id}", r -> {
            JsonObject restaurant = restaurantOf(st, r.p(0));
            return r.flag("servicetypeids") ? restaurant.get("serviceTypes") : restaurant(st, restaurant);
        });
        s.route("GET", "/api/v2/products/imageurlpattern", r ->
                Json.of("imageUrlPattern", r.baseUrl() + "/images/products/{productId}/{pointSize}@{multiplier}.png"));
        s.route("GET", "/api/v3/products", r -> summaries(st, r));
        s.route("GET", "/api/v4/products", r -> isCountry(st, r) ? flatMenu(st) : Json.of("categories", new JsonArray()));
        s.route("GET", "/api/v2/products/prices", r -> prices(st));
        s.route("GET", "/api/v2/products/unavailabilities", r -> unavailabilities(st, restaurantOf(st, r.q("restaurantId"))));
        s.route("GET", "/api/v1/products/unavailabilities", r -> unavailabilitiesByRestaurant(st, r.q("productIds")));
        s.route("GET", "/api/v1/products/campaigns", r -> campaigns(st, r));
        s.route("GET", "/api/v1/products/campaign", r -> {
            JsonObject p = productCard(st, Json.str(st.menu.getAsJsonObject("campaign"), "primary"));
            return Json.of("productId", p.get("productId"), "additionalInformation", p.get("additionalInformation"),
                    "productNumber", p.get("productNumber"), "name", p.get("name"), "isOrderable", p.get("isOrderable"));
        });
        s.route("POST", "/api/v1/products/spices", r -> spices(st, r.json()));
        s.route("GET", "/api/v1/products/{id}", r -> {
            String id = r.p(0);
            JsonObject p = st.product(id);
            for (JsonObject c : Json.objects(st.menu, "categories")) {
                if (p == null && id.equals(Json.str(c, "id"))) {
                    return Json.of("productId", id, "name", Json.str(c, "categoryName"));
                }
            }
            if (p == null) {
                throw new HttpError(404, "productNotFound", "No product " + id);
            }
            if (r.flag("removableParts")) {
                return Json.array(Json.objects(p, "removableParts"));
            }
            return Json.of("productId", id, "name", Json.str(p, "name"), "description", Json.str(p, "description"),
                    "hasInfoApi", Boolean.TRUE.equals(Json.bool(p, "hasInfoApi")), "infoTexts", p.has("infoTexts") ? p.get("infoTexts") : new JsonArray());
        });
        s.route("POST", "/api/v5/additionalsales", r -> additionalSales(st, r.json()));
        s.route("POST", "/api/v1/orders/deliveryOptions", r -> deliveryOptions(st, r.json()));
    }

    static boolean isCountry(State st, Req r) {
        return r.q("countryCode") == null || st.countryCode.equals(r.q("countryCode"));
    }

    static JsonObject restaurantOf(State st, String id) {
        JsonObject r = null;
        try {
            r = st.restaurants.get(Integer.valueOf(String.valueOf(id)));
        } catch (NumberFormatException ignored) {
            // an unknown id, answered below
        }
        if (r == null) {
            throw new HttpError(404, "restaurantNotFound", "No restaurant " + id);
        }
        return r;
    }

    static JsonArray serviceTypes(State st) {
        JsonArray list = new JsonArray();
        for (JsonObject t : Json.objects(st.seed, "serviceTypes")) {
            list.add(Json.of("id", t.get("id"), "name", t.get("name"), "visible", t.get("visible")));
        }
        return list;
    }

    /** A restaurant as the app's model.Restaurant, with its opening periods of the coming week. */
    static JsonObject restaurant(State st, JsonObject seed) {
        JsonObject o = seed.deepCopy();
        o.remove("hours");
        o.remove("temporarilyOutOfStock");
        o.remove("notInSelection");
        o.getAsJsonObject("address").addProperty("countryCode", st.countryCode);
        o.addProperty("timeZone", st.zone.getId());
        o.add("openingHours", st.openingHours(seed));
        o.add("openingHoursExceptions", new JsonArray());
        JsonArray periods = new JsonArray();
        for (ZonedDateTime[] p : st.openingPeriods(seed, 7)) {
            periods.add(Json.of("opens", st.dateTime(p[0]), "closes", st.dateTime(p[1])));
        }
        o.add("openingHoursPeriods", periods);
        o.addProperty("openOnEventsOnly", false);
        return o;
    }

    // ---- the menu ----

    static String categoryOf(State st, String productId) {
        for (JsonObject c : Json.objects(st.menu, "categories")) {
            if (Json.strings(c, "products").contains(productId)) {
                return Json.str(c, "id");
            }
        }
        return null;
    }

    /** A product as the menu's ProductBase (PlainProduct). */
    static JsonObject plainProduct(State st, String id) {
        JsonObject p = st.product(id);
        String group = Json.str(p, "specifierGroupId");
        JsonArray selectable = new JsonArray();
        if (group != null) {
            for (JsonObject sp : Json.objects(st.menu.getAsJsonObject("specifierGroups").getAsJsonObject(group), "specifiers")) {
                selectable.add(sp.get("id"));
            }
        }
        return Json.of("productId", id, "productNumber", id, "name", Json.str(p, "name"),
                "specifierGroupId", group, "selectableSpecifierIds", group != null ? selectable : null,
                "hasRemovableProducts", !Json.objects(p, "removableParts").isEmpty(), "availabilityRequired", true,
                "infoTexts", p.has("infoTexts") ? p.get("infoTexts") : new JsonArray(), "hasInfoApi", Boolean.TRUE.equals(Json.bool(p, "hasInfoApi")),
                "alcoholProduct", Boolean.TRUE.equals(Json.bool(p, "alcoholProduct")), "hideOutsideSaletime", false,
                "saleStartTime", Json.str(p, "saleStartTime"), "saleEndTime", Json.str(p, "saleEndTime"));
    }

    /** A product with its parts in groups (ParentProduct); a part with an upgrade names it (GroupedProduct). */
    static JsonObject parentProduct(State st, String id) {
        JsonObject o = plainProduct(st, id);
        JsonArray children = new JsonArray();
        for (JsonObject def : Json.objects(st.product(id), "children")) {
            JsonObject child = plainProduct(st, Json.str(def, "productId"));
            child.add("groupNumber", def.get("groupNumber"));
            JsonObject upgrade = Json.obj(def, "upgrade");
            if (upgrade != null) {
                child.add("upgrade", Json.of("productId", upgrade.get("productId"), "upgradeText", upgrade.get("upgradeText")));
            }
            children.add(child);
        }
        o.add("children", children);
        o.addProperty("mealExtensionAvailable", Boolean.TRUE.equals(Json.bool(st.product(id), "mealExtensionAvailable")));
        return o;
    }

    static JsonObject category(State st, String id, String name, List<String> productIds) {
        JsonArray list = new JsonArray();
        productIds.forEach(p -> list.add(parentProduct(st, p)));
        return Json.of("id", id, "categoryName", name, "products", list);
    }

    /** The whole menu in one answer (Menu2): categories, specifier groups, the meal extension and the upgrade targets. */
    static JsonObject flatMenu(State st) {
        JsonArray categories = new JsonArray();
        for (JsonObject c : Json.objects(st.menu, "categories")) {
            categories.add(category(st, Json.str(c, "id"), Json.str(c, "categoryName"), Json.strings(c, "products")));
        }
        JsonArray big = new JsonArray();
        Json.strings(st.menu, "bigProducts").forEach(p -> big.add(plainProduct(st, p)));
        return Json.of("categories", categories, "specifierGroups", st.menu.get("specifierGroups"),
                "mealExtension", parentProduct(st, Json.str(st.menu, "mealExtension")), "bigProducts", big,
                "otherProducts", new JsonArray());
    }

    /** The product list (ProductSummary) of a category or of one product; without an id, the menu's categories. */
    static JsonArray summaries(State st, Req r) {
        JsonArray list = new JsonArray();
        if (!isCountry(st, r)) {
            return list;
        }
        String id = r.q("productId");
        List<String> ids = new ArrayList<>();
        for (JsonObject c : Json.objects(st.menu, "categories")) {
            if (id == null) {
                list.add(Json.of("productId", Json.str(c, "id"), "productNumber", Json.str(c, "id"),
                        "name", Json.str(c, "categoryName"), "isOrderable", false, "availabilityRequired", false));
            } else if (id.equals(Json.str(c, "id"))) {
                ids.addAll(Json.strings(c, "products"));
            }
        }
        if (ids.isEmpty() && st.product(id) != null) {
            ids.add(id);
        }
        for (String p : ids) {
            JsonObject card = productCard(st, p);
            card.addProperty("availabilityRequired", true);
            list.add(card);
        }
        return list;
    }

    /** A product as the campaign and summary lists show it (product.Product). */
    static JsonObject productCard(State st, String id) {
        JsonObject p = st.product(id);
        return Json.of("productId", id, "categoryId", categoryOf(st, id), "productNumber", id, "name", Json.str(p, "name"),
                "hasInfoApi", false, "isOrderable", categoryOf(st, id) != null, "bonusOffer", false,
                "additionalInformation", Json.str(p, "description"));
    }

    static JsonObject prices(State st) {
        // what upgrading a meal's part adds, on the part that is upgraded
        JsonObject upgrades = new JsonObject();
        st.products.values().forEach(p -> Json.objects(p, "children").stream().filter(d -> Json.obj(d, "upgrade") != null).forEach(d ->
                upgrades.addProperty(Json.str(d, "productId"), st.upgradePrice(Json.str(d, "productId"), Json.str(Json.obj(d, "upgrade"), "productId")))));
        JsonObject byProduct = new JsonObject();
        st.products.forEach((id, p) -> byProduct.add(id, Json.of("price", st.price(id), "basePrice", Json.dec(p, "basePrice"),
                "additionalPriceIfUpgraded", upgrades.get(id))));
        return Json.of("name", Json.str(st.seed, "priceListName"), "currencyCode", st.currencyCode,
                "pricesByProducts", byProduct, "mandatoryAdditionalPrices", st.menu.get("mandatoryAdditionalPrices"));
    }

    /**
     * What a restaurant can't sell now (ProductIndex): out of stock or not in its selection. The app
     * hides from its menu a listed product not temporarily out of stock, so a product the restaurant
     * sells (an adult one too: the seed's restaurants all sell to adults) is not listed.
     */
    static JsonObject unavailabilities(State st, JsonObject restaurant) {
        int id = restaurant.get("id").getAsInt();
        JsonObject products = new JsonObject();
        st.products.forEach((pid, p) -> {
            String state = st.unavailability(id, pid);
            if (state != null) {
                products.add(pid, Json.of("notInSelection", "notInSelection".equals(state),
                        "temporarilyOutOfStock", "temporarilyOutOfStock".equals(state), "ageRestricted", false));
            }
        });
        JsonObject specifiers = new JsonObject();
        st.specifiers.forEach((sid, sp) -> {
            String pid = Json.str(sp, "productId");
            if (pid != null && products.has(pid)) {
                specifiers.add(sid, products.get(pid));
            }
        });
        return Json.of("products", products, "specifiers", specifiers);
    }

    /** For the given products, the restaurants that can't sell them and why (ProductCache). */
    static JsonObject unavailabilitiesByRestaurant(State st, String productIds) {
        JsonObject products = new JsonObject();
        for (String pid : String.valueOf(productIds).split(",")) {
            JsonObject p = st.product(pid.trim());
            if (p == null) {
                continue;
            }
            JsonObject byRestaurant = new JsonObject();
            for (int rid : st.restaurants.keySet()) {
                String state = st.unavailability(rid, pid.trim());
                if (state != null) {
                    byRestaurant.add(String.valueOf(rid), Json.of("temporarilyOutOfStock", "temporarilyOutOfStock".equals(state),
                            "ageRestricted", false));
                }
            }
            products.add(pid.trim(), byRestaurant);
        }
        return Json.of("products", products);
    }

    static JsonObject campaigns(State st, Req r) {
        if (!isCountry(st, r)) {
            return new JsonObject();
        }
        JsonObject c = st.menu.getAsJsonObject("campaign");
        JsonObject primary = productCard(st, Json.str(c, "primary"));
        primary.addProperty("imageUrl", r.baseUrl() + "/images/products/" + Json.str(c, "primary") + "/" + r.q("width") + ".png");
        primary.add("color", c.get("color"));
        JsonArray others = new JsonArray();
        Json.strings(c, "others").forEach(p -> others.add(productCard(st, p)));
        return Json.of("bannerImageUrl", r.abs(Json.str(c, "bannerImageUrl")), "primary", primary, "others", others,
                "secondary", productCard(st, Json.str(c, "secondary")));
    }

    /** The product ids of an order request's rows, their parts and its bonus perks. */
    static Set<String> orderedIds(JsonObject request) {
        Set<String> ids = new HashSet<>();
        for (JsonObject row : Json.objects(request, "orderRows")) {
            ids.add(Json.str(row, "productId"));
            Json.objects(row, "childProducts").forEach(c -> ids.add(Json.str(c, "productId")));
        }
        Json.objects(request, "bonusPerks").forEach(p -> ids.add(Json.str(p, "productId")));
        return ids;
    }

    /** The spices on offer when something spiced is ordered; none otherwise. */
    static JsonObject spices(State st, JsonObject request) {
        JsonObject spices = st.menu.getAsJsonObject("spices");
        boolean spiced = orderedIds(request).stream().anyMatch(Json.strings(spices, "products")::contains);
        return Json.of("name", Json.str(spices, "name"), "spicefiers", spiced ? spices.get("spicefiers") : new JsonArray());
    }

    /** Products to offer on top of an order (MenuData): the seed's list less what is ordered or not sold at the restaurant. */
    static JsonObject additionalSales(State st, JsonObject request) {
        Set<String> ordered = orderedIds(request);
        int restaurantId = Json.integer(request, "restaurantId");
        List<String> offer = new ArrayList<>();
        Map<String, JsonElement> groups = new LinkedHashMap<>();
        for (String id : Json.strings(st.menu, "additionalSales")) {
            if (!ordered.contains(id) && st.unavailability(restaurantId, id) == null) {
                offer.add(id);
                String group = Json.str(st.product(id), "specifierGroupId");
                if (group != null) {
                    groups.put(group, st.menu.getAsJsonObject("specifierGroups").get(group));
                }
            }
        }
        JsonArray categories = new JsonArray();
        if (!offer.isEmpty()) {
            categories.add(category(st, "additionalSales", "Would you like something else?", offer));
        }
        return Json.of("categories", categories, "specifierGroups", StubServer.GSON.toJsonTree(groups));
    }

    /** Pickup times (PickupDeliveryHolder) from the restaurant's opening hours and the preparation time. */
    static JsonObject deliveryOptions(State st, JsonObject request) {
        JsonObject restaurant = restaurantOf(st, Json.str(request, "restaurantId"));
        ZonedDateTime now = st.now();
        ZonedDateTime earliest = now.plusMinutes(Json.integer(st.seed, "preparationMinutes"));
        ZonedDateTime[] open = st.periodAt(restaurant, now);
        boolean immediately = open != null && earliest.isBefore(open[1]);
        JsonArray offsets = new JsonArray();
        for (int minutes : new int[]{15, 30, 45, 60, 90, 120}) {
            if (st.periodAt(restaurant, now.plusMinutes(minutes)) != null) {
                offsets.add(minutes * 60);
            }
        }
        JsonArray intervals = new JsonArray();
        for (ZonedDateTime[] p : st.openingPeriods(restaurant, 2)) {
            ZonedDateTime start = p[0].isBefore(earliest) ? earliest : p[0];
            if (start.isBefore(p[1])) {
                intervals.add(Json.of("startTime", st.dateTime(start), "endTime", st.dateTime(p[1])));
            }
        }
        JsonObject times = Json.of(
                "immediately", Json.of("available", immediately, "unavailableMessage", immediately ? null : "The restaurant is closed now."),
                "later", Json.of("offsetBase", st.dateTime(now), "offsets", offsets, "intervals", intervals));
        return Json.of("pickupDeliveryTimes", times);
    }
}
