// Stand-in for the app's server: the signed-in account (AccountApi): details, bonus, club code, phone change, payment cards, gift cards.
package fi.valrano.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.valrano.stubserver.State.Account;
import fi.valrano.stubserver.State.Card;
import fi.valrano.stubserver.State.GiftCard;
import fi.valrano.stubserver.StubServer.HttpError;
import fi.valrano.stubserver.StubServer.Req;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Map;

final class AccountRoutes {
    private AccountRoutes() {}

    static void register(StubServer s) {
        State st = s.state;
        s.route("GET", "/api/v1/account", r -> account(st, r.requireAccount()));
        s.route("PATCH", "/api/v2/account", r -> {
            Account a = r.requireAccount();
            JsonObject b = r.json();
            if (Json.has(b, "firstName")) a.firstName = Json.str(b, "firstName");
            if (Json.has(b, "lastName")) a.lastName = Json.str(b, "lastName");
            if (Json.has(b, "birthDate")) a.birthDate = Json.str(b, "birthDate");
            if (Json.has(b, "email")) a.email = Json.str(b, "email");
            if (Json.has(b, "countryCode")) a.countryCode = Json.str(b, "countryCode");
            if (Json.has(b, "emailAdvertisement")) a.emailAdvertisement = Json.bool(b, "emailAdvertisement");
            if (Json.has(b, "phoneAdvertisement")) a.phoneAdvertisement = Json.bool(b, "phoneAdvertisement");
            return null;
        });
        s.route("DELETE", "/api/v2/account", r -> {
            st.closeAccount(r.requireAccount());
            return null;
        });
        s.route("POST", "/api/v1/logout", r -> {
            r.requireAccount();
            st.tokens.remove(r.header("Persistent-Token"));
            return null;
        });
        s.route("GET", "/api/v1/account/bonus", r -> bonusStatus(st, r.requireAccount(), r.q("size")));
        s.route("GET", "/api/v1/account/bonusbalance", r -> {
            Account a = r.requireAccount();
            return Json.of("amount", st.bonusBalance(a), "bonusLevel", st.bonusLevel(st.yearPurchases(a)).get("level"),
                    "currencyCode", st.currencyCode);
        });
        s.route("GET", "/api/v1/account/code", r -> clubCode(st, r.requireAccount()));
        s.route("POST", "/api/v1/account/code", r -> {
            Account a = r.requireAccount();
            a.clubCode = String.format("%08d", st.random.nextInt(100_000_000));
            a.clubCodeCreated = st.now();
            return clubCode(st, a);
        });
        s.route("DELETE", "/api/v1/account/code/{code}", r -> {
            Account a = r.requireAccount();
            if (!r.p(0).equals(a.clubCode)) {
                throw new HttpError(404, "codeNotFound", "No such club code");
            }
            a.clubCode = null;
            return null;
        });
        s.route("POST", "/api/v1/account/phonenumber", r -> {
            Account a = r.requireAccount();
            String phone = st.normalizePhone(Json.str(r.json(), "newPhoneNumber"));
            if (phone == null || !phone.matches("\\+\\d{8,15}")) {
                throw HttpError.field("newPhoneNumber", "validation.error.phoneNumber", "Check the phone number.");
            }
            if (st.accountByPhone(phone) != null) {
                throw new HttpError(409, "phoneNumberInUse", "This phone number has an account already");
            }
            a.pendingPhone = phone;
            st.sendSms(phone, "phone number change");
            return Json.of("status", "OK", "code", 200, "validationErrors", new JsonArray());
        });
        s.route("POST", "/api/v1/account/phonenumber/token", r -> {
            Account a = r.requireAccount();
            if (a.pendingPhone == null || !st.smsMatches(a.pendingPhone, Json.str(r.json(), "confirmPhoneNumberChangeToken"))) {
                throw new HttpError(409, "invalidToken", "Wrong confirmation code.");
            }
            a.phone = a.pendingPhone;
            a.pendingPhone = null;
            return null;
        });
        registerCards(s, st);
        registerGiftCards(s, st);
    }

    static JsonObject account(State st, Account a) {
        return Json.of("id", a.id, "cardNumber", a.cardNumber, "firstName", a.firstName, "lastName", a.lastName,
                "cardHolder", "SOLE_HOLDER", "birthDate", a.birthDate, "email", a.email, "phoneNumber", a.phone,
                "countryCode", a.countryCode, "emailAdvertisement", a.emailAdvertisement, "phoneAdvertisement", a.phoneAdvertisement,
                "hasPhysicalCard", a.hasPhysicalCard);
    }

