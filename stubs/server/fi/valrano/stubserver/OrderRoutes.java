// Stand-in for the app's server: orders priced from the menu, their status, coupons, bonus perks and use of bonus, favourites.
package fi.valrano.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fi.valrano.stubserver.State.Account;
import fi.valrano.stubserver.State.Order;
import fi.valrano.stubserver.StubServer.HttpError;
import fi.valrano.stubserver.StubServer.Req;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class OrderRoutes {
    private OrderRoutes() {}

    static void register(StubServer s) {
        State st = s.state;
        s.route("POST", "/api/v2/orders", r -> r.flag("onlyCoupons") ? couponOrder(st, r) : createOrder(st, r));
        s.route("POST", "/api/v1/orders/pending/{handle}/confirmation", r -> created(st, order(st, r, r.p(0))));
        s.route("DELETE", "/api/v1/orders/pending/{handle}", r -> {
            Order o = st.orders.get(r.p(0));
            if (o != null) {
                cancel(st, o);
            }
            return null;
        });
        s.route("DELETE", "/api/v1/orders", r -> cancel(st, order(st, r, r.q("handle"))));
        s.route("GET", "/api/v3/orders", r -> {
            // a guest's orders are those its device placed
            Account a = r.account();
            String device = r.header("Device-Id");
            boolean validOnly = r.flag("validOnly");
            return Json.array(st.orders.values().stream().filter(o -> (a != null ? o.account == a : o.account == null
                            && device != null && device.equals(o.device)) && (!validOnly || st.isOpen(o)))
                    .sorted(Comparator.comparing((Order o) -> o.created).reversed()).map(o -> orderInfo(st, o)).toList());
        });
        s.route("GET", "/api/v1/orders/status", r -> {
            Order o = order(st, r, r.q("handle"));
            return Json.of("code", o.code, "creationTime", st.dateTime(o.created), "orderStatus", st.orderStatus(o),
                    "pickupTimeEnds", st.dateTime(o.delivery.atZone(st.zone).plusMinutes(Json.integer(st.seed, "pickupWindowMinutes"))));
        });
        s.route("GET", "/api/v3/orders/bonusperks", r -> {
            r.requireAccount();
            int restaurantId = CatalogRoutes.restaurantOf(st, r.q("restaurantId")).get("id").getAsInt();
            return bonusPerks(st, restaurantId, new BigDecimal(r.q("sum") != null ? r.q("sum") : "0"));
        });
        s.route("POST", "/api/v2/orders/bonus", r -> {
            Account a = r.requireAccount();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject row : Json.objects(r.json(), "orderRows")) {
                total = total.add(pricedRow(st, row).get("totalPrice").getAsBigDecimal());
            }
            return Json.of("amount", State.money(st.bonusBalance(a).min(total).max(BigDecimal.ZERO)), "currencyCode", st.currencyCode);
        });
        s.route("GET", "/api/v1/orders/{handle}", r -> orderInfo(st, order(st, r, r.p(0))));
        s.route("DELETE", "/api/v1/orders/{handle}", r -> cancel(st, order(st, r, r.p(0))));
        s.route("GET", "/api/v2/coupons", r -> coupons(st, r));
        s.route("POST", "/api/v1/favourites", r -> {
            Account a = r.requireAccount();
            JsonArray rows = new JsonArray();
            Json.objects(r.json(), "orderRows").forEach(row -> rows.add(pricedRow(st, row)));
            a.favourites.add(Json.of("id", st.nextId(), "name", Json.str(r.json(), "name"), "creationTime", st.dateTime(st.now()),
                    "details", Json.of("orderRows", rows), "type", "CREATED_BY_USER"));
            return null;
        });
        s.route("GET", "/api/v2/favourites", r -> favourites(st, r.requireAccount()));
        s.route("DELETE", "/api/v1/favourites/{id}", r -> {
            if (!r.requireAccount().favourites.removeIf(f -> f.get("id").getAsString().equals(r.p(0)))) {
                throw new HttpError(404, "favouriteNotFound", "No such favourite order");
            }
            return null;
        });
    }

    /** An order the caller may see: its own, or one made without an account. */
    static Order order(State st, Req r, String handle) {
        Order o = handle == null ? null : st.orders.get(handle);
        if (o == null || (o.account != null && o.account != r.account())) {
            throw new HttpError(404, "orderNotFound", "No such order");
        }
        return o;
    }

    // ---- pricing ----

    static JsonObject bad(String what) {
        throw HttpError.field("orderRows", "validation.error.order.product", what);
    }

    static JsonArray specifiers(State st, JsonObject row) {
        JsonArray list = new JsonArray();
        for (String id : Json.strings(row, "productSpecifierIds")) {
            JsonObject sp = st.specifiers.get(id);
            if (sp == null) {
                bad("Unknown specifier " + id);
            }
            BigDecimal price = st.price(Json.str(sp, "productId"));
            list.add(Json.of("id", id, "name", Json.str(sp, "name"), "price", price, "chargeable", price.signum() > 0));
        }
        return list;
    }

    static BigDecimal sum(JsonArray priced, String key) {
        BigDecimal total = BigDecimal.ZERO;
        for (var e : priced) {
            total = total.add(e.getAsJsonObject().get(key).getAsBigDecimal());
        }
        return total;
    }

    static JsonArray removedParts(JsonObject product, JsonObject row) {
        JsonArray list = new JsonArray();
        for (String id : Json.strings(row, "removablePartIds")) {
            list.add(Json.objects(product, "removableParts").stream().filter(p -> Json.str(p, "id").equals(id)).findFirst()
                    .orElseGet(() -> bad("Unknown removable part " + id)));
        }
        return list;
    }

    /**
     * A part of a meal: what its upgrade, specifiers and any mandatory surcharge add. The part keeps the id it has in the
     * meal and its upgrade names the product it became, as the app reads a part (a favourite's parts are found by that id).
     */
    static JsonObject pricedChild(State st, String parentId, JsonObject child) {
        String id = Json.str(child, "productId");
        JsonObject def = null;
        for (JsonObject d : Json.objects(st.product(parentId), "children")) {
            JsonObject up = Json.obj(d, "upgrade");
            if (id.equals(Json.str(d, "productId")) || (up != null && id.equals(Json.str(up, "productId")))) {
                def = d;
            }
        }
        if (def == null || st.product(id) == null) {
            bad("Product " + id + " is no part of " + parentId);
        }
        JsonArray specs = specifiers(st, child);
        BigDecimal extra = sum(specs, "price").add(st.mandatoryAdditionalPrice(parentId, id));
        JsonObject upgrade = Json.obj(def, "upgrade");
        JsonObject chosen = null;
        if (upgrade != null && (id.equals(Json.str(upgrade, "productId")) || Boolean.TRUE.equals(Json.bool(child, "upgrade")))) {
            String target = Json.str(upgrade, "productId");
            BigDecimal add = st.upgradePrice(Json.str(def, "productId"), target);
            extra = extra.add(add);
            chosen = Json.of("upgradeText", upgrade.get("upgradeText"), "additionalPrice", add, "productId", target,
                    "productName", st.productName(target));
            id = target;
        }
        return Json.of("productId", Json.str(def, "productId"), "productName", st.productName(id), "count", 1, "groupNumber", def.get("groupNumber"),
                "additionalPrice", State.money(extra), "upgrade", chosen, "removedParts", removedParts(st.product(id), child),
                "productSpecifiers", specs);
    }

    /** An ordered row priced from the menu (or from its coupon), as the app shows it in order details. */
    static JsonObject pricedRow(State st, JsonObject row) {
        String id = Json.str(row, "productId");
        JsonObject product = st.product(id);
        if (product == null) {
            bad("Unknown product " + id);
        }
        JsonObject coupon = st.coupons.get(String.valueOf(Json.str(row, "couponId")));
        int count = Math.max(1, Json.integer(row, "count"));
        JsonArray specs = specifiers(st, row);
        BigDecimal unit = (coupon != null ? State.money(Json.dec(coupon, "price")) : st.price(id)).add(sum(specs, "price"));
        JsonArray children = new JsonArray();
        Json.objects(row, "childProducts").forEach(c -> children.add(pricedChild(st, id, c)));
        unit = unit.add(sum(children, "additionalPrice"));
        JsonObject meal = null;
        if (Json.obj(row, "mealExtension") != null) {
            String mealId = Json.str(st.menu, "mealExtension");
            JsonArray mealChildren = new JsonArray();
            Json.objects(row.getAsJsonObject("mealExtension"), "childProducts").forEach(c -> mealChildren.add(pricedChild(st, mealId, c)));
            BigDecimal mealPrice = st.price(mealId).add(sum(mealChildren, "additionalPrice"));
            meal = Json.of("productId", mealId, "text", st.productName(mealId), "price", mealPrice, "childProducts", mealChildren);
            unit = unit.add(mealPrice);
        }
        String category = Json.has(row, "productCategoryId") ? Json.str(row, "productCategoryId") : CatalogRoutes.categoryOf(st, id);
        return Json.of("productId", id, "productName", st.productName(id), "alcoholProduct", Json.bool(product, "alcoholProduct"),
                "count", count, "removedParts", removedParts(product, row), "productSpecifiers", specs, "price", State.money(unit),
                "totalPrice", State.money(unit.multiply(BigDecimal.valueOf(count))), "childProducts", children, "mealExtension", meal,
                "productCategoryId", category, "couponId", coupon != null ? Json.str(coupon, "id") : null);
    }

    // ---- placing orders ----

    static void checkNewHandle(State st, String handle) {
        if (handle == null || handle.isBlank()) {
            throw HttpError.field("handle", "validation.error.order.handle", "The order has no handle.");
        }
        if (st.orders.containsKey(handle)) {
            throw HttpError.field("handle", "validation.error.order.handleExists", "This order has been placed already.");
        }
    }

    static BigDecimal amount(JsonObject payment, String key) {
        return State.money(Json.dec(payment, key));
    }

    /**
     * An order for pickup: priced, checked against the restaurant's selection and hours, paid with bonus, by card
     * (the card-payment stand-in answers unpaid unless a test says otherwise) or at the restaurant (not with a prepaid-only
     * coupon); its prize coupons are used up.
     */
    static JsonObject createOrder(State st, Req r) {
        JsonObject req = r.json();
        Account a = r.account();
        checkNewHandle(st, Json.str(req, "handle"));
        JsonObject restaurant = CatalogRoutes.restaurantOf(st, Json.str(req, "restaurantId"));
        int restaurantId = restaurant.get("id").getAsInt();
        JsonArray rows = new JsonArray();
        for (JsonObject row : Json.objects(req, "orderRows")) {
            JsonObject priced = pricedRow(st, row);
            List<String> ids = new ArrayList<>(List.of(Json.str(priced, "productId")));
            Json.objects(priced, "childProducts").forEach(c -> ids.add(Json.str(Json.has(c, "upgrade") ? Json.obj(c, "upgrade") : c, "productId")));
            for (String id : ids) {
                if (st.unavailability(restaurantId, id) != null) {
                    throw new HttpError(422, "productUnavailable", st.productName(id) + " is not available at " + Json.str(restaurant, "name") + ".");
                }
            }
            rows.add(priced);
        }
        if (rows.isEmpty()) {
            bad("The order is empty.");
        }
        BigDecimal total = State.money(sum(rows, "totalPrice"));
        LocalDateTime delivery = Json.has(req, "deliveryTime") ? State.parseLocalDateTime(Json.str(req, "deliveryTime"))
                : st.now().plusMinutes(Json.integer(st.seed, "preparationMinutes")).toLocalDateTime();
        if (st.periodAt(restaurant, delivery.atZone(st.zone)) == null) {
            throw new HttpError(422, "restaurantClosed", Json.str(restaurant, "name") + " is closed at the pickup time.");
        }
        JsonArray perks = perks(st, req, restaurantId, total);
        JsonObject payment = Json.obj(req, "payment");
        BigDecimal bonus = amount(payment, "bonus");
        BigDecimal card = amount(payment, "paymentCard");
        BigDecimal googlePay = amount(payment, "googlePay");
        boolean prepaid = Boolean.TRUE.equals(Json.bool(payment, "prepaid")) || bonus.add(card).add(googlePay).signum() > 0;
        for (JsonObject row : Json.objects(req, "orderRows")) {
            JsonObject coupon = st.coupons.get(String.valueOf(Json.str(row, "couponId")));
            if (!prepaid && coupon != null && Boolean.TRUE.equals(Json.bool(coupon.getAsJsonObject("constraints"), "prepaidOnly"))) {
                throw HttpError.field("orderRows", "validation.error.order.coupon.prepaidOnly",
                        "This coupon can only be used when paying with a prepaid card.");
            }
        }
        if (bonus.signum() > 0 && (a == null || st.bonusBalance(a).compareTo(bonus) < 0)) {
            throw new HttpError(422, "insufficientBonus", "There is not enough bonus for this payment.");
        }
        if (prepaid && bonus.add(card).add(googlePay).compareTo(total) != 0) {
            throw new HttpError(422, "paymentSumMismatch", "The payment doesn't match the order total " + total + " " + st.currencyCode + ".");
        }
        if (card.signum() > 0 && Json.has(payment, "paymentCardId")) {
            AccountRoutes.card(r.requireAccount(), Json.str(payment, "paymentCardId"));
        }
        if (card.add(googlePay).signum() > 0 && !StubServer.cardPaymentsPaid()) {
            System.out.println("[server] card payment of " + card.add(googlePay) + " not paid (billing stand-in): order not placed");
            throw new HttpError(502, "stripe.payment_not_completed", "The card payment didn't go through.");
        }
        Order o = new Order();
        o.handle = Json.str(req, "handle");
        o.code = st.nextOrderCode();
        o.receiptNumber = String.format("%d-%06d", restaurantId, st.nextId());
        o.account = a;
        o.device = r.header("Device-Id");
        o.restaurantId = restaurantId;
        o.total = total;
        o.bonus = bonus;
        o.card = card;
        o.googlePay = googlePay;
        o.prepaid = prepaid;
        o.created = st.now();
        o.delivery = delivery;
        o.deliveryOptions = Json.obj(req, "deliveryOptions") != null ? req.getAsJsonObject("deliveryOptions") : new JsonObject();
        JsonObject spices = st.menu.getAsJsonObject("spices");
        JsonArray chosenSpices = new JsonArray();
        List<String> spiceIds = Json.strings(req, "spiceIdentifiers");
        Json.objects(spices, "spicefiers").stream().filter(x -> spiceIds.contains(Json.str(x, "id"))).forEach(chosenSpices::add);
        o.details = Json.of("orderRows", rows, "spices", Json.of("name", spices.get("name"), "spicefiers", chosenSpices), "bonusPerks", perks);
        st.orders.put(o.handle, o);
        Json.objects(req, "orderRows").forEach(row -> usePrizeCoupon(a, row));
        if (a != null) {
            BigDecimal percent = st.bonusLevel(st.yearPurchases(a)).get("percent").getAsBigDecimal();
            st.bonusEvent(a, 5, "Purchase", total.subtract(bonus).multiply(percent).movePointLeft(2), total, restaurantId);
            if (bonus.signum() > 0) {
                st.bonusEvent(a, 4, "Bonus used", bonus.negate(), BigDecimal.ZERO, restaurantId);
            }
        }
        return created(st, o);
    }

    /** The chosen bonus perks: free, and only from the groups the order's total reaches. */
    static JsonArray perks(State st, JsonObject req, int restaurantId, BigDecimal total) {
        JsonObject offered = bonusPerks(st, restaurantId, total);
        List<String> allowed = new ArrayList<>();
        for (JsonObject g : Json.objects(offered, "groups")) {
            Json.objects(g, "perks").forEach(p -> allowed.add(Json.str(p, "productId")));
        }
        JsonArray list = new JsonArray();
        for (JsonObject perk : Json.objects(req, "bonusPerks")) {
            String id = Json.str(perk, "productId");
            if (id == null || id.isEmpty()) {
                continue; // the "no perk, collect bonus" choice
            }
            if (!allowed.contains(id)) {
                throw HttpError.field("bonusPerks", "validation.error.order.bonusPerk", "This bonus perk isn't offered for this order.");
            }
            list.add(Json.of("productName", st.productName(id), "productId", id, "count", 1,
                    "removedParts", removedParts(st.product(id), perk), "productSpecifiers", specifiers(st, perk)));
        }
        return list;
    }

    static JsonObject created(State st, Order o) {
        return Json.of("handle", o.handle, "order", Json.of("code", o.code, "valid", st.isOpen(o), "creationTime", st.dateTime(o.created)));
    }

    /** Coupons only, redeemed at the till: no restaurant and no payment here. */
    static JsonObject couponOrder(State st, Req r) {
        JsonObject req = r.json();
        Account a = r.account();
        checkNewHandle(st, Json.str(req, "handle"));
        JsonArray rows = new JsonArray();
        for (JsonObject row : Json.objects(req, "orderRows")) {
            JsonObject coupon = st.coupons.get(String.valueOf(Json.str(row, "couponId")));
            if (coupon == null) {
                throw HttpError.field("orderRows", "validation.error.order.coupon", "Unknown coupon.");
            }
            if (Boolean.TRUE.equals(Json.bool(coupon.getAsJsonObject("constraints"), "mustRegister")) && a == null) {
                throw new HttpError(401, "unauthorized", "Sign in to use this coupon.");
            }
            rows.add(pricedRow(st, row));
            usePrizeCoupon(a, row);
        }
        Order o = new Order();
        o.handle = Json.str(req, "handle");
        o.code = st.nextOrderCode();
        o.receiptNumber = "C-" + st.nextId();
        o.account = a;
        o.device = r.header("Device-Id");
        o.total = State.money(sum(rows, "totalPrice"));
        o.bonus = o.card = o.googlePay = BigDecimal.ZERO;
        o.couponOnly = true;
        o.created = st.now();
        o.delivery = o.created.toLocalDateTime();
        o.deliveryOptions = new JsonObject();
        o.details = Json.of("orderRows", rows, "bonusPerks", new JsonArray());
        st.orders.put(o.handle, o);
        return Json.of("code", o.code, "orderStatus", st.orderStatus(o));
    }

    /** A prize coupon in an order is used once: it leaves the account's coupons by its sequence number. */
    static void usePrizeCoupon(Account a, JsonObject row) {
        int sequence = Json.integer(row, "couponSequenceNumber");
        if (a != null && sequence > 0) {
            a.prizeCoupons.removeIf(c -> Json.integer(c, "couponSequenceNumber") == sequence);
        }
    }

    /** Only an order still waiting can be cancelled; the bonus it used and earned goes back. */
    static Object cancel(State st, Order o) {
        String status = st.orderStatus(o);
        if (!status.equals("ORDER_CREATED") && !status.equals("PREPAID_ORDER_CREATED")) {
            throw new HttpError(409, "orderNotCancellable", "This order can't be cancelled any more.");
        }
        o.cancelled = true;
        if (o.account != null && !o.couponOnly) {
            BigDecimal percent = st.bonusLevel(st.yearPurchases(o.account).subtract(o.total)).get("percent").getAsBigDecimal();
            BigDecimal gained = o.total.subtract(o.bonus).multiply(percent).movePointLeft(2);
            st.bonusEvent(o.account, 9, "Cancelled order", o.bonus.subtract(gained), o.total.negate(), o.restaurantId);
        }
        return null;
    }

    static JsonObject orderInfo(State st, Order o) {
        JsonObject restaurant = st.restaurants.get(o.restaurantId);
        JsonObject address = null;
        if (restaurant != null) {
            address = restaurant.getAsJsonObject("address").deepCopy();
            address.addProperty("countryCode", st.countryCode);
        }
        boolean noPerk = o.details.getAsJsonArray("bonusPerks").isEmpty() && !o.couponOnly;
        return Json.of("code", o.code, "receiptNumber", o.receiptNumber, "details", o.details, "deliveryOptions", o.deliveryOptions,
                "restaurantAddress", address, "orderStatus", st.orderStatus(o), "totalPurchaseSum", o.total,
                "currencyCode", st.currencyCode, "paidBonusSum", o.bonus, "paidGooglePaySum", o.googlePay,
                "paidApplePaySum", BigDecimal.ZERO.setScale(2), "paidPaymentCardSum", o.card,
                "restaurantId", restaurant != null ? o.restaurantId : null, "restaurantName", Json.str(restaurant, "name"),
                "takeaway", o.deliveryOptions.has("takeaway"), "sBonusSelected", noPerk, "creationTime", st.dateTime(o.created),
                "deliveryTime", o.delivery.format(State.LOCAL_DATE_TIME), "handle", o.handle, "paidInAdvance", o.prepaid);
    }

    // ---- bonus perks, coupons, favourites ----

    static JsonObject perkGroup(State st, JsonObject group, int restaurantId, JsonObject usedGroups) {
        JsonArray perks = new JsonArray();
        for (JsonObject p : Json.objects(group, "perks")) {
            String id = Json.str(p, "productId");
            String specifierGroup = Json.str(p, "specifierGroupId");
            if (specifierGroup != null) {
                usedGroups.add(specifierGroup, st.menu.getAsJsonObject("specifierGroups").get(specifierGroup));
            }
            String state = id.isEmpty() ? null : st.unavailability(restaurantId, id);
            perks.add(Json.of("productId", id, "productNumber", id, "name", id.isEmpty() ? Json.str(p, "name") : st.productName(id),
                    "isNoProductOption", Boolean.TRUE.equals(Json.bool(p, "isNoProductOption")), "specifierGroupId", specifierGroup,
                    "selectableSpecifierIds", p.get("selectableSpecifierIds"),
                    "unavailable", state == null ? null : state.equals("notInSelection") ? "NOT_IN_SELECTION" : "TEMPORARILY"));
        }
        return Json.of("title", group.get("title"), "description", group.get("description"), "perks", perks);
    }

    /** The perk groups an order of this sum reaches at this restaurant (OrderBonusPerks). */
    static JsonObject bonusPerks(State st, int restaurantId, BigDecimal sum) {
        JsonObject seed = st.seed.getAsJsonObject("bonusPerks");
        JsonObject usedGroups = new JsonObject();
        JsonArray groups = new JsonArray();
        for (JsonObject g : Json.objects(seed, "groups")) {
            if (sum.compareTo(Json.dec(g, "minimumSum")) >= 0) {
                groups.add(perkGroup(st, g, restaurantId, usedGroups));
            }
        }
        JsonObject sBonus = perkGroup(st, seed.getAsJsonObject("sBonusGroup"), restaurantId, usedGroups);
        return Json.of("specifierGroups", usedGroups, "groups", groups, "sBonusGroup", sBonus);
    }

    /** A coupon as the app's Coupon2, with its products' parts, upgrades and meal extension from the menu. */
    static JsonObject coupon(State st, Req r, JsonObject c, int sequence) {
        JsonArray products = new JsonArray();
        for (String id : Json.strings(c, "products")) {
            JsonObject p = st.product(id);
            JsonObject product = couponProduct(st, id);
            product.addProperty("name", st.productName(id));
            if (Boolean.TRUE.equals(Json.bool(p, "mealExtensionAvailable"))) {
                String mealId = Json.str(st.menu, "mealExtension");
                JsonObject meal = couponProduct(st, mealId);
                meal.addProperty("text", st.productName(mealId));
                meal.addProperty("additionalPrice", st.price(mealId));
                product.add("mealExtension", meal);
            }
            products.add(product);
        }
        JsonObject view = Json.obj(c, "viewProperties");
        String validEnd = st.dateTime(st.started.toLocalDate().plusDays(Json.integer(c, "validDays")).atTime(LocalTime.MAX)
                .atZone(st.zone).withNano(0));
        return Json.of("id", c.get("id"), "couponSequenceNumber", sequence, "couponNumber", c.get("couponNumber"),
                "batchSize", c.get("batchSize"), "max", c.get("max"), "name", c.get("name"), "basePrice", State.money(Json.dec(c, "basePrice")),
                "price", State.money(Json.dec(c, "price")), "validEndTime", validEnd, "creationTime", st.dateTime(st.started),
                "countryCode", st.countryCode, "restaurantId", Json.integer(c, "restaurantId"),
                "products", products, "viewProperties", Json.of("backgroundColor", view.get("backgroundColor"),
                        "textColor", view.get("textColor"), "imageUrl", r.abs(Json.str(view, "imageUrl"))),
                "constraints", c.get("constraints"));
    }

    /** A coupon's product with its parts as the app orders them: of each group only its first (default) product. */
    static JsonObject couponProduct(State st, String id) {
        JsonArray parts = new JsonArray();
        JsonArray upgrades = new JsonArray();
        List<Integer> groups = new ArrayList<>();
        for (JsonObject d : Json.objects(st.product(id), "children")) {
            if (groups.contains(Json.integer(d, "groupNumber"))) {
                continue;
            }
            groups.add(Json.integer(d, "groupNumber"));
            String part = Json.str(d, "productId");
            parts.add(Json.of("name", st.productName(part), "productId", part, "productNumber", part, "groupNumber", d.get("groupNumber")));
            JsonObject up = Json.obj(d, "upgrade");
            if (up != null) {
                String target = Json.str(up, "productId");
                upgrades.add(Json.of("upgradeText", up.get("upgradeText"), "additionalPrice", st.upgradePrice(part, target),
                        "upgradeableProductId", part, "upgradeableProductNumber", part, "upgradedProductId", target,
                        "upgradedProductNumber", target, "upgradedProductName", st.productName(target)));
            }
        }
        return Json.of("productId", id, "productNumber", id, "parts", parts, "upgrades", upgrades);
    }

    /** The country's coupons for this restaurant (members' coupons too: the app locks them for a guest) and the caller's prize coupons. */
    static JsonObject coupons(State st, Req r) {
        JsonArray list = new JsonArray();
        Account a = r.account();
        if (CatalogRoutes.isCountry(st, r)) {
            String restaurantId = r.q("restaurantId");
            for (JsonObject c : st.coupons.values()) {
                int only = Json.integer(c, "restaurantId");
                if (!Boolean.TRUE.equals(Json.bool(c, "prizeOnly")) && (only == 0 || restaurantId == null
                        || String.valueOf(only).equals(restaurantId))) {
                    list.add(coupon(st, r, c, Json.integer(c, "couponNumber")));
                }
            }
            if (a != null) {
                a.prizeCoupons.forEach(list::add);
            }
        }
        JsonObject hours = st.seed.getAsJsonObject("couponHours");
        return Json.of("currencyCode", st.currencyCode, "usableStartHour", hours.get("start"), "usableEndHour", hours.get("end"),
                "coupons", list);
    }

    static JsonArray favourites(State st, Account a) {
        JsonArray list = new JsonArray();
        a.favourites.forEach(list::add);
        st.orders.values().stream().filter(o -> o.account == a && !o.couponOnly).max(Comparator.comparing(o -> o.created))
                .ifPresent(o -> list.add(Json.of("id", Long.parseLong(o.code), "name", Json.str(st.restaurants.get(o.restaurantId), "name"),
                        "creationTime", st.dateTime(o.created), "details", Json.of("orderRows", o.details.get("orderRows")),
                        "type", "PREVIOUS_ORDER")));
        return list;
    }
}