    /** The bonus club year: level from this year's purchases, the next level and what it takes, the latest events. */
    static JsonObject bonusStatus(State st, Account a, String size) {
        BigDecimal sum = st.yearPurchases(a);
        JsonObject level = st.bonusLevel(sum);
        JsonObject next = st.nextBonusLevel(sum);
        JsonObject target = next != null ? next : level;
        LocalDate today = st.now().toLocalDate();
        LocalDate since = today.withDayOfYear(1);
        LocalDate until = since.plusYears(1).minusDays(1);
        JsonArray latest = new JsonArray();
        int limit = size != null ? Integer.parseInt(size) : Integer.MAX_VALUE;
        a.bonusEvents.stream().limit(limit).forEach(latest::add);
        return Json.of("currentLevel", level.get("level"), "achievedLevel", level.get("level"), "targetLevel", target.get("level"),
                "sumOfTargetLevel", State.money(target.get("sum").getAsBigDecimal()),
                "sumToTargetLevel", State.money(target.get("sum").getAsBigDecimal().subtract(sum).max(BigDecimal.ZERO)),
                "daysLeft", ChronoUnit.DAYS.between(today, until), "daysTotal", today.lengthOfYear(),
                "currencyCode", st.currencyCode, "dateCurrentLevelEffectiveSince", since.format(State.DATE),
                "dateCurrentLevelEffectiveUntil", until.format(State.DATE), "bonusBalance", st.bonusBalance(a),
                "latestPurchases", latest);
    }

    /** The club code shown at the till: valid for a few minutes; no till reads it here, so it is never fetched. */
    static JsonObject clubCode(State st, Account a) {
        boolean valid = a.clubCode != null
                && st.now().isBefore(a.clubCodeCreated.plusMinutes(Json.integer(st.seed, "clubCodeMinutes")));
        return Json.of("code", a.clubCode, "fetched", false, "valid", valid);
    }

    // ---- payment cards ----

    static void registerCards(StubServer s, State st) {
        s.route("GET", "/api/v1/paymentcards", r -> Json.array(r.requireAccount().cards.stream().map(AccountRoutes::card).toList()));
        s.route("GET", "/api/v1/paymentcards/forbidden", r -> st.seed.get("forbiddenPaymentCards"));
        s.route("PUT", "/api/v1/paymentcards/{id}", r -> {
            Account a = r.requireAccount();
            Card card = card(a, r.p(0));
            if (r.flag("default")) {
                a.cards.forEach(c -> c.defaultCard = c == card);
            } else {
                card.name = Json.str(r.json(), "name");
            }
            return null;
        });
        s.route("DELETE", "/api/v1/paymentcards/{id}", r -> {
            Account a = r.requireAccount();
            Card card = card(a, r.p(0));
            a.cards.remove(card);
            if (card.defaultCard && !a.cards.isEmpty()) {
                a.cards.get(0).defaultCard = true;
            }
            return null;
        });
        // The card itself is with the card-payment service; this keeps what the app shows of it.
        s.route("POST", "/api/v4/paymentcards", r -> {
            Account a = r.requireAccount();
            String paymentMethod = firstString(r.json());
            if (paymentMethod == null) {
                throw HttpError.field("paymentMethodId", "validation.error.required", "No payment method.");
            }
            Card c = new Card();
            c.id = st.nextId();
            c.setupIntentId = "seti_" + c.id;
            c.name = "Card " + (a.cards.size() + 1);
            c.brand = "card";
            String digits = paymentMethod.replaceAll("\\D", "");
            c.lastFourDigits = digits.length() >= 4 ? digits.substring(digits.length() - 4) : "0000";
            c.expirationMonth = 12;
            c.expirationYear = st.now().getYear() + 3;
            c.defaultCard = a.cards.isEmpty();
            a.cards.add(c);
            return setupIntent(c);
        });
        s.route("POST", "/api/v4/paymentcards/confirmation", r -> {
            String id = Json.str(r.json(), "setupIntentId");
            return setupIntent(r.requireAccount().cards.stream().filter(c -> c.setupIntentId.equals(id)).findFirst()
                    .orElseThrow(() -> new HttpError(404, "setupIntentNotFound", "No such card setup")));
        });
    }

    static String firstString(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isString()) {
                return e.getValue().getAsString();
            }
        }
        return null;
    }

    static Card card(Account a, String id) {
        return a.cards.stream().filter(c -> String.valueOf(c.id).equals(id)).findFirst()
                .orElseThrow(() -> new HttpError(404, "cardNotFound", "No such payment card"));
    }

    static JsonObject card(Card c) {
        JsonObject o = setupIntent(c);
        int year = LocalDate.now().getYear();
        o.addProperty("name", c.name);
        o.addProperty("brand", c.brand);
        o.addProperty("lastFourDigits", c.lastFourDigits);
        o.addProperty("expirationMonth", c.expirationMonth);
        o.addProperty("expirationYear", c.expirationYear);
        o.addProperty("expired", c.expirationYear < year);
        o.addProperty("defaultCard", c.defaultCard);
        return o;
    }

    static JsonObject setupIntent(Card c) {
        return Json.of("id", c.id, "setupIntentId", c.setupIntentId);
    }

    // ---- gift cards ----

    static void registerGiftCards(StubServer s, State st) {
        JsonObject g = st.seed.getAsJsonObject("giftCards");
        // Cards bought before the start (their SMS codes went out then): paid, not yet redeemed.
        for (JsonObject b : Json.objects(g, "bought")) {
            ZonedDateTime created = st.now().minusDays(1);
            JsonObject layout = Json.objects(g, "layouts").stream().filter(l -> Json.str(l, "id").equals(Json.str(b, "layoutId")))
                    .findFirst().orElseThrow().deepCopy();
            GiftCard card = new GiftCard();
            card.handle = "seed-" + Json.str(b, "redeemCode");
            card.dto = Json.of("id", "gc-" + st.nextId(), "creationTime", st.dateTime(created),
                    "expirationTime", st.dateTime(created.plusMonths(Json.integer(g, "validMonths"))), "value", Json.dec(b, "value"),
                    "currencyCode", st.currencyCode, "senderName", Json.str(b, "senderName"),
                    "receiverPhoneNumber", Json.str(b, "receiverPhoneNumber"), "messageToReceiver", Json.str(b, "messageToReceiver"),
                    "layout", layout, "sca", Json.of("status", "SUCCEEDED"), "status", "PAID", "redeemCode", Json.str(b, "redeemCode"));
            st.giftCards.put(Json.str(card.dto, "id"), card);
        }
        s.route("GET", "/api/v1/giftcards/options", r -> {
            r.requireAccount();
            JsonArray layouts = new JsonArray();
            for (JsonObject l : Json.objects(g, "layouts")) {
                JsonObject copy = l.deepCopy();
                copy.addProperty("backgroundImage", r.abs(Json.str(l, "backgroundImage")));
                layouts.add(copy);
            }
            return Json.of("termsOfUseUrl", g.get("termsOfUseUrl"), "privacyPolicyUrl", g.get("privacyPolicyUrl"),
                    "termsChanged", g.get("termsChanged"), "currencyCode", st.currencyCode, "subPlatformCode", g.get("subPlatformCode"),
                    "stripeAccountCountryCode", st.countryCode, "layouts", layouts, "giftCards", g.get("options"),
                    "phoneNumberPrefixes", g.get("phoneNumberPrefixes"));
        });
        s.route("POST", "/api/v1/giftcards", r -> buyGiftCard(st, r, g));
        s.route("POST", "/api/v1/giftcards/confirmation/{handle}", r -> {
            r.requireAccount();
            return st.giftCards.values().stream().filter(c -> r.p(0).equals(c.handle)).findFirst()
                    .orElseThrow(() -> new HttpError(404, "giftCardNotFound", "No such gift card purchase")).dto;
        });
        s.route("GET", "/api/v1/giftcards/purchased", r -> {
            Account a = r.requireAccount();
            return Json.array(st.giftCards.values().stream().filter(c -> c.buyer == a).map(c -> c.dto).toList());
        });
        s.route("GET", "/api/v1/giftcards/redeemed", r -> {
            Account a = r.requireAccount();
            return Json.array(st.giftCards.values().stream().filter(c -> c.redeemer == a).map(c -> c.dto).toList());
        });
        s.route("POST", "/api/v1/giftcards/redeem", r -> redeemGiftCard(st, r));
    }

    /** A gift card bought by card or Google Pay: it exists only once the card-payment service says paid. */
    static JsonObject buyGiftCard(State st, Req r, JsonObject g) {
        Account a = r.requireAccount();
        JsonObject p = r.json();
        if (!Boolean.TRUE.equals(Json.bool(p, "termsAccepted"))) {
            throw HttpError.field("termsAccepted", "validation.error.termsAccepted", "Accept the terms first.");
        }
        String handle = Json.str(p, "handle");
        for (GiftCard existing : st.giftCards.values()) {
            if (existing.handle.equals(handle)) {
                return existing.dto;
            }
        }
        JsonObject option = Json.objects(g, "options").stream().filter(o -> Json.str(o, "id").equals(Json.str(p, "optionId")))
                .findFirst().orElseThrow(() -> HttpError.field("optionId", "validation.error.giftCardOption", "No such gift card."));
        BigDecimal value = State.money(Json.dec(p, "value"));
        BigDecimal min = State.money(Json.dec(option, "value"));
        BigDecimal max = Json.has(option, "valueUpperBound") ? State.money(Json.dec(option, "valueUpperBound")) : min;
        BigDecimal step = Json.has(option, "step") ? Json.dec(option, "step") : BigDecimal.ONE;
        if (value.compareTo(min) < 0 || value.compareTo(max) > 0 || value.subtract(min).remainder(step).signum() != 0) {
            throw HttpError.field("value", "validation.error.giftCardValue", "This value can't be bought.");
        }
        JsonObject payment = Json.obj(p, "payment");
        BigDecimal paid = State.money(Json.dec(payment, "paymentCard")).add(State.money(Json.dec(payment, "googlePay")));
        if (paid.compareTo(value) != 0) {
            throw HttpError.field("payment", "validation.error.paymentSum", "The payment doesn't cover the gift card.");
        }
        JsonObject layout = Json.objects(g, "layouts").stream().filter(l -> Json.str(l, "id").equals(Json.str(p, "layoutId")))
                .findFirst().map(JsonObject::deepCopy).orElse(Json.of("id", "custom", "name", "Own picture", "accessibilityLabel", "",
                        "textColor", "#FFFFFF", "backgroundImage", Json.has(p, "backgroundImage") ? Json.str(p, "backgroundImage") : ""));
        layout.addProperty("backgroundImage", r.abs(Json.str(layout, "backgroundImage")));
        boolean ok = StubServer.cardPaymentsPaid();
        ZonedDateTime now = st.now();
        JsonObject dto = Json.of("id", "gc-" + st.nextId(), "creationTime", st.dateTime(now),
                "expirationTime", st.dateTime(now.plusMonths(Json.integer(g, "validMonths"))), "value", value,
                "currencyCode", st.currencyCode, "senderName", String.valueOf(Json.str(p, "senderName")),
                "receiverPhoneNumber", String.valueOf(Json.str(p, "receiverPhoneNumber")),
                "messageToReceiver", Json.has(p, "messageToReceiver") ? Json.str(p, "messageToReceiver") : "", "layout", layout,
                "sca", Json.of("status", ok ? "SUCCEEDED" : "FAILED"), "status", ok ? "PAID" : "FAILED",
                "redeemCode", ok ? String.format("%010d", (long) (st.random.nextDouble() * 1e10)) : null);
        if (ok) {
            GiftCard card = new GiftCard();
            card.handle = handle;
            card.buyer = a;
            card.dto = dto;
            st.giftCards.put(Json.str(dto, "id"), card);
            System.out.println("[server] SMS to " + Json.str(dto, "receiverPhoneNumber") + " (gift card): code " + Json.str(dto, "redeemCode"));
        } else {
            System.out.println("[server] card payment of " + value + " not paid (billing stand-in): gift card not created");
        }
        return dto;
    }

    /** A gift card's code moves its value to the bonus account; peek only shows the card. */
    static JsonObject redeemGiftCard(State st, Req r) {
        Account a = r.requireAccount();
        String code = Json.str(r.json(), "code");
        GiftCard card = st.giftCards.values().stream().filter(c -> code != null && code.equals(Json.str(c.dto, "redeemCode")))
                .findFirst().orElseThrow(() -> new HttpError(404, "giftCardNotFound", "No gift card with this code"));
        if ("REDEEMED".equals(Json.str(card.dto, "status"))) {
            throw new HttpError(400, "isAlreadyRedeemed", "This gift card has been redeemed already.");
        }
        if (ZonedDateTime.parse(Json.str(card.dto, "expirationTime"), State.DATE_TIME).isBefore(st.now())) {
            throw new HttpError(400, "giftCardExpired", "This gift card has expired.");
        }
        JsonObject layout = Json.obj(card.dto, "layout");
        layout.addProperty("backgroundImage", r.abs(Json.str(layout, "backgroundImage")));
        if (!Boolean.TRUE.equals(Json.bool(r.json(), "peek"))) {
            card.dto.addProperty("status", "REDEEMED");
            card.dto.addProperty("redeemTime", st.dateTime(st.now()));
            card.redeemer = a;
            st.bonusEvent(a, 9, "Gift card", card.dto.get("value").getAsBigDecimal(), BigDecimal.ZERO, null);
        }
        return card.dto;
    }
}
